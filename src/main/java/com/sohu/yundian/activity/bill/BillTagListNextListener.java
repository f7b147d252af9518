/*
 * Advances the tag list screen by one month, unless that month equals what nextMonthKey() reports,
 * in which case a toast refuses. Otherwise it rewrites the activity's beginDate and retitles the
 * screen for the current tag. It then relabels the previous/next buttons, reloads that month's
 * records from BillDao, pushes them into the adapter and recomputes the tag total.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;
import android.widget.Toast;

import com.sohu.yundian.util.DateUtil;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;

import java.text.ParseException;
import java.util.List;

/**
 * Moves the tag list one month forward, but stops before the month that nextMonthKey() returns.
 */
final class BillTagListNextListener implements View.OnClickListener
{
	
	final BillTagListActivity activity;
	
	BillTagListNextListener(BillTagListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// beginDate needs at least three '-' separated parts (year, month, day); fewer makes
		// dates[2] throw ArrayIndexOutOfBoundsException.
		String dates[] = this.activity.beginDate.split("-");
		// dates[0] and dates[1] give the year-month form compared with nextMonthKey().
		String compare = DateUtil.getNextMonth(dates[0]+"-"+dates[1]);
		if (compare.equals(BillTagListActivity.nextMonthKey(this.activity)))
		{
			Toast.makeText(this.activity, "下个月暂时还不能查看", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The step uses the full date, and getMonthStart then snaps the result to day one of
			// that month.
			String current = DateUtil.getNextMonth(dates[0]+"-"+dates[1]+"-"+dates[2]);
			this.activity.beginDate = DateUtil.getMonthStart(current);
			dates = this.activity.beginDate.split("-");
			// A tag other than the four listed leaves the title unchanged, while the buttons and
			// list still move.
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
				// On a ParseException recordList stays null, and that null goes to the adapter and
				// to computeTagTotal.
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

}
