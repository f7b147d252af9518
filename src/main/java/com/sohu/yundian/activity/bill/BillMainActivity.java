/*
 * Shows one month of bills with per-category and grand totals, and lets the user step between
 * months. onResume reads the starting range from the intent's "date" bundle, loads it through
 * BillDao, builds the adapter and wires every listener. onClick then moves beginDate one month
 * back or forward, reloads that month and refreshes the same adapter and the totals through
 * updateTotals. viewMode is shared by both month buttons: at 0 the next button reads "总计" and
 * opens BillTotalActivity, and at 1 it steps forward until the current month is reached again.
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
import com.sohu.yundian.activity.adapter.BillListAdapter;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 月账单视图, 通过 intent 的 "date" bundle 传入 begindate 和 enddate
 */
public class BillMainActivity extends BaseActivity implements View.OnClickListener
{
	private Button nextMonthButton;

	private Button beforeMonthButton;

	private TextView thisMonthText;

	private Button foodButton;// 营养费用的明细按钮

	private Button checkButton;// 医药费用的明细按钮

	private Button trafficButton;// 交通费用的明细按钮

	private Button otherButton;// 其他费用的明细按钮

	private Button addBillButton;// 添加账单的按钮

	private ListView billList;// 账单列表

	private int viewMode = 0;// 0: 当前月, 下月按钮打开总计; 1: 正在查看以前的月份

	BillListAdapter adapter;

	Map tagTotals = new HashMap();// tag对应的总和

	/**
	 * Turns date strings into the Date bounds for BillDao.listBills; a string not in yyyy-MM-dd
	 * form throws ParseException, which is caught and only printed.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Current month as yyyy-MM. Setting Calendar.MONTH to its own value leaves the date
	 * unchanged.
	 */
	private static String currentMonthKey() {
		SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		return monthFormat.format(calendar.getTime());
	}

	/**
	 * beginDate is the yyyy-MM-dd start of the shown range and is moved by the month buttons;
	 * endDate is read only in onResume.
	 */
	private String beginDate, endDate;

	/**
	 * list must be non-null; an empty list shows 0 in every field. Each record's sum goes
	 * to the grand total.
	 * The four category sums are also kept in tagTotals.
	 */
	private void updateTotals(List list) {
		TextView totalText = (TextView)findViewById(R.id.total);
		TextView foodText = (TextView)findViewById(R.id.food_total);
		TextView checkText = (TextView)findViewById(R.id.check_total);
		TextView trafficText = (TextView)findViewById(R.id.traffic_total);
		TextView otherText = (TextView)findViewById(R.id.other_total);
		BigDecimal foodTotal = new BigDecimal(0);
		BigDecimal checkTotal = new BigDecimal(0);
		BigDecimal trafficTotal = new BigDecimal(0);
		BigDecimal otherTotal = new BigDecimal(0);
		BigDecimal total = new BigDecimal(0);
		// Each record adds its four category fees to their sums, and the grand total adds each
		// record's own getSum rather than the four category sums.
		for (int i = 0; i < list.size(); i++)
		{
			BalanceRecord bill = (BalanceRecord)list.get(i);
			foodTotal = foodTotal.add(bill.getFood());
			checkTotal = checkTotal.add(bill.getCheckFee());
			trafficTotal = trafficTotal.add(bill.getTraffic());
			otherTotal = otherTotal.add(bill.getOther());
			total = total.add(bill.getSum());
		}
		// The category buttons hand these sums on as "total".
		tagTotals.put("food", foodTotal);
		tagTotals.put("check", checkTotal);
		tagTotals.put("traffic", trafficTotal);
		tagTotals.put("other", otherTotal);
		// The BigDecimal goes through double to a string before formatting, e.g. a total of
		// 1234.50 becomes "1234.5", then "元" is appended.
		totalText.setText(new StringBuilder
				(String.valueOf(DateUtil.formatThousands((total.doubleValue()) + ""))).append("元")
				.toString());
		foodText
		.setText(new StringBuilder
				(String.valueOf(DateUtil.formatThousands((foodTotal.doubleValue()) + ""))).append("元")
				.toString());
		checkText
		.setText(new StringBuilder
				(String.valueOf(DateUtil.formatThousands((checkTotal.doubleValue()) + ""))).append("元")
				.toString());
		trafficText
		.setText(new StringBuilder
				(String.valueOf(DateUtil.formatThousands((trafficTotal.doubleValue()) + ""))).append("元")
				.toString());
		otherText
		.setText(new StringBuilder
				(String.valueOf(DateUtil.formatThousands((otherTotal.doubleValue()) + ""))).append("元")
				.toString());

	}

