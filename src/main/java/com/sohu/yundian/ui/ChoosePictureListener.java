package com.sohu.yundian.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Click handler for the choice_picture button built in PhotoHelper.showChoiceDialog.
 */
final class ChoosePictureListener implements android.view.View.OnClickListener {

	private final Activity activity;
	private final AlertDialog dialog;

	ChoosePictureListener(Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 相册
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 1 tells the activity this result comes from the album.
		activity.startActivityForResult(intent, 1);
		dialog.cancel();
	}

}
