/*
 * Lists one month of bills for a single fee category and shows that category's total for the
 * month. onCreate reads beginDate, endDate and tag from the intent's "date" bundle once. Each
 * onResume then recomputes endDate from beginDate, reloads the bills, rebuilds the TagBillAdapter
 * and sets the title, labels and total for the tag. The previous, next and back listeners are
 * given this activity, and the package-private fields and computeTagTotal are reachable from them.
 */
package com.sohu.yundian.activity.bill;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.TagBillAdapter;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillTagListActivity extends BaseActivity {
	TextView monthTitle;

	Button nextMonthButton;

	Button beforeMonthButton;

	private TextView categoryTitle;

	private TextView monthTotal;

	private TextView dayLabel;

	private ListView billList;

	private Button backButton;

	TagBillAdapter adapter;

	String beginDate;// 开始时间

	private String endDate;// 结束时间

	String tag;// 本视图对应的tag，有4种取值分别对应营养，医药，交通和其它

	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

	SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	// 下个月, 格式 yyyy-MM
	static String nextMonthKey(BillTagListActivity activity) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.MONTH, 1);
		return activity.monthFormat.format(calendar.getTime());
	}

	/**
	 * Uses the same tag-to-fee mapping as onResume. An unknown tag leaves the total at 0.
	 */
	public final void computeTagTotal(List billList) {
		// billList must be non-null, and an empty list shows 0; unlike onResume it updates only
		// the total, not the title, labels or adapter.
		BigDecimal total = new BigDecimal(0);
		if (tag.equals("food")) {
			for (int i = 0; i < billList.size(); i++) {
				BalanceRecord bill = (BalanceRecord)billList.get(i);
				total = total.add(bill.getFood());
			}
		} else if (tag.equals("traffic")) {
			for (int i = 0; i < billList.size(); i++) {
				BalanceRecord bill = (BalanceRecord)billList.get(i);
				total = total.add(bill.getTraffic());
			}
		} else if (tag.equals("check")) {
			for (int i = 0; i < billList.size(); i++) {
				BalanceRecord bill = (BalanceRecord)billList.get(i);
				total = total.add(bill.getCheckFee());
			}
		} else if (tag.equals("other")) {
			for (int i = 0; i < billList.size(); i++) {
				BalanceRecord bill = (BalanceRecord)billList.get(i);
				total = total.add(bill.getOther());
			}
		}
		// The total is shown without the "元" suffix that BillMainActivity appends.
		monthTotal.setText(DateUtil.formatThousands((total.doubleValue())
				+ ""));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month_bill);
		super.registerActivity(this);
		monthTitle = (TextView)findViewById(R.id.this_month);
		beforeMonthButton = (Button)findViewById(R.id.before_month);
		nextMonthButton = (Button)findViewById(R.id.next_month);
		billList = (ListView)findViewById(R.id.bill_list);
		categoryTitle = (TextView)findViewById(R.id.text2);
		dayLabel = (TextView)findViewById(R.id.text3);
		monthTotal = (TextView)findViewById(R.id.monthtotal);

		backButton = (Button)findViewById(R.id.back);
		// Read only here, so beginDate keeps whatever value it has across later resumes; the
		// bundle must be present and carry begindate and tag, which onResume uses unchecked.
		Bundle bundle = getIntent().getBundleExtra("date");
		beginDate = bundle.getString("begindate");
		endDate = bundle.getString("enddate");
		tag = bundle.getString("tag");
	}

	public void onResume() {
		super.onResume();
		// temp[1] is the month field of beginDate, used for both button labels and the title; a
		// field of "03" gives titles such as "3月营养费".
		String temp[] = beginDate.split("-");
		beforeMonthButton.setText(DateUtil.getPreviousMonthChinese(temp[1]));
		nextMonthButton.setText(DateUtil.getNextMonthChinese(temp[1]));
		BillDao dao = new BillDao();
		List bills = null;
		try {
			// endDate is recomputed from beginDate, which the month buttons may have moved.
			endDate = DateUtil.getNextMonthStart(beginDate);
			bills = dao.listBills(this, dayFormat.parse(beginDate),
					dayFormat.parse(endDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		adapter = new TagBillAdapter(this, bills, tag);
		billList.setAdapter(adapter);
		// Same per-tag sum as computeTagTotal, done inline with the tag's title and two label
		// strings; bills must be non-null here.
		BigDecimal total = new BigDecimal(0);
		if (tag.equals("food")) {
			monthTitle.setText(new StringBuilder(String.valueOf(Integer
					.parseInt(temp[1]))).append("月营养费").toString());
			for (int i = 0; i < bills.size(); i++) {
				BalanceRecord bill = (BalanceRecord)bills.get(i);
				total = total.add(bill.getFood());
			}
			categoryTitle.setText(getString(R.string.food_month));
			dayLabel.setText(getString(R.string.food_day));
		} else if (tag.equals("traffic")) {
			monthTitle.setText(new StringBuilder(String.valueOf(Integer
					.parseInt(temp[1]))).append("月交通费").toString());
			for (int i = 0; i < bills.size(); i++) {
				BalanceRecord bill = (BalanceRecord)bills.get(i);
				total = total.add(bill.getTraffic());
			}
			categoryTitle.setText(getString(R.string.traffic_month));
			dayLabel.setText(getString(R.string.traffic_day));
		} else if (tag.equals("check")) {
			monthTitle.setText(new StringBuilder(String.valueOf(Integer
					.parseInt(temp[1]))).append("月医药费").toString());
			for (int i = 0; i < bills.size(); i++) {
				BalanceRecord bill = (BalanceRecord)bills.get(i);
				total = total.add(bill.getCheckFee());
			}
			categoryTitle.setText(getString(R.string.check_month));
			dayLabel.setText(getString(R.string.check_day));
		} else if (tag.equals("other")) {
			monthTitle.setText(new StringBuilder(String.valueOf(Integer
					.parseInt(temp[1]))).append("月其它费").toString());
			for (int i = 0; i < bills.size(); i++) {
				BalanceRecord bill = (BalanceRecord)bills.get(i);
				total = total.add(bill.getOther());
			}
			categoryTitle.setText(getString(R.string.other_month));
			dayLabel.setText(getString(R.string.other_day));
		}
		monthTotal.setText(DateUtil.formatThousands((total.doubleValue())
				+ ""));
		// Fresh listeners are set on every resume, each given this activity.
		beforeMonthButton.setOnClickListener(new BillTagListPreviousListener(
				this));
		nextMonthButton
		.setOnClickListener(new BillTagListNextListener(this));
		backButton.setOnClickListener(new BillTagListBackListener(this));
	}
}
