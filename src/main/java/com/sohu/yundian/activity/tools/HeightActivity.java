/*
 * Form screen with male and female buttons and a go button, each wired to its own listener built
 * with this activity. The fields for height (default 0), isMale (default true) and the sex buttons
 * are public, which lets those listeners reach the activity's state.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

public class HeightActivity extends BaseActivity {
	TextView overView;
	TextView overInfoView;
	public Button maleButton;
	public Button femaleButton;
	public int height = 0;
	public boolean isMale = true;
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate, so it is already non-null during superclass setup.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.height);
		registerActivity(this);
		overView = (TextView)findViewById(R.id.height_over);
		overInfoView = (TextView)findViewById(R.id.height_over_info);
		maleButton = (Button)findViewById(R.id.sex_m);
		femaleButton = (Button)findViewById(R.id.sex_f);
		maleButton.setOnClickListener(new BoyChoiceListener(this));
		femaleButton.setOnClickListener(new GirlChoiceListener(this));
		Button btn = (Button)findViewById(R.id.height_go);
		btn.setOnClickListener(new HeightCalcListener(this));
		
	}
	


	/**
	 * Only delegates to BaseActivity; nothing of this screen is released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
