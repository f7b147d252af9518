/*
 * Handles the take-picture button of the choice dialog built by PhotoHelper.showChoiceDialog. It
 * starts the camera with a fixed output file in the temp directory and then closes the dialog.
 */
package com.sohu.yundian.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.config.StoragePaths;

import java.io.File;

final class TakePictureListener implements android.view.View.OnClickListener {

	private final Activity activity;
	private final AlertDialog dialog;

	TakePictureListener(Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 相机活动
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera writes its photo to photoName.jpg in tempDir. deleteTempPhotos removes the
		// same file.
		File file = new File(StoragePaths.tempDir, AppManager.photoName
				+ ".jpg");
		Uri filename = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, filename);
		// Request code 0 marks this as the camera result, apart from the code 2 that startCrop
		// uses for the crop request.
		activity.startActivityForResult(intent, 0);
		// The dialog closes as soon as the camera is launched, whether or not a photo is taken.
		dialog.cancel();
	}

}