	public void onClick(View view) {

		if (view.equals(nextMonthButton)) {
			// beginDate is advanced first; splitting it on "-" gives year, month and day, so
			// beginDateSplit[1] is the month field used for every label below.
			String nextMonth = DateUtil.getNextMonth(beginDate);
			beginDate = DateUtil.getMonthStart(nextMonth);
			String beginDateSplit[] = beginDate.split("-");

			if (viewMode == 1) {

				// Integer.parseInt drops a leading zero, so a month field of "03" gives the title
				// "3月账单".
				thisMonthText.setText((new StringBuilder(
				String.valueOf(Integer.parseInt(beginDateSplit[1]))))
				.append("月账单").toString());

				beforeMonthButton.setText(DateUtil.getPreviousMonthChinese(beginDateSplit[1]));
				// 回到当前月时, 下月按钮改为总计

				if (currentMonthKey().equals
						(new StringBuilder(String.valueOf(beginDateSplit[0])).append("-")
								.append(beginDateSplit[1]).toString())) {
					nextMonthButton.setText("总计");
					viewMode = 0;
				} else {
					nextMonthButton.setText(DateUtil.getNextMonthChinese
							(beginDateSplit[1]));
				}

				BillDao dao = new BillDao();
				List billList = null;
				try {
					// The range is bounded by getMonthStart and getNextMonthStart of the same
					// month string, the same pair the previous-month branch uses.
					billList = dao.listBills(this, dateFormat.parse(DateUtil
							.getMonthStart(nextMonth)), dateFormat.parse(DateUtil
									.getNextMonthStart(nextMonth)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				adapter.setItems(billList);
				adapter.notifyDataSetChanged();
				updateTotals(billList);
			} else {
				// In mode 0 the button labelled "总计" opens the all-months summary instead of
				// loading another month.
				startActivity(new Intent(this, BillTotalActivity.class));
			}

		} else if (view.equals(beforeMonthButton)) {
			String previousMonth = DateUtil.getPreviousMonth(beginDate);
			beginDate = DateUtil.getMonthStart(previousMonth);
			String beginDateSplit[] = beginDate.split("-");

			thisMonthText.setText((new StringBuilder(
			String.valueOf(Integer.parseInt(beginDateSplit[1]))))
			.append("月账单").toString());

			beforeMonthButton.setText(DateUtil.getPreviousMonthChinese(beginDateSplit[1]));

			if (!currentMonthKey().equals
					(new StringBuilder(String.valueOf(beginDateSplit[0]))
							.append(beginDateSplit[1])
							.toString())) {
				nextMonthButton.setText(DateUtil.getNextMonthChinese
						(beginDateSplit[1]));
				// After stepping back, viewMode 1 makes the next button step forward again instead
				// of opening the totals.
				viewMode = 1;
			}

			BillDao dao = new BillDao();
			List billList = null;
			try {
				billList = dao.listBills(this,
						dateFormat.parse(DateUtil.getMonthStart(previousMonth)),
						dateFormat.parse(DateUtil.getNextMonthStart(previousMonth)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			adapter.setItems(billList);
			adapter.notifyDataSetChanged();
			updateTotals(billList);
		}
	}

	/**
	 * Only binds views here; data loading and listeners wait for onResume, which also sets
	 * beginDate before onClick can use it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_bill);
		super.registerActivity(this);
		billList = (ListView)findViewById(R.id.bill_list);
		foodButton = (Button)findViewById(R.id.food);
		checkButton = (Button)findViewById(R.id.check);
		trafficButton = (Button)findViewById(R.id.traffic);
		otherButton = (Button)findViewById(R.id.other);
		addBillButton = (Button)findViewById(R.id.add_bill);
		thisMonthText = (TextView)findViewById(R.id.this_month);
		beforeMonthButton = (Button)findViewById(R.id.before_month);
		nextMonthButton = (Button)findViewById(R.id.next_month);
	}

	public void onResume() {
		super.onResume();
		// The launching intent must carry a "date" bundle with begindate and enddate as yyyy-MM-dd
		// strings; since they are re-read on every resume, returning to this screen resets it to
		// that range and to viewMode 0.
		Bundle bundle = getIntent().getBundleExtra("date");
		beginDate = bundle.getString("begindate");
		endDate = bundle.getString("enddate");
		String beginDateSplit[] = beginDate.split("-");
		thisMonthText.setText(new StringBuilder(
		String.valueOf(Integer.parseInt(beginDateSplit[1]))).append("月账单")
		.toString());
		beforeMonthButton
		.setText(DateUtil.getPreviousMonthChinese(beginDateSplit[1]));
		// The intent's month is the current one, so the next button opens the totals again.
		nextMonthButton.setText("总计");
		viewMode = 0;
		BillDao dao = new BillDao();

		// 查询当前时间段的账单
		List bills = null;
		try {
			bills = dao.listBills(this, dateFormat.parse(beginDate),
					dateFormat.parse(endDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A new adapter is built on each resume; onClick later swaps items inside this same
		// adapter instead of replacing it.
		adapter = new BillListAdapter(this, bills);

		billList.setAdapter(adapter);
		updateTotals(bills);
		// Listeners are set here rather than in onCreate, so each resume installs fresh instances
		// bound to this activity.
		addBillButton.setOnClickListener(new CreateBillClickListener(this));
		billList.setOnItemClickListener(new BillItemClickListener(this));
		foodButton.setOnClickListener(new FoodDetailClickListener(this));
		checkButton.setOnClickListener(new CheckDetailClickListener(this));
		trafficButton.setOnClickListener(new BillMainTrafficListener(this));
		otherButton.setOnClickListener(new BillMainOtherListener(this));
		billList.setOnItemClickListener(new BillMainItemClickListener(this));
		nextMonthButton.setOnClickListener(this);
		beforeMonthButton.setOnClickListener(this);
	}
}
