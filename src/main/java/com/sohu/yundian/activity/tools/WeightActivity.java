/*
 * Screen with two result text views and a go button wired to WeightCalcListener, which is built
 * with this activity. The activity only finds views and attaches the listener.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

public class WeightActivity extends BaseActivity {
	TextView overView;
	TextView overInfoView;
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate, so it is non-null throughout setup.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight);
		registerActivity(this);
		overView = (TextView)findViewById(R.id.weight_over);
		overInfoView = (TextView)findViewById(R.id.weight_over_info);
		Button btn = (Button)findViewById(R.id.weight_go);
		// This button is the only input wired here, and all other behaviour lives in
		// WeightCalcListener.
		btn.setOnClickListener(new WeightCalcListener(this));
		
	}
	

	/**
	 * Only delegates to BaseActivity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
