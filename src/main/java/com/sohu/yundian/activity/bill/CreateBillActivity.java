/*
 * Lets the user enter one day's expenses in four fee fields (food, check, traffic and other),
 * keeps a running total, and loads the bill already stored for the chosen date. onCreate binds the
 * views, hands this activity to separate click listeners, and registers a receiver for amounts
 * entered in a dialog. Those amounts arrive through the "number" preferences and are added onto
 * the tagged field. A second receiver reacts to a picked date, which checkSelectedDate reads from
 * the "edd" preferences and accepts only if it is not after today. Whenever a fee field loses
 * focus, its text is normalized and the total is recomputed from all four fields.
 */
package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class handles focus changes for the four fee fields itself. The fields, the date and the
 * bill are package-visible, and the nested receivers read and write them directly.
 */
public class CreateBillActivity extends BaseActivity implements View.OnFocusChangeListener {
	/**
	 * Requires bill to be non-null. The summed total below uses the same four fee getters.
	 */
	final void showExistingBill() {
		// date is the currently selected day, so the message names the day that already has a
		// bill.
		Toast.makeText(CreateBillActivity.this, date + "账单已存在，请在原账单上更改",
				Toast.LENGTH_SHORT).show();
		// billId holds the loaded bill's id while the form shows that bill.
		billId = bill.getId();
		// Each fee is shown as the plain string form of its BigDecimal, without thousands
		// grouping, so the focus handler can parse it back with new BigDecimal.
		foodFee.setText(bill.getFood() + "");
		checkFee.setText(bill.getCheckFee() + "");
		trafficFee.setText(bill.getTraffic() + "");
		otherFee.setText(bill.getOther() + "");
		// The total is rebuilt from zero each time; for example, 12.5 + 3 + 0 + 4.5 gives 20.0 in
		// totalAmount.
		totalAmount = new BigDecimal(0);
		totalAmount = totalAmount
				.add(bill.getFood())
				.add(bill.getCheckFee())
				.add(bill.getTraffic())
				.add(bill.getOther());
		// The sum passes through double only for display; the addition itself stays exact in
		// BigDecimal.
		totalView.setText("今日消费"
				+ DateUtil.formatThousands(totalAmount.doubleValue() + "") + "元");
		((TextView) findViewById(R.id.bill_desc)).setText(bill.getDescription());
	}

	private Button addCheckFeeButton;

	private Button addTrafficButton;

	private Button addOtherButton;

	private Button changeDateButton;

	private Button addFoodButton;

	/**
	 * It is registered in onCreate and unregistered in onDestroy, and those two calls must stay
	 * paired.
	 */
	private BroadcastXMLReceiverForBill receiver;

	private Button saveButton;

	private Button cancelButton;

	EditText foodFee;

	EditText checkFee;

	EditText trafficFee;

	private SharedPreferences prefs = null;

	EditText otherFee;

	TextView totalView;

	TextView dateView;

	/**
	 * Selected day as yyyy-MM-dd. It is set to today in onCreate and replaced by checkSelectedDate
	 * when a picked date passes its check.
	 */
	String date;

	/**
	 * Id of the bill shown by showExistingBill; it stays null until a bill is shown.
	 */
	Integer billId;

	Calendar calendar;

	 private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	 
	 /**
	  * True while the selected date has a stored bill; onCreate and the date receiver set it.
	  */
	 boolean hasBill = false;

	TextView descView;

	/**
	 * Bill for the selected date, or null when none is stored.
	 */
	BalanceRecord bill;
	
	/**
	 * Total of the loaded bill, summed in showExistingBill.
	 */
	private BigDecimal totalAmount = new BigDecimal(0);
	
	/**
	 * Total of the four fields as currently typed, recomputed on each focus loss.
	 */
	private BigDecimal currentTotal = new BigDecimal(0);

