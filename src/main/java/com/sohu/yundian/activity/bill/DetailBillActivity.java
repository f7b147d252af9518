/*
 * Shows one stored bill read-only for the date passed in the starting intent's "data" bundle under
 * "currentDate". onCreate binds the views and starts FloatingActivity as a help screen while the
 * "bill" flag in the "help" preferences is true or absent. It also attaches a gesture detector to
 * the scroll view. onResume reloads the bill and fills the views each time the activity returns to
 * the front, and showBill then sets the edit and back listeners. A nested receiver updates only
 * the date and weekday labels after a date pick.
 */
package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.Button;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;
import com.sohu.yundian.widght.FriendlyScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DetailBillActivity extends BaseActivity {

	/**
	 * Requires bill to be non-null. It uses the same field mapping as CreateBillActivity, but the
	 * total comes from getSum rather than a sum of the parts. weekView shows the weekday of the
	 * bill's own date.
	 */
	final void showBill() throws ParseException {
		// bill.getDate() also feeds the weekday parse below, so it is expected in yyyy-MM-dd form.
		dateView.setText(bill.getDate() + "");
		// Amounts here are grouped by formatThousands, unlike the editable fields of
		// CreateBillActivity.
		foodView.setText(DateUtil.formatThousands(bill.getFood() + ""));
		trafficView
				.setText(DateUtil.formatThousands(bill.getTraffic() + ""));
		checkView.setText(DateUtil.formatThousands(bill.getCheckFee() + ""));
		otherView.setText(DateUtil.formatThousands(bill.getOther() + ""));
		descView.setText(bill.getDescription());
		totalView.setText("今日总消费" + DateUtil.formatThousands(bill.getSum() + "") + "元");
		// If this parse throws, the two button listeners below are not set.
		weekView.setText(DateUtil.parseWeekday(bill.getDate(), "yyyy-MM-dd"));
		updateButton.setOnClickListener(new DetailBillEditListener(
				DetailBillActivity.this));
		backButton.setOnClickListener(new DetailBillCloseListener(
				DetailBillActivity.this));
	}

		/**
		 * The parts are zero-padded to yyyy-MM-dd, so month 3 and day 5 end in "-03-05".
		 */
		public final void loadCurrentDate() {
		int year, month, day;
		SharedPreferences selectedDateList = getSharedPreferences("edd", MODE_PRIVATE);
		year = selectedDateList.getInt("year", 0);
		month = selectedDateList.getInt("month", 0);
		day = selectedDateList.getInt("day", 0);
		currentDate = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}

		@Override
		public void finish() {
			super.finish();
		}

		private GestureDetector gestureDetector;

		private TextView foodView;

		private TextView trafficView;

		private TextView checkView;

		private TextView otherView;

		private TextView descView;

		private Button updateButton;

		private Button backButton;

		private TextView totalView;

		/**
		 * yyyy-MM-dd key of the shown bill; onResume replaces it from the intent each time.
		 */
		String currentDate = "";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		
		BalanceRecord bill;

		
		FriendlyScrollView scrollView;

		SharedPreferences prefs;

		TextView weekView;

		TextView dateView;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.detail_bill);
			registerActivity(DetailBillActivity.this);
			// The flag defaults to true, so the help screen opens on every create until false is
			// stored under "bill".
			prefs = getSharedPreferences("help", MODE_WORLD_READABLE);
			boolean showHelp = prefs.getBoolean("bill", true);
			if (showHelp) {
				Intent mIntent = new Intent();
				mIntent.putExtra("activity", "bill");
				mIntent.setClass(DetailBillActivity.this,
						FloatingActivity.class);
				startActivity(mIntent);
			} else {
				Log.v("else_ifHelp", showHelp + "");
			}

			scrollView = (FriendlyScrollView) findViewById(R.id.scrollView);
			foodView = (TextView) findViewById(R.id.food_fee);
			trafficView = (TextView) findViewById(R.id.traffic_fee);
			checkView = (TextView) findViewById(R.id.check_fee);
			otherView = (TextView) findViewById(R.id.other_fee);
			descView = (TextView) findViewById(R.id.bill_desc);
			totalView = (TextView) findViewById(R.id.total);
			dateView = (TextView) findViewById(R.id.date);
			weekView = (TextView) findViewById(R.id.week);
			updateButton = (Button) findViewById(R.id.update);
			backButton = (Button) findViewById(R.id.back);
			// Touch gestures on the scroll view reach DetailBillGestureListener through this
			// detector.
			gestureDetector = new GestureDetector(new DetailBillGestureListener(DetailBillActivity.this));
			scrollView.setGestureDetector(gestureDetector);
		}

		@Override
		protected void onResume() {
			super.onResume();
			Bundle data = getIntent().getBundleExtra("data");
			// The intent must carry the "data" bundle, because getBundleExtra returns null without
			// it and this call would then fail.
			currentDate = data.getString("currentDate");
			BillDao dao = new BillDao();
			// The bill is reloaded on every resume, so the views follow the stored data when the
			// activity comes back to the front.
			bill = dao.getBillByDate(DetailBillActivity.this, currentDate);
			try {
				showBill();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onStart() {
			super.onStart();
		}

	/**
	 * Refreshes only the date and weekday labels from the "edd" preferences; the amounts and bill
	 * remain those of the earlier date.
	 */
	public static class BroadcastXMLReceiver extends BroadcastReceiver {
		/**
		 * It must be set before a broadcast arrives, because onReceive dereferences it.
		 */
		DetailBillActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("msg");
			if ("success".equals(message)) {
				activity.loadCurrentDate();
				activity.dateView.clearComposingText();
				activity.dateView.setText(activity.currentDate);
				try {
					// A failed weekday parse leaves the old weekday label while the date label
					// already shows the new date.
					activity.weekView.setText(DateUtil.parseWeekday(activity.currentDate,
							"yyyy-MM-dd"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
