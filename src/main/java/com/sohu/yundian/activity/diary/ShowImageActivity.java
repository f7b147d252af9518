package com.sohu.yundian.activity.diary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.leiti.yunqi.R;

/**
 * A class for showing the image in a pop window
 */
public class ShowImageActivity extends Activity {

	ImageView imageView;// handle to the views
	Bitmap photoBitmap = null;// hold photo data
	Intent intent;// intent for parameters passing
	String photoPath;// path of the photo

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		// get the handle to views
		imageView = (ImageView) findViewById(R.id.showimage_view);
		intent = getIntent();
		// The "photo" extra is expected to be a file path. A missing or empty value leaves the
		// view blank, but a tap still closes it.
		photoPath = intent.getStringExtra("photo");// get the photo
		if (photoPath != null && !photoPath.equals("")) {
			photoBitmap = BitmapFactory.decodeFile(photoPath);// get the photo data
			imageView.setImageBitmap(photoBitmap);// set photo
		}
		// set listener
		imageView.setOnClickListener(new ShowImageCloseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled and the reference cleared, so a repeated call does nothing.
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
	}
}
