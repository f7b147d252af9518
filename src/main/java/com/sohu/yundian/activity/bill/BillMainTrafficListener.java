/*
 * Opens BillTagListActivity for the "traffic" tag over the current month. It sends begindate,
 * enddate, the tag and the stored traffic total as strings in a Bundle under extra key "date".
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.yundian.util.DateUtil;

import java.util.Date;

final class BillMainTrafficListener implements View.OnClickListener
{
	
	final BillMainActivity activity;
	
	BillMainTrafficListener(BillMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(this.activity, BillTagListActivity.class);
		Bundle data = new Bundle();
		// Both bounds come from today's date formatted with the activity's dateFormat: begin is
		// the first day of this month, end the first day of next month.
		String beginDate = DateUtil.getMonthStart(this.activity.dateFormat.format(new Date()));
		String endDate = DateUtil.getNextMonthStart(this.activity.dateFormat.format(new Date()));
		data.putString("begindate", beginDate);
		data.putString("enddate", endDate);
		data.putString("tag", "traffic");
		// The traffic sum that updateTotals last stored in tagTotals.
		data.putString("total", this.activity.tagTotals.get("traffic")+"");
		intent.putExtra("date", data);
		this.activity.startActivity(intent);
	}

}
