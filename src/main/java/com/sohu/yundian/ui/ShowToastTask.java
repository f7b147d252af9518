/*
 * Runs on the background thread started by ToastUtil.showToast. It posts the message, with a short
 * duration, to the main-thread handler as a ToastRunnable.
 */
package com.sohu.yundian.ui;

import android.content.Context;
import android.widget.Toast;

final class ShowToastTask implements Runnable {
	private final Context context;
	private final int duration;
	private final String message;

	ShowToastTask(String msg, Context context) {
		this.message = msg;
		// The duration is always Toast.LENGTH_SHORT.
		this.duration = Toast.LENGTH_SHORT;
		this.context = context;
	}

	@Override
	public final void run() {
		ToastUtil.mainHandler.post(new ToastRunnable(message,
				duration, context));
	}
}
