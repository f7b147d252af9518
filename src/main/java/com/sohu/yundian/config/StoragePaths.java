/*
 * init is called from MyApplication at start. It derives three photo directories on external
 * storage and the database path, and each field is null until then.
 */
package com.sohu.yundian.config;

import android.content.Context;
import android.os.Environment;

import com.leiti.yunqi.R;

import java.io.File;

/**
 * 日记照片和数据库文件的位置，目录都以"/"结尾
 */
public final class StoragePaths {

	/** 日记照片(150x150) */
	public static String photoDir;

	/** 拍照和剪切时的临时照片 */
	public static String tempDir;

	/** 日记照片原图(800x480) */
	public static String backupDir;

	/** 数据库文件 */
	public static String databasePath;

	/**
	 * 程序启动时取外部存储下的目录，并建好各目录
	 */
	public static void init(Context context) {
		photoDir = Environment.getExternalStorageDirectory().getPath() + "/sohu/";
		tempDir = photoDir + "temp/";
		backupDir = photoDir + "original/";
		// Calling mkdirs on each child also creates photoDir, their parent.
		new File(tempDir).mkdirs();
		new File(backupDir).mkdirs();
		databasePath = context.getDatabasePath(context.getString(R.string.db_name)).getPath();
	}
}
