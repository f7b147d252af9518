/*
 * Returns from the tag list by starting BillMainActivity anew with the current month's range. The
 * range is begindate and enddate, built from today via the tag list's dayFormat and placed in a
 * Bundle under extra key "date".
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.yundian.util.DateUtil;

import java.util.Date;

final class BillTagListBackListener implements View.OnClickListener
{
	
	final BillTagListActivity activity;
	
	BillTagListBackListener(BillTagListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(this.activity, BillMainActivity.class);
		Bundle data = new Bundle();
		String beginDate = DateUtil.getMonthStart(this.activity.dayFormat.format(new Date()));
		String endDate = DateUtil.getNextMonthStart(this.activity.dayFormat.format(new Date()));
		data.putString("begindate", beginDate);
		data.putString("enddate", endDate);
		intent.putExtra("date", data);
		this.activity.startActivity(intent);
	}

}
