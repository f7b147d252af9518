/*
 * Lets any thread show a short message. showToast starts a thread that posts to a handler on the
 * main looper, and ToastRunnable reuses the one toast held here under toastLock.
 */
package com.sohu.yundian.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 
 * 显示提示信息工具类
 * 
 * 
 */
public final class ToastUtil {
	static Handler mainHandler = new Handler(
			Looper.getMainLooper());
	static Toast toast = null;
	static Object toastLock = new Object();

	/**
	 * 显示提示信息
	 * 
	 * @param context
	 *            APP上下文
	 * @param msg
	 *            msg
	 */
	public static void showToast(Context context, String msg) {
		new Thread(new ShowToastTask(msg, context)).start();
	}
}
