/*
 * Click handler for AlarmActivity's set-time button; it opens AlarmDateActivity, addressing the
 * intent with the application context and starting it from the held activity.
 */
package com.sohu.yundian.activity.warn;

import android.content.Intent;
import android.view.View;

final class AlarmDateOpenListener implements View.OnClickListener {

	final AlarmActivity activity;

	AlarmDateOpenListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), AlarmDateActivity.class);
		activity.startActivity(intent);
	}
}
