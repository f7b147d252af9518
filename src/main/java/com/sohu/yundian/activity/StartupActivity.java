/*
 * Launcher screen that routes once. With no saved due-date record it opens date setup, otherwise
 * the pregnancy screen, and then it finishes so it leaves the back stack.
 */
package com.sohu.yundian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.activity.yunqing.YunQingActivity;
import com.sohu.yundian.database.YunqiDao;

/**
 * 启动界面：未设置预产期时先设置，否则进入孕情
 */
public class StartupActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (new YunqiDao().loadYunqi(this) == null) {
			startActivity(new Intent(this, SetExpectedDateActivity.class));
		} else {
			startActivity(new Intent(this, YunQingActivity.class));
		}
		finish();
	}
}
