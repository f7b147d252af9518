package com.sohu.yundian.activity.yunqing;

import android.content.DialogInterface;

import com.sohu.yundian.config.AppManager;

/**
 * OK button of the exit dialog. It ignores the dialog and the button and only calls
 * AppManager.exitApp().
 */
final class ExitOkListener implements DialogInterface.OnClickListener {
	final YunQingActivity activity;

	ExitOkListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppManager.exitApp();
	}
}
