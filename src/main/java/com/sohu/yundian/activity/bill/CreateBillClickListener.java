/*
 * Starts CreateBillActivity from the bill main screen. The intent carries no extras, so no date or
 * bill id is passed.
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.view.View;

/**
 * 创建账单监听器
 */
final class CreateBillClickListener implements View.OnClickListener {
	final BillMainActivity activity;

	CreateBillClickListener(BillMainActivity m) {
		this.activity = m;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, CreateBillActivity.class);
		activity.startActivity(intent);
	}
}
