/*
 * Cancels the amount dialog, so no broadcast is sent and the "number" preferences are left
 * unchanged.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

/**
 * 修改账单中取消按钮监听器
 */
final class DialogCancelListener implements View.OnClickListener {
	final AmountInputDialog dialog;

	DialogCancelListener(AmountInputDialog dia) {
		dialog = dia;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.cancel();
	}
}
