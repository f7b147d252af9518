/*
 * Help overlay: the "activity" extra picks one of four help texts. A tap on the text saves false
 * under that same key in the private "help" preferences and then closes the screen.
 */
package com.sohu.yundian.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.leiti.yunqi.R;

/**
 * 第一次进入界面时显示的帮助，点击后关闭且不再显示
 */
public class FloatingActivity extends Activity implements View.OnClickListener {

	private String key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floating);
		// Any key other than baike, bill or diary shows the pregnancy-status help, including a
		// missing key.
		key = getIntent().getStringExtra("activity");
		TextView helpText = (TextView) findViewById(R.id.help_text);
		if ("baike".equals(key)) {
			helpText.setText(R.string.help_baike);
		} else if ("bill".equals(key)) {
			helpText.setText(R.string.help_bill);
		} else if ("diary".equals(key)) {
			helpText.setText(R.string.help_diary);
		} else {
			helpText.setText(R.string.help_yunqing);
		}
		helpText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = getSharedPreferences("help", MODE_PRIVATE).edit();
		editor.putBoolean(key, false);
		// commit writes synchronously, so the flag is stored before the screen closes.
		editor.commit();
		finish();
	}
}
