package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.model.BalanceRecord;

/**
 * 账单项点击监听器
 */
final class BillItemClickListener implements AdapterView.OnItemClickListener {
	final BillMainActivity activity;

	BillItemClickListener(BillMainActivity m) {
		this.activity = m;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(this.activity, DetailBillActivity.class);
		Bundle data = new Bundle();
		// position indexes the adapter's bill list. The record's date string goes in as
		// "currentDate" inside the bundle "data".
		data.putString("currentDate", ((BalanceRecord) activity.adapter.getItems().get(position))
				.getDate());
		intent.putExtra("data", data);
		this.activity.startActivity(intent);
	}
}
