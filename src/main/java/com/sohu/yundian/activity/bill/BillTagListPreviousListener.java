/*
 * Moves the tag list screen back one month, with no lower limit. beginDate becomes the first day
 * of the previous month, and the title and both month buttons are relabelled from the new month
 * number. That month's bills are then loaded into the adapter before the tag total is recomputed.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

import com.sohu.yundian.util.DateUtil;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;

import java.text.ParseException;
import java.util.List;

final class BillTagListPreviousListener implements View.OnClickListener
{
	
	final BillTagListActivity activity;
	
	BillTagListPreviousListener(BillTagListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		String current = DateUtil.getPreviousMonth(this.activity.beginDate);
		this.activity.beginDate = DateUtil.getMonthStart(current);
		// dates[1] is the month part; Integer.parseInt drops a leading zero, so "03" gives the
		// title "3月…".
		String dates[] = this.activity.beginDate.split("-");
		if (this.activity.tag.equals("food"))
		{
			this.activity.monthTitle.setText(Integer.parseInt(dates[1])+"月营养费");
		}
		else if (this.activity.tag.equals("traffic"))
		{
			this.activity.monthTitle.setText(Integer.parseInt(dates[1])+"月交通费");
		}
		else if (this.activity.tag.equals("check"))
		{
			this.activity.monthTitle.setText(Integer.parseInt(dates[1])+"月医药费");
		}
		else if (this.activity.tag.equals("other"))
		{
			this.activity.monthTitle.setText(Integer.parseInt(dates[1])+"月其它费");
		}
		this.activity.beforeMonthButton.setText(DateUtil.getPreviousMonthChinese(dates[1]));
		this.activity.nextMonthButton.setText(DateUtil.getNextMonthChinese(dates[1]));
		BillDao bd = new BillDao();
		List<BalanceRecord> recordList = null;
		try
		{
			// The range is rebuilt from current, which lies in the same month as the new
			// beginDate; a parse failure leaves recordList null for the adapter.
			recordList = bd.listBills(this.activity, this.activity.dayFormat.parse(DateUtil.getMonthStart(current)), this.activity.dayFormat.parse(DateUtil.getNextMonthStart(current)));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		this.activity.adapter.setItems(recordList);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.computeTagTotal(recordList);
	}

}
