/*
 * Opens BillTagListActivity for the "food" tag over the current month. Both bounds come from
 * DateUtil applied to today's date in the activity's dateFormat. The total is the food entry of
 * the activity's tagTotals map, so an absent entry is passed as the text "null".
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.yundian.util.DateUtil;

import java.util.Date;

/**
 * 食物费用详情监听器
 */
final class FoodDetailClickListener implements View.OnClickListener {
	final BillMainActivity activity;

	FoodDetailClickListener(BillMainActivity m) {
		this.activity = m;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, BillTagListActivity.class);
		Bundle data = new Bundle();
		data.putString("begindate", DateUtil
				.getMonthStart(this.activity.dateFormat.format(new Date())));
		data.putString("enddate", DateUtil
				.getNextMonthStart(this.activity.dateFormat.format(new Date())));
		data.putString("tag", "food");
		// String concatenation turns the food total that updateTotals stored into text.
		data.putString("total", this.activity.tagTotals
				.get("food")
				+ "");
		// The bundle is attached under the extra key "date", while BillItemClickListener uses
		// "data".
		intent.putExtra("date", data);
		this.activity.startActivity(intent);
	}
}
