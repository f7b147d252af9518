package com.sohu.yundian.activity.yunqing;

import android.content.Intent;
import android.view.View;

import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.util.DateUtil;

final class ExpectedDateClickListener implements View.OnClickListener {
	final YunQingActivity activity;

	ExpectedDateClickListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final void onClick(View v) {
		// On the real current week, where the button reads as the change-date button, this opens
		// SetExpectedDateActivity on top of this screen. On any other week it starts a new
		// YunQingActivity and finishes this one.
		if (activity.currentWeek == DateUtil.getCurrentWeek()) {
			Intent intent = new Intent(activity, SetExpectedDateActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, YunQingActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
