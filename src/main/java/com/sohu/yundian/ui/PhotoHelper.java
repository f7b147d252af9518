package com.sohu.yundian.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.leiti.yunqi.R;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理帮助类
 * 
 */
public final class PhotoHelper {
	/**
	 * 加载图片
	 * 
	 * @param bitmapForHead
	 *            头像
	 * @param context
	 *            APP上下文
	 * @param imageUri
	 *            图片URI
	 * @return Bitmap
	 */
	public static Bitmap loadScaledBitmap(Bitmap bitmapForHead, Context context,
			Uri imageUri) {
		// 解读图片
		ContentResolver resolver = context.getContentResolver();
		try {
			// A file that is no image decodes to null and, like a missing or unreadable one,
			// gives back the incoming bitmap.
			InputStream in = resolver.openInputStream(imageUri);
			Bitmap decoded = BitmapFactory.decodeStream(in);
			in.close();
			if (decoded == null) {
				return bitmapForHead;
			}
			bitmapForHead = decoded;
			// Portrait images are stretched to 480x800 and all others, square ones included, to
			// 800x480, regardless of the source ratio. For example, 1000x1000 becomes 800x480.
			if (bitmapForHead.getHeight() > bitmapForHead.getWidth()) {
				bitmapForHead = Bitmap.createScaledBitmap(bitmapForHead, 480,
						800, false);
			} else {
				bitmapForHead = Bitmap.createScaledBitmap(bitmapForHead, 800,
						480, false);
			}
			// 保存图片
			saveBitmap(AppManager.photoName + AppManager.photoSuffix,
					bitmapForHead, StoragePaths.tempDir);
		} catch (IOException e) {
			// If the file is missing or unreadable, the caller gets back the same bitmap it passed in.
			Log.e("Exception", e.getMessage(), e);
		}
		return bitmapForHead;
	}

	/**
	 * 删除临时图片
	 */
	public static void deleteTempPhotos() {
		String status = Environment.getExternalStorageState();
		// Nothing is deleted when external storage is not mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// This is the path TakePictureListener gives the camera. tempDir must end with a
			// separator for the two paths to match.
			File file_backup = new File(StoragePaths.tempDir
					+ AppManager.photoName + ".jpg");
			// This is the scaled copy loadScaledBitmap saves, because saveBitmap appends ".jpg" to
			// photoName plus photoSuffix.
			File file = new File(StoragePaths.tempDir + AppManager.photoName
					+ AppManager.photoSuffix + ".jpg");
			if (file_backup.exists()) {
				file_backup.delete();
			}
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 显示选择对话框
	 * 
	 * @param context
	 *            APP上下文
	 */
	public static void showChoiceDialog(Context context) {
		// context must be an Activity, or this cast throws. Results from both buttons come back to
		// that activity.
		Activity activity = (Activity) context;
		// 获取对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("请您选择上传照片的方式");
		// 获取布局对象
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 对布局对象赋值
		View changeDialog = factory.inflate(R.layout.choice_dialog, null);
		// 设置对话框选择内容
		builder.setView(changeDialog);
		// The choice_dialog layout must contain both take_picture and choice_picture.
		Button take_picture = (Button) changeDialog
				.findViewById(R.id.take_picture);
		Button choice_picture = (Button) changeDialog
				.findViewById(R.id.choice_picture);
		// 创建对话框
		final AlertDialog dialog = builder.create();
		// 选取框监听
		take_picture.setOnClickListener(new TakePictureListener(activity,dialog));
		choice_picture.setOnClickListener(new ChoosePictureListener(activity,dialog));
		// 操作对话框
		dialog.show();
	}

	/**
	 * 裁剪界面
	 * 
	 * @param context
	 *            APP上下文
	 * @param imageUri
	 *            图片URI
	 */
	public static void startCrop(Context context, Uri imageUri) {
		Activity activity = (Activity) context;
		// Request code 2 marks the crop result. The camera uses 0.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		// 进行宽高设置
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 生成的图片
		intent.putExtra("outputX", 150);
		// The crop is a 1:1 square scaled to 150x150 pixels.
		intent.putExtra("outputY", 150);
		// The cropped bitmap is asked for in the result intent rather than as a file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * 保存图片入SD卡
	 * 
	 * @param filename
	 *            文件名
	 * @param bm
	 *            图片
	 * @param dirPath
	 *            文件路径
	 */
	public static void saveBitmap(String filename, final Bitmap bm,
			String dirPath) {
		String status = Environment.getExternalStorageState();
		FileOutputStream bos = null;
		// Nothing is written when external storage is not mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(dirPath);
			// mkdir creates only the last directory, so its parent must already exist.
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(dirPath + filename + ".jpg");
			try {
				// An existing file is kept, and the stream then overwrites its contents.
				file.createNewFile();
				bos = new FileOutputStream(file);
				// Saved as JPEG at quality 100, the highest setting.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
