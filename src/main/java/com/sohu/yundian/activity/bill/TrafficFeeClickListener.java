package com.sohu.yundian.activity.bill;

import android.view.View;

/** 增加交通费用 */
final class TrafficFeeClickListener implements
		View.OnClickListener {
	/**
	 * Opens the amount dialog tagged "traffic". The bill receiver adds the amount to the traffic
	 * field.
	 */
	final UpdateBillActivity activity;
	TrafficFeeClickListener(UpdateBillActivity a) {
		this.activity = a;
	}
	@Override
	public final void onClick(View v) {
		AmountInputDialog aid = new AmountInputDialog(activity,"traffic");
		aid.show();
	}

}
