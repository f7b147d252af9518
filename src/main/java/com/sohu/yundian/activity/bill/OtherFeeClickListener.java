/*
 * Opens an AmountInputDialog tagged "other". On confirm, UpdateBillActivity's bill receiver adds
 * the amount to the other fee field.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

/** 增加其它费用 */
final class OtherFeeClickListener implements
		View.OnClickListener {
	final UpdateBillActivity activity;
	OtherFeeClickListener(UpdateBillActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		AmountInputDialog aid = new AmountInputDialog(activity,"other");
		aid.show();
	}

}
