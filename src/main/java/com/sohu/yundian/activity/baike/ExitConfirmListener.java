/*
 * Confirm button of the exit dialog: it closes the dialog first, then calls AppManager.exitApp to
 * leave the app.
 */
package com.sohu.yundian.activity.baike;

import android.content.DialogInterface;

import com.sohu.yundian.config.AppManager;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final BaikeMainNewActivity mainActivity;

	ExitConfirmListener(BaikeMainNewActivity baikeMainNewActivity) {
		mainActivity = baikeMainNewActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 退出程序
		AppManager.exitApp();
	}
}
