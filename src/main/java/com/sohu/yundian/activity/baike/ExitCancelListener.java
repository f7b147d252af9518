/*
 * Cancel button of the exit dialog: it only closes the dialog and leaves the app running.
 */
package com.sohu.yundian.activity.baike;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final BaikeMainNewActivity mainActivity;

	ExitCancelListener(BaikeMainNewActivity baikeMainNewActivity) {
		mainActivity = baikeMainNewActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
