package com.sohu.yundian.activity.bill;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, not the UI thread.
 */
final class ShowKeyboardTask extends TimerTask {
	final AmountInputDialog dialog;

	ShowKeyboardTask(AmountInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// 弹出软键盘
		InputMethodManager imm = (InputMethodManager) dialog.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is hidden
		// at that moment.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// The one task has run, so the dialog's Timer thread can end.
		dialog.timer.cancel();
	}
}
