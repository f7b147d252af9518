/*
 * Dialog button handler that only cancels the dialog it was clicked in, whatever button was
 * pressed.
 */
package com.sohu.yundian.activity.yunqing;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final YunQingActivity activity;

	DialogCancelListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