	/**
	 * Builds a yyyy-MM-dd string from the "edd" preferences and adopts it as date only if it is
	 * today or earlier. A later day shows a toast and leaves date as it was.
	 */
	public final void checkSelectedDate() {
		int year, month, day;
		// This local shadows the field; the field is assigned explicitly at the end.
		String date;
		// Missing keys read as 0.
		SharedPreferences selectedDateList = getSharedPreferences("edd", MODE_PRIVATE);
		year = selectedDateList.getInt("year", 0);
		month = selectedDateList.getInt("month", 0);
		day = selectedDateList.getInt("day", 0);

		// Single-digit parts get a leading zero; for example, month 11 and day 7 end in "-11-07",
		// and month 3 and day 5 end in "-03-05".
		if (month < 10) {
			if (day < 10) {
				date = year + "-0" + month + "-0" + day;
			} else {
				date = year + "-0" + month + "-" + day;
			}
		} else {
			if (day < 10) {
				date = year + "-" + month + "-0" + day;
			} else {
				date = year + "-" + month + "-" + day;
			}
		}
		long between = 0;
		try {
			Date csDate = dateFormat.parse(date);
			// Today is formatted and then parsed, which truncates it to midnight, so both dates
			// share the same time of day before subtracting.
			Date ctDate = dateFormat.parse(dateFormat.format(new Date()));
			between = (csDate.getTime() - ctDate.getTime());// 得到两者的毫秒数
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Integer division by 86400000 ms per day: one day ahead gives 1 and is rejected, today
		// gives 0, and earlier days give negative values, which are accepted.
		int days = (int) (between / (1000 * 60 * 60 * 24));
		if (days > 0) {
			Toast.makeText(this, "请选择正确日期", Toast.LENGTH_SHORT).show();
		} else {
			this.date = date;
		}
	}

	/**
	 * Same pattern as dateFormat; onCreate uses it to format today's date.
	 */
	SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_bill);
		registerActivity(CreateBillActivity.this);
		calendar = Calendar.getInstance();
		// Amount dialogs broadcast with this action, and the receiver adds their value onto a fee
		// field.
		IntentFilter deliveryFilter = new IntentFilter(
				"com.sohu.yundian.activity.bill.AddBillDialog");
		receiver = new BroadcastXMLReceiverForBill(this);
		// On API 33 and later a receiver flag is required, and RECEIVER_NOT_EXPORTED limits
		// delivery to broadcasts from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, deliveryFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, deliveryFilter);
		}
		prefs = getSharedPreferences("date", MODE_PRIVATE);
		prefs.edit();

		foodFee = (EditText) findViewById(R.id.food_fee);
		trafficFee = (EditText) findViewById(R.id.traffic_fee);
		checkFee = (EditText) findViewById(R.id.check_fee);
		otherFee = (EditText) findViewById(R.id.other_fee);
		totalView = (TextView) findViewById(R.id.total);
		descView = (TextView) findViewById(R.id.bill_desc);
		// The fields start at "0", so the BigDecimal sums in onFocusChange have parseable text
		// even before anything is typed.
		foodFee.setText("0");
		trafficFee.setText("0");
		checkFee.setText("0");
		otherFee.setText("0");
		addFoodButton = (Button) findViewById(R.id.add_food);
		addCheckFeeButton = (Button) findViewById(R.id.add_checkfee);
		addTrafficButton = (Button) findViewById(R.id.add_traffic);
		addOtherButton = (Button) findViewById(R.id.add_other);

		dateView = (TextView) findViewById(R.id.date);
		date = isoDateFormat.format(new Date());

		dateView.setText(date);
		saveButton = (Button) findViewById(R.id.save_bill);
		cancelButton = (Button) findViewById(R.id.cancel_bill);

		changeDateButton = (Button) findViewById(R.id.change_date);
		addFoodButton.setOnClickListener(new CreateBillFoodListener(
				CreateBillActivity.this));
		addCheckFeeButton.setOnClickListener(new CreateBillCheckListener(
				CreateBillActivity.this));
		addTrafficButton.setOnClickListener(new CreateBillTrafficListener(
				CreateBillActivity.this));
		addOtherButton.setOnClickListener(new CreateBillOtherListener(
				CreateBillActivity.this));
		changeDateButton.setOnClickListener(new CreateBillDateListener(
				CreateBillActivity.this));
		saveButton.setOnClickListener(new CreateBillSaveListener(
				CreateBillActivity.this));
		cancelButton.setOnClickListener(new CreateBillCancelListener(
				CreateBillActivity.this));
		// A single handler, onFocusChange, serves all four fee fields.
		foodFee.setOnFocusChangeListener(this);
		checkFee.setOnFocusChangeListener(this);
		trafficFee.setOnFocusChangeListener(this);
		otherFee.setOnFocusChangeListener(this);
		BillDao dao = new BillDao();
		// The lookup uses today's date, which matches the date just set above.
		bill = dao.getBillByDate(CreateBillActivity.this,
				dateFormat.format(new Date()));
		// If a bill is stored, the form is filled from it and the add buttons stay as laid out;
		// otherwise all four add buttons are disabled and made invisible.
		if (bill != null) {
			hasBill = true;
			showExistingBill();
		} else {
			
			addFoodButton.setEnabled(false);
			addFoodButton.setVisibility(android.view.View.INVISIBLE);
			addCheckFeeButton.setEnabled(false);
			addCheckFeeButton.setVisibility(android.view.View.INVISIBLE);
			addTrafficButton.setEnabled(false);
			addTrafficButton.setVisibility(android.view.View.INVISIBLE);
			addOtherButton.setEnabled(false);
			addOtherButton.setVisibility(android.view.View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.equals(foodFee)) {
			if (hasFocus) {
				if (foodFee.getText().toString().equals("0")) {
					foodFee.setText("");
				}
				
			} else {
				// Normalization examples: ".5" becomes "0.5", "" becomes "0", "007" becomes "7",
				// and "000" strips to nothing and becomes "0". "0" and "0.25" are left as they
				// are.
				String content = foodFee.getText().toString();
				if(content.startsWith(".")){
					foodFee.setText("0"+content);
				}else{
					if (foodFee.getText().toString().equals("")) {
						foodFee.setText("0");
					} else if(content.startsWith("0")){
						if(content.length()!=1){
							if(!content.startsWith("0.")){
								char[] chars = content.toCharArray();
								int i;
								for(i=0;i<chars.length;i++){
									if(chars[i]!='0'){
										break;
									}
								}
								// i is the index of the first non-zero character, or the length
								// when every character is '0'.
								String c = content.substring(i, content.length());
								if(c.equals("")){
									foodFee.setText("0");
								}else{
									foodFee.setText(c);
								}
							}
						}
					}
				}
				// All four texts are parsed, not only this field, so each must hold a number; new
				// BigDecimal throws NumberFormatException on text such as "" or "abc".
				currentTotal = new BigDecimal(0);
				currentTotal = currentTotal.add(
						new BigDecimal(foodFee.getText().toString()))
						.add(new BigDecimal(checkFee.getText().toString()))
						.add(new BigDecimal(
								trafficFee.getText().toString()))
								.add(new BigDecimal(
										otherFee.getText().toString()));
						// The exact sum is turned into a double only to format it with thousands
						// grouping.
						totalView.setText("今日消费"
								+ DateUtil
								.formatThousands(currentTotal.doubleValue() + "")
								+ "元");
			}
		} else if (v.equals(checkFee)) {
			if (hasFocus) {
				if (checkFee.getText().toString().equals("0")) {
					checkFee.setText("");
				}
			} else {
				// Same normalization as the food branch, applied to checkFee.
				String content = checkFee.getText().toString();
				if(content.startsWith(".")){
					checkFee.setText("0"+content);
				}else{
					if (content.equals("")) {
						checkFee.setText("0");
					}else if(content.startsWith("0")){
						if(content.length()!=1){
							if(!content.startsWith("0.")){
								char[] chars = content.toCharArray();
								int i;
								for(i=0;i<chars.length;i++){
									if(chars[i]!='0'){
										break;
									}
								}
								String c = content.substring(i, content.length());
								if(c.equals("")){
									checkFee.setText("0");
								}else{
									checkFee.setText(c);
								}
							}
						}
					}
				}
				// Recomputed from all four fields, as in the food branch.
				currentTotal = new BigDecimal(0);
				currentTotal = currentTotal.add(
						new BigDecimal(foodFee.getText().toString()))
						.add(new BigDecimal(checkFee.getText().toString()))
						.add(new BigDecimal(
								trafficFee.getText().toString()))
								.add(new BigDecimal(
										otherFee.getText().toString()));
						totalView.setText("今日消费"
								+ DateUtil
								.formatThousands(currentTotal.doubleValue() + "")
								+ "元");
			}
		} else if (v.equals(trafficFee)) {
			if (hasFocus) {
				if (trafficFee.getText().toString().equals("0")) {
					trafficFee.setText("");
				}
			} else {
				// Same normalization as the food branch, applied to trafficFee.
				String content = trafficFee.getText().toString();
				if(content.startsWith(".")){
					trafficFee.setText("0"+content);
				}else{
					if (content.equals("")) {
						trafficFee.setText("0");
					}else if(content.startsWith("0")){
						if(content.length()!=1){
							if(!content.startsWith("0.")){
								char[] chars = content.toCharArray();
								int i;
								for(i=0;i<chars.length;i++){
									if(chars[i]!='0'){
										break;
									}
								}
								String c = content.substring(i, content.length());
								if(c.equals("")){
									trafficFee.setText("0");
								}else{
									trafficFee.setText(c);
								}
							}
						}
					}
				}
				// Recomputed from all four fields, as in the food branch.
				currentTotal = new BigDecimal(0);
				currentTotal = currentTotal.add(
						new BigDecimal(foodFee.getText().toString()))
						.add(new BigDecimal(checkFee.getText().toString()))
						.add(new BigDecimal(
								trafficFee.getText().toString()))
								.add(new BigDecimal(
										otherFee.getText().toString()));
						totalView.setText("今日消费"
								+ DateUtil
								.formatThousands(currentTotal.doubleValue() + "")
								+ "元");
			}
		} else if (v.equals(otherFee)) {
			if (hasFocus) {
				if (otherFee.getText().toString().equals("0")) {
					otherFee.setText("");
				}
			} else {
				// Same normalization as the food branch, applied to otherFee.
				String content = otherFee.getText().toString();
				if(content.startsWith(".")){
					otherFee.setText("0"+content);
				}else{
					if (content.equals("")) {
						otherFee.setText("0");
					}else if(content.startsWith("0")){
						if(content.length()!=1){
							if(!content.startsWith("0.")){
								char[] chars = content.toCharArray();
								int i;
								for(i=0;i<chars.length;i++){
									if(chars[i]!='0'){
										break;
									}
								}
								String c = content.substring(i, content.length());
								if(c.equals("")){
									otherFee.setText("0");
								}else{
									otherFee.setText(c);
								}
							}
						}
					}
				}
				// Recomputed from all four fields, as in the food branch.
				currentTotal = new BigDecimal(0);
				currentTotal = currentTotal.add(
						new BigDecimal(foodFee.getText().toString()))
						.add(new BigDecimal(checkFee.getText().toString()))
						.add(new BigDecimal(
								trafficFee.getText().toString()))
								.add(new BigDecimal(
										otherFee.getText().toString()));
						totalView.setText("今日消费"
								+ DateUtil
								.formatThousands(currentTotal.doubleValue() + "")
								+ "元");
			}
		}
	}

	/**
	 * Adds an amount entered in a dialog onto the fee field named by a tag, then moves focus there
	 * and refreshes the total. It keeps a reference to the activity that created it.
	 */
	public static class BroadcastXMLReceiverForBill extends BroadcastReceiver {
		final CreateBillActivity activity;

		public BroadcastXMLReceiverForBill(CreateBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "success" message is handled; any other value, or a missing extra, does
			// nothing.
			String message = intent.getStringExtra("message");
			if ("success".equals(message)) {
				// The dialog's value arrives through the "number" preferences: "tag" picks the
				// field (food, check, traffic or other), and "number" holds the amount text.
				SharedPreferences number = activity.getSharedPreferences("number", Context.MODE_PRIVATE);
				String tag = number.getString("tag", "");
				String input = number.getString("number", "");
				BigDecimal current = new BigDecimal(0);
				// An empty amount counts as zero. A lone "." shows a toast and also counts as
				// zero, so the field is still rewritten, for example "12" becomes "12.0".
				if (!input.equals("")) {
					if(input.equals(".")){
						Toast.makeText(activity,"请输入合理金额",Toast.LENGTH_SHORT).show();
					}else{
						current = new BigDecimal(input);
					}
				}
				// An unknown tag changes no field.
				if (tag.equals("food")) {
					if (activity.foodFee.getText().toString() == null
							|| activity.foodFee.getText().toString().equals("")) {
						// For an empty field, the amount is written as is, without the 99999
						// limit.
						activity.foodFee.setText(current.add(new BigDecimal("0"))
								.doubleValue() + "");
					} else {
						// The sum must stay below 99999. For example, field "12.5" plus "3" shows
						// "15.5", while "99990" plus "9" is rejected with a toast and the field is
						// kept.
						if(current.add(new BigDecimal(activity.foodFee.getText().toString()))
								.doubleValue()<99999){
							activity.foodFee.setText(current
									.add(new BigDecimal(activity.foodFee.getText().toString()))
									.doubleValue() + "");
							// Focus is moved onto the field that was just updated.
							activity.trafficFee.clearFocus();
							activity.checkFee.clearFocus();
							activity.otherFee.clearFocus();
							activity.foodFee.requestFocus();
						}else{
							Toast.makeText(activity,"请输入合理金额",Toast.LENGTH_SHORT).show();
						}
					}
				} else if (tag.equals("check")) {
					if (activity.checkFee.getText().toString() == null
							|| activity.checkFee.getText().toString().equals("")) {
						activity.checkFee.setText(current.add(new BigDecimal("0"))
								.doubleValue() + "");
					} else {
						if(current.add(new BigDecimal(
								activity.checkFee.getText().toString())).doubleValue()<99999){
							activity.checkFee.setText(current.add(
									new BigDecimal(
											activity.checkFee.getText().toString()))
									.doubleValue()
									+ "");
							activity.trafficFee.clearFocus();
							activity.foodFee.clearFocus();
							activity.otherFee.clearFocus();
							activity.checkFee.requestFocus();
						}else{
							Toast.makeText(activity,"请输入合理金额",Toast.LENGTH_SHORT).show();
						}
					}
				} else if (tag.equals("traffic")) {
					if (activity.trafficFee.getText().toString() == null
							|| activity.trafficFee.getText().toString().equals("")) {
						activity.trafficFee.setText(current
								.add(new BigDecimal("0"))
								.doubleValue() + "");
					} else {
						if(current.add(new BigDecimal(activity.trafficFee.getText().toString()))
								.doubleValue()<99999){
							activity.trafficFee.setText(current.add(
									new BigDecimal(activity.trafficFee.getText().toString()))
									.doubleValue() + "");
							// Here focus is requested before the other fields are cleared.
							activity.trafficFee.requestFocus();
							activity.foodFee.clearFocus();
							activity.checkFee.clearFocus();
							activity.otherFee.clearFocus();
						}else{
							Toast.makeText(activity,"请输入合理金额",Toast.LENGTH_SHORT).show();
						}
					}
				} else if (tag.equals("other")) {
					if (activity.otherFee.getText().toString() == null
							|| activity.otherFee.getText().toString().equals("")) {
						activity.otherFee.setText(current.add(new BigDecimal("0"))
								.doubleValue() + "");
					} else {
						if(current.add(
								new BigDecimal(activity.otherFee.getText().toString())).doubleValue()<99999){
							activity.otherFee.setText(current.add(
									new BigDecimal(activity.otherFee.getText().toString()))
									.doubleValue() + "");
							activity.trafficFee.clearFocus();
							activity.foodFee.clearFocus();
							activity.checkFee.clearFocus();
							activity.otherFee.requestFocus();
						}else{
							Toast.makeText(activity,"请输入合理金额",Toast.LENGTH_SHORT).show();
						}
					}
				}
				// A field that already had focus sees no focus change, so the total is refreshed here.
				if (activity.getCurrentFocus() != null) {
					activity.onFocusChange(activity.getCurrentFocus(), false);
				}
			}
		}

	}

	/**
	 * On "success" in "msg", applies the picked date, shows it, and then either loads that day's bill
	 * or resets the form to zero.
	 */
	public static class BroadcastXMLReceiverForDate extends BroadcastReceiver {
		/**
		 * Activity this receiver updates; it must be set before a broadcast arrives, because
		 * onReceive dereferences it.
		 */
		CreateBillActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("msg");
			if ("success".equals(message)) {
				// A day later than today leaves date unchanged, so the label and lookup below then
				// use the previous date.
				activity.checkSelectedDate();
				activity.dateView.clearComposingText();
				activity.dateView.setText(activity.date);
				BillDao dao = new BillDao();
				activity.bill = dao.getBillByDate(activity, activity.date);
				if (activity.bill != null) {
					// The stored bill replaces whatever the fields held.
					activity.hasBill = true;
					activity.showExistingBill();
				} else {
					// With no bill, the fees are set to "0", so the total can parse them.
					activity.hasBill = false;
					activity.foodFee.setText("0");
					activity.checkFee.setText("0");
					activity.trafficFee.setText("0");
					activity.otherFee.setText("0");
					activity.descView.setText("");
					activity.totalView.setText("今日消费0.0元");
				}
			}
		}

	}
}
