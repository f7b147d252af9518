/*
 * Shows the about screen and opens the feedback form, EmailActivity, when its email button is
 * tapped.
 */
package com.sohu.yundian.activity.menu;

import android.os.Bundle;
import android.widget.Button;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
	Button emailButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		emailButton = (Button) findViewById(R.id.about_email_to_us);
		emailButton.setOnClickListener(new AboutEmailClickListener(this));
	}
}
