/*
 * Shows all-time totals per fee category and a list of per-month sums going back to the earliest
 * bill. onResume fetches the category totals from BillDao.getTotals into tagTotals, adds them into
 * the grand total, fills the labels, then calls loadMonthlyBills to rebuild the month list.
 * onCreate only binds views and makes this activity the click handler for the four category
 * buttons and the back button. Each category button opens BillTagListActivity for the current
 * month with that button's tag.
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.BillTotalListAdapter;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillTotalActivity extends BaseActivity implements View.OnClickListener
{
	private TextView totalText;

	private Button foodButton;// 营养费用的明细按钮

	private Button checkButton;// 医药费用的明细按钮

	private Button trafficButton;// 交通费用的明细按钮

	private Button otherButton;// 其他费用的明细按钮

	private Button backButton;// 返回按钮

	private ListView billList;// 月总计列表

	BillTotalListAdapter monthAdapter;

	/**
	 * Replaced by BillDao.getTotals on every resume; it must hold BigDecimal values under "food",
	 * "check", "traffic" and "other", since onResume casts and adds all four.
	 */
	Map tagTotals = new HashMap();// tag对应的总和

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 首先找到最早的账单， 列出每个月的总计
	 */
	private void loadMonthlyBills()
	{
		BillDao dao = new BillDao();
		String date = dao.getEarliestDate(this);
		List bills = new ArrayList();
		int monthCount;
		// With no earliest date the month list is shown empty.
		if (date != null) {
			String current = dateFormat.format(new Date());
			String currentSplit[] = current.split("-");
			String beginSplit[] = date.split("-");
			// Counts months from the earliest bill's month to this month inclusive: with the first
			// bill in month 11 of last year and today in month 2, totalCount = 1*12+1 = 13 and
			// monthCount = 13+2-11 = 4 (11, 12, 1, 2).
			int totalCount = (Integer.parseInt(currentSplit[0]) - Integer
					.parseInt(beginSplit[0])) * 12 + 1;
			int thisMonth = Integer.parseInt(currentSplit[1]);
			int beginMonth = Integer.parseInt(beginSplit[1]);
			monthCount = totalCount + thisMonth - beginMonth;
			String temp = dateFormat.format(new Date());
			// Walks backwards from today, so the newest month is added first; each step sums the
			// bills between that month's start and the next month's start.
			for (int i = 0; i < monthCount; i++) {
				String beginDate = DateUtil.getMonthStart(temp);
				String nextDate = DateUtil.getNextMonthStart(temp);
				BalanceRecord bill = dao.sumBillsBetween(this, beginDate, nextDate);
				temp = DateUtil.getPreviousMonth(temp);
				bills.add(bill);
			}
		}
		monthAdapter = new BillTotalListAdapter(this, bills);
		billList.setAdapter(monthAdapter);
	}

	public void onClick(View v)
	{
		if (v.equals(foodButton)) {
			Intent intent = new Intent(this, BillTagListActivity.class);
			Bundle bundle = new Bundle();
			// Every category opens the current month computed from today, not a month picked from
			// the list.
			bundle.putString("begindate", DateUtil.getMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("enddate", DateUtil.getNextMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("tag", "food");
			// tagTotals holds the all-time sums here, so "total" carries the tag's all-time figure
			// converted to a string.
			bundle.putString("total", tagTotals.get("food") + "");
			intent.putExtra("date", bundle);
			startActivity(intent);
		} else if (v.equals(checkButton)) {
			Intent intent = new Intent(this, BillTagListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("begindate", DateUtil.getMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("enddate", DateUtil.getNextMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("tag", "check");
			bundle.putString("total", tagTotals.get("check") + "");
			intent.putExtra("date", bundle);
			startActivity(intent);
		} else if (v.equals(trafficButton)) {
			Intent intent = new Intent(this, BillTagListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("begindate", DateUtil.getMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("enddate", DateUtil.getNextMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("tag", "traffic");
			bundle.putString("total", tagTotals.get("traffic") + "");
			intent.putExtra("date", bundle);
			startActivity(intent);
		} else if (v.equals(otherButton)) {
			Intent intent = new Intent(this, BillTagListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("begindate", DateUtil.getMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("enddate", DateUtil.getNextMonthStart(dateFormat
					.format(new Date())));
			bundle.putString("tag", "other");
			bundle.putString("total", tagTotals.get("other") + "");
			intent.putExtra("date", bundle);
			startActivity(intent);
		} else if (v.equals(backButton)) {
			finish();
		}
	}

	/**
	 * Click listeners are set once here because this activity itself is the handler for all five
	 * buttons.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_bill);
		registerActivity(this);
		billList = (ListView) findViewById(R.id.bill_list);
		backButton = (Button) findViewById(R.id.back);
		foodButton = (Button) findViewById(R.id.food);
		checkButton = (Button) findViewById(R.id.check);
		trafficButton = (Button) findViewById(R.id.traffic);
		otherButton = (Button) findViewById(R.id.other);
		totalText = (TextView) findViewById(R.id.total);
		backButton.setOnClickListener(this);
		foodButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
	}

	protected void onResume()
	{
		super.onResume();
		TextView foodText = (TextView) findViewById(R.id.food_total);
		TextView checkText = (TextView) findViewById(R.id.check_total);
		TextView trafficText = (TextView) findViewById(R.id.traffic_total);
		TextView otherText = (TextView) findViewById(R.id.other_total);
		BillDao dao = new BillDao();
		tagTotals = dao.getTotals(this);
		// The grand total is the sum of the four category totals, so all four keys must be present
		// for the casts and adds to succeed.
		BigDecimal total = ((BigDecimal) tagTotals.get("food"))
				.add(((BigDecimal) tagTotals.get("check")).add(((BigDecimal) tagTotals
						.get("traffic")).add((BigDecimal) tagTotals.get("other"))));
		totalText.setText((new StringBuilder(String.valueOf(DateUtil
				.formatThousands((total.doubleValue()) + ""))).append("元")
				.toString()));
		foodText.setText((new StringBuilder(String.valueOf(DateUtil
				.formatThousands((((BigDecimal) tagTotals.get("food"))
						.doubleValue()) + ""))).append("元").toString()));
		checkText.setText((new StringBuilder(String.valueOf(DateUtil
				.formatThousands((((BigDecimal) tagTotals.get("check"))
						.doubleValue()) + ""))).append("元").toString()));
		trafficText.setText((new StringBuilder(String.valueOf(DateUtil
				.formatThousands((((BigDecimal) tagTotals.get("traffic"))
						.doubleValue()) + ""))).append("元").toString()));
		otherText.setText((new StringBuilder(String.valueOf(DateUtil
				.formatThousands((((BigDecimal) tagTotals.get("other"))
						.doubleValue()) + ""))).append("元").toString()));

		// Runs last, so the month list and its adapter are rebuilt on every return to this screen.
		loadMonthlyBills();
	}
}
