/*
 * Shows a fixed check-day greeting in its single TextView; it reads no stored state and sets no
 * listeners.
 */
package com.sohu.yundian.activity.warn;

import android.os.Bundle;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

public class InformationActivity extends BaseActivity {
	private TextView informationText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.information);
	    informationText = (TextView) findViewById(R.id.information);
	    informationText.setText("今天是孕检的日子，祝您心情愉快");
	}
	
}
