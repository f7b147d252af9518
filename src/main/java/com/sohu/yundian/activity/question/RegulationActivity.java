/*
 * Rules screen that shows the regulation layout; its return button closes the screen through a
 * BackClickListener built with this activity.
 */
package com.sohu.yundian.activity.question;

import android.os.Bundle;
import android.widget.Button;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

public class RegulationActivity  extends BaseActivity {
	
	Button returnButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regulation);
		this.returnButton = (Button)findViewById(R.id.regulation_return_btn);
		returnButton.setOnClickListener(new BackClickListener(this));
		
	}
	
}
