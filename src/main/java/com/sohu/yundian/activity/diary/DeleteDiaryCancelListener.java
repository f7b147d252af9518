package com.sohu.yundian.activity.diary;

import android.content.DialogInterface;

/**
 * a class for handling the click to cancel
 */
final class DeleteDiaryCancelListener implements DialogInterface.OnClickListener {
	final DiaryItemLongClickListener owner;

	DeleteDiaryCancelListener(final DiaryItemLongClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Cancel leaves the diary untouched and only closes the confirmation dialog.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// dismiss the dialog
		dialog.dismiss();
	}
}
