/*
 * Click handler that opens a new GalleryDialog with the image stored for the activity's current
 * week, in a larger or a smaller window.
 */
package com.sohu.yundian.activity.yunqing;

import android.view.View;

import com.sohu.yundian.util.Config;

final class ShowDialogClickListener implements View.OnClickListener {
	final YunQingActivity activity;

	ShowDialogClickListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.galleryDialog = new GalleryDialog(activity, activity);
		// When Config.retryCount is 800 or more the dialog is 400 by 660 pixels, and below that
		// (for example at 799) it is 266 by 400.
		if (Config.retryCount >= 800) {
			activity.galleryDialog.showWithSize(400, 660,
					(Integer) activity.weekImages.get(activity.currentWeek));
		} else {
			activity.galleryDialog.showWithSize(266, 400,
					(Integer) activity.weekImages.get(activity.currentWeek));
		}
	}
}
