/*
 * Opens BillTagListActivity for the "other" tag over the current month. The Bundle under extra key
 * "date" carries begindate (this month's first day), enddate (next month's first day), the tag,
 * and the activity's stored "other" total as text.
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.yundian.util.DateUtil;

import java.util.Date;

final class BillMainOtherListener implements View.OnClickListener
{
	
	final BillMainActivity activity;
	
	BillMainOtherListener(BillMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(this.activity, BillTagListActivity.class);
		Bundle data = new Bundle();
		String beginDate = DateUtil.getMonthStart(this.activity.dateFormat.format(new Date()));
		String endDate = DateUtil.getNextMonthStart(this.activity.dateFormat.format(new Date()));
		data.putString("begindate", beginDate);
		data.putString("enddate", endDate);
		data.putString("tag", "other");
		// If get returns null, the string concatenation yields the text "null" rather than
		// throwing.
		data.putString("total", this.activity.tagTotals.get("other")+"");
		intent.putExtra("date", data);
		this.activity.startActivity(intent);
	}

}
