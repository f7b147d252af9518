package com.sohu.yundian.activity.yunqing;

import android.content.Intent;
import android.view.View;

import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.util.DateUtil;

import java.util.Date;

final class ExpectedDateClickListener implements View.OnClickListener {
	final YunQingActivity activity;

	ExpectedDateClickListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final void onClick(View v) {
		// On the real current week, once the due date is reached or passed, this opens
		// SetExpectedDateActivity on top of this screen. In every other case it starts a new
		// YunQingActivity and finishes this one.
		if (activity.currentWeek == DateUtil.getCurrentWeek()
				&& DateUtil.getDueDate(AppManager.expectedDate).getTime() <= new Date().getTime()) {
			Intent intent = new Intent(activity, SetExpectedDateActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, YunQingActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
