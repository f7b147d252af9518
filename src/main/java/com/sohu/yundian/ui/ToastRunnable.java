/*
 * Runs on the main thread and shows a message through the single Toast kept in ToastUtil, so a new
 * message replaces the one on screen instead of queueing behind it.
 */
package com.sohu.yundian.ui;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private final int duration;
	private final String message;
	private final Context context;

    ToastRunnable(String msg, int duration, Context context) {
        this.message = msg;
        this.duration = duration;
        this.context = context;
    }

    @Override
    public final void run() {

        // The lock guards the shared toast. The first call creates it with this context, and each
        // later call cancels it, sets new text and duration, and shows it again.
        synchronized (ToastUtil.toastLock) {
            if (ToastUtil.toast != null) {
                ToastUtil.toast.cancel();
                ToastUtil.toast.setText(message);
                ToastUtil.toast.setDuration(duration);
            } else {
                ToastUtil.toast = Toast.makeText(context, message, duration);
            }
            ToastUtil.toast.show();
        }
    }

}
