/*
 * Opens an AmountInputDialog tagged "check". On confirm, UpdateBillActivity's bill receiver adds
 * the amount to the check fee field.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

/** 增加check费用 */
final class CheckFeeClickListener implements
		View.OnClickListener {
	final UpdateBillActivity activity;
	CheckFeeClickListener(UpdateBillActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		AmountInputDialog aid = new AmountInputDialog(activity,"check");
		aid.show();
	}

}
