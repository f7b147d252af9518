/*
 * Leaves the edit screen by finishing UpdateBillActivity, without writing the fee fields to the
 * database.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

/** 取消保存账单 */
final class CancelBillClickListener implements View.OnClickListener {
	final UpdateBillActivity activity;

	CancelBillClickListener(UpdateBillActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
