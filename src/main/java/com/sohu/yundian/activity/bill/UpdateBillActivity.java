/*
 * Edits one day's bill. onResume loads the record for the intent's date into four fee fields, and
 * clicks, focus changes and two broadcasts then change those fields until SaveBillClickListener
 * writes them back. Each add button opens an AmountInputDialog, whose confirm stores a tag and an
 * amount in the "number" preferences and broadcasts; BroadcastXMLReceiverForBill then adds that
 * amount to the matching field. A broadcast with the ChangeDateDialog action makes
 * BroadcastXMLReceiverForDate read the new date from the "edd" preferences. When a fee field loses
 * focus, onFocusChange normalises its text and recomputes the total shown in totalView.
 */
package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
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

/** 编辑账单 */
public class UpdateBillActivity extends BaseActivity implements View.OnFocusChangeListener{
	/**
	 * Stays 0 until onResume finds a stored record. SaveBillClickListener inserts while it is 0
	 * and updates by this id otherwise.
	 */
	Integer billId = 0;
	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy, so they live
	 * exactly as long as the activity.
	 */
	private BroadcastXMLReceiverForDate dateReceiver;
	private BroadcastXMLReceiverForBill billReceiver;
	/**
	 * The fee fields are package-private so the listeners and receivers in this package can read
	 * and set them. Whenever a total is computed, all four must hold text that BigDecimal can
	 * parse.
	 */
	EditText foodFeeInput;
	EditText trafficFeeInput;
	EditText checkFeeInput;
	private TextView billDescView;
	EditText otherFeeInput;
	private TextView totalView;
	TextView dateView;
	TextView weekView;
	/**
	 * A yyyy-MM-dd string. onResume sets it from the intent and then from the stored record if
	 * there is one, and the date receiver replaces it through loadSavedDate.
	 */
	String date;
	private Button addFoodButton;
	private Button addCheckFeeButton;
	private Button addTrafficButton;
	private Button addOtherButton;
	private Button saveButton;
	private Button cancelButton;
	/**
	 * The record loaded in onResume. When it is null, the fields keep their current text and
	 * billId keeps its value.
	 */
	private BalanceRecord bill;
	
	/**
	 * Rebuilt from all four fee fields each time one of them loses focus or takes an added amount,
	 * then shown in totalView.
	 */
	private BigDecimal total = new BigDecimal(0);
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * 读取SharedPreferences
	 */
	public final void loadSavedDate() {
		// Reads the date chosen in the date dialog. A missing key reads as 0, so with nothing
		// saved the date becomes "0-00-00".
		SharedPreferences prefs = getSharedPreferences("edd", MODE_PRIVATE);
		int year = prefs.getInt("year", 0);
		int month = prefs.getInt("month", 0);
		int day = prefs.getInt("day", 0);
		// Parts are zero-padded to yyyy-MM-dd: month 3 and day 5 end in "-03-05".
		date = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}
	
	/**
	 * Only calls super.finish(). CancelBillClickListener and SaveBillClickListener close the
	 * screen through this method.
	 */
	@Override
	public void finish(){
		super.finish();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_bill);
        super.registerActivity(this);
        // One receiver listens for the date dialog's action and one for the amount dialog's
        // action. DialogConfirmListener sends the latter with setPackage, which limits it to this
        // app.
        IntentFilter dateIf = new IntentFilter(
				"com.sohu.yundian.activity.bill.ChangeDateDialog");
		dateReceiver = new BroadcastXMLReceiverForDate(UpdateBillActivity.this);
		registerAppReceiver(dateReceiver, dateIf);
		IntentFilter billIf = new IntentFilter(
				"com.sohu.yundian.activity.bill.AddBillDialog");
		billReceiver = new BroadcastXMLReceiverForBill(UpdateBillActivity.this);
		registerAppReceiver(billReceiver, billIf);
		// The views are looked up after setContentView, because findViewById returns null before
		// the layout is set.
		this.foodFeeInput = (EditText) findViewById(R.id.food_fee);
		this.trafficFeeInput = (EditText) findViewById(R.id.traffic_fee);
		this.checkFeeInput = (EditText) findViewById(R.id.check_fee);
		this.otherFeeInput = (EditText) findViewById(R.id.other_fee);
		this.billDescView = (TextView) findViewById(R.id.bill_desc);
		this.totalView = (TextView) findViewById(R.id.total);
		this.dateView = (TextView) findViewById(R.id.date);
		this.weekView = (TextView) findViewById(R.id.week);
		this.saveButton = (Button) findViewById(R.id.save_bill);
		this.cancelButton = (Button) findViewById(R.id.cancel_bill);
		this.addFoodButton = (Button) findViewById(R.id.add_food);
		this.addCheckFeeButton = (Button) findViewById(R.id.add_checkfee);
		this.addTrafficButton = (Button) findViewById(R.id.add_traffic);
		this.addOtherButton = (Button) findViewById(R.id.add_other);
		// Each fee starts as "0" so that the BigDecimal sums in onFocusChange and in the bill
		// receiver can parse every field before any input. onResume overwrites these values when a
		// record exists.
		foodFeeInput.setText("0");
		trafficFeeInput.setText("0");
		checkFeeInput.setText("0");
		otherFeeInput.setText("0");
    }

	/**
	 * From Android 13, a receiver registered at runtime for app broadcasts must state whether it
	 * is exported. RECEIVER_NOT_EXPORTED keeps delivery to this app, and older versions use the
	 * two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Balances the registration in onCreate. Without it, the receivers would outlive the
		// destroyed activity and the system would report them as leaked.
		unregisterReceiver(this.dateReceiver);
		unregisterReceiver(this.billReceiver);
		super.onDestroy();
	}

	/**
	 * 对输入框的有焦点时无焦点时做不同的处理，对输入值前缀为0,小数点前零的情况进行处理
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The four branches run the same steps on different fields. Each normalises its own text
		// on focus loss and then sums all four fields, so the total reflects every field and not
		// only the one that changed.
		if (v.equals(this.foodFeeInput)) {
			// On focus gain, a bare "0" is cleared so that typing does not start after it.
			if (hasFocus) {
				// 对于值为0的情况，得到焦点时清空数据
				if (this.foodFeeInput.getText().toString().equals("0"))
					this.foodFeeInput.setText("");
			} else {
				// 对于内容为空、0、前缀为0,小数点前零的情况进行处理
				String str = this.foodFeeInput.getText().toString();
				// A leading dot gets a zero in front: ".5" becomes "0.5", which BigDecimal
				// accepts.
				if (str.startsWith(".")) {
					this.foodFeeInput.setText("0" + str);
				} else if (this.foodFeeInput.getText().toString().equals("")) {
					// An emptied field goes back to "0" so the sum below can parse it.
					this.foodFeeInput.setText("0");
				} else if (str.startsWith("0") && str.length() != 1
						&& !str.startsWith("0.")) {
					// 对于零开头并且长度大于1并且后面跟的不是小数点的情况，把零去除
					char[] arr = str.toCharArray();
					// i stops at the first non-zero character. For "0075", i is 2 and the result
					// is "75". For "000", the loop runs to the end and the empty result becomes
					// "0". For "00.5", i stops at the dot and the result is ".5", which BigDecimal
					// still parses.
					int i = 0;
					for (; i < arr.length; i++) {
						if (arr[i] != '0') {
							break;
						}
					}
					String result = str.substring(i, str.length());
					if(result.equals(""))
						this.foodFeeInput.setText("0");
					else	
						this.foodFeeInput.setText(result);

				}
				// Example: food "12", check "0", traffic "3.5" and other "0" sum to 15.5. That sum
				// is passed to DateUtil.formatThousands as the text "15.5".
				total = new BigDecimal(0);				
				total = total.add(new BigDecimal(this.foodFeeInput.getText().toString()))
				.add(new BigDecimal(this.checkFeeInput.getText().toString()))
				.add(new BigDecimal(this.trafficFeeInput.getText().toString()))
				.add(new BigDecimal(this.otherFeeInput.getText().toString()));
				// 更新总开销
				this.totalView.setText("今日消费" + DateUtil.formatThousands(("" + total.doubleValue())) + "元");
			}

		}else if (v.equals(this.checkFeeInput)) {
			// Same steps as the food branch, applied to the check field.
			if (hasFocus) {
				// 对于值为0的情况，得到焦点时清空数据
				if (this.checkFeeInput.getText().toString().equals("0")) {
					this.checkFeeInput.setText("");
				}
			} else {
				// 对于内容为空、0、前缀为0,小数点前零的情况进行处理
				String str = this.checkFeeInput.getText().toString();
				if (str.startsWith(".")) {
					this.checkFeeInput.setText("0" + str);
				} else if (str.equals("")) {
					this.checkFeeInput.setText("0");
				} else if (str.startsWith("0") && str.length() != 1
						&& !str.startsWith("0.")) {
					// 对于零开头并且长度大于1并且后面跟的不是小数点的情况，把零去除
					char[] arr = str.toCharArray();
					// A lone "0" never reaches this loop because its length is 1, so it stays "0".
					int i = 0;
					for (; i < arr.length; i++) {
						if (arr[i] != '0') {
							break;
						}
					}
					String result = str.substring(i, str.length());
					if(result.equals(""))
						this.checkFeeInput.setText("0");
					else	
						this.checkFeeInput.setText(result);
				}
				total = new BigDecimal(0);
				total = total.add(new BigDecimal(this.foodFeeInput.getText().toString()))
						.add(new BigDecimal(this.checkFeeInput.getText().toString()))
						.add(new BigDecimal(this.trafficFeeInput.getText().toString()))
						.add(new BigDecimal(this.otherFeeInput.getText().toString()));
				// 更新总开销
				this.totalView.setText("今日消费" + DateUtil.formatThousands(("" + total.doubleValue())) + "元");
			}

		}else if (v.equals(this.trafficFeeInput)) {
			// Same steps as the food branch, applied to the traffic field.
			if (hasFocus) {
				// 对于值为0的情况，得到焦点时清空数据
				if (this.trafficFeeInput.getText().toString().equals("0"))
					this.trafficFeeInput.setText("");
			} else {
				// 对于内容为空、0、前缀为0,小数点前零的情况进行处理
				String str = this.trafficFeeInput.getText().toString();
				// "0.25" is neither dot-led nor stripped, because it starts with "0.", so it is
				// kept as typed.
				if (str.startsWith(".")) {
					this.trafficFeeInput.setText("0" + str);
				} else if (str.equals("")) {
					this.trafficFeeInput.setText("0");
				} else if (str.startsWith("0") && str.length() != 1
						&& !str.startsWith("0.")) {
					// 对于零开头并且长度大于1并且后面跟的不是小数点的情况，把零去除
					char[] arr = str.toCharArray();
					int i = 0;
					for (; i < arr.length; i++) {
						if (arr[i] != '0') {
							break;
						}
					}
					String result = str.substring(i, str.length());
					if("".equals(result))
						this.trafficFeeInput.setText("0");
					else
						this.trafficFeeInput.setText(result);
				}
				total = new BigDecimal(0);
				total = total.add(new BigDecimal(this.foodFeeInput.getText().toString()))
						.add(new BigDecimal(this.checkFeeInput.getText().toString()))
						.add(new BigDecimal(this.trafficFeeInput.getText().toString()))
						.add(new BigDecimal(this.otherFeeInput.getText().toString()));
				// 更新总开销
				this.totalView.setText("今日消费" + DateUtil.formatThousands(("" + total.doubleValue())) + "元");
			}

		}else if (v.equals(this.otherFeeInput)) {
			// Same steps as the food branch, applied to the other field.
			if (hasFocus) {
				// 对于值为0的情况，得到焦点时清空数据
				if (this.otherFeeInput.getText().toString().equals("0")) 
					this.otherFeeInput.setText("");
			} else {
				// 对于内容为空、0、前缀为0,小数点前零的情况进行处理
				String str = this.otherFeeInput.getText().toString();
				if (str.startsWith(".")) {
					this.otherFeeInput.setText("0" + str);
				} else if (str.equals("")) {
					this.otherFeeInput.setText("0");
				} else if (str.startsWith("0") && str.length() != 1
						&& !str.startsWith("0.")) {
					// 对于零开头并且长度大于1并且后面跟的不是小数点的情况，把零去除
					char[] arr = str.toCharArray();
					// For "007.5", i is 2 and the field becomes "7.5".
					int i = 0;
					for (; i < arr.length; i++) {
						if (arr[i] != '0') {
							break;
						}
					}
					String result = str.substring(i, str.length());
					if("".equals(result))
						this.otherFeeInput.setText("0");
					else
						this.otherFeeInput.setText(result);
				}
				total = new BigDecimal(0);
				total = total.add(new BigDecimal(this.foodFeeInput.getText().toString()))
						.add(new BigDecimal(this.checkFeeInput.getText().toString()))
						.add(new BigDecimal(this.trafficFeeInput.getText().toString()))
						.add(new BigDecimal(this.otherFeeInput.getText().toString()));
				// 更新总开销
				this.totalView.setText("今日消费" + DateUtil.formatThousands(("" + total.doubleValue())) + "元");
			}

		}
	}
	/**
	 * 根据传入的日期读取账单并填充界面，设置各按钮和输入框的监听器
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The launching intent must carry a bundle extra "date" that holds a "date" string. If the
		// bundle is absent, getBundleExtra returns null and this line throws. Because this runs on
		// every resume, the date and a stored record's fields are reloaded each time the screen
		// returns to the foreground.
		date = getIntent().getBundleExtra("date").getString("date");
		try {
			// getBillByDate declares ParseException. If it is thrown, the catch below skips the
			// date views and every listener set-up that follows in this try.
			bill = new BillDao().getBillByDate(this, date);
			if (bill != null) {
				// Each field shows its own part of the record. SaveBillClickListener writes them back
				// the same way.
				billId = bill.getId();
				// The stored date replaces the date from the intent and is what gets saved.
				date = bill.getDate();
				// The total shown here is the record's own sum, not one rebuilt from the four
				// fields.
				totalView.setText("今日消费" + DateUtil.formatThousands(("" + bill.getSum())) + "元");
				foodFeeInput.setText("" + bill.getFood());
				trafficFeeInput.setText("" + bill.getTraffic());
				checkFeeInput.setText("" + bill.getCheckFee());
				otherFeeInput.setText("" + bill.getOther());
				billDescView.setText(bill.getDescription());
			}
			dateView.setText(date);
			// The weekday is parsed from the same yyyy-MM-dd string that the date view shows.
			weekView.setText(DateUtil.parseWeekday(date, "yyyy-MM-dd"));
			// Listeners are attached here rather than in onCreate, so each resume replaces them
			// with new instances bound to this activity.
			addFoodButton.setOnClickListener(new UpdateBillFoodListener(UpdateBillActivity.this));
            addCheckFeeButton.setOnClickListener(new CheckFeeClickListener(UpdateBillActivity.this));
            addTrafficButton.setOnClickListener(new TrafficFeeClickListener(UpdateBillActivity.this));
            addOtherButton.setOnClickListener(new OtherFeeClickListener(UpdateBillActivity.this));
            saveButton.setOnClickListener(new SaveBillClickListener(UpdateBillActivity.this));
            cancelButton.setOnClickListener(new CancelBillClickListener(UpdateBillActivity.this));
            // The activity handles focus for all four fee fields, and onFocusChange tells them
            // apart with equals on the view.
            foodFeeInput.setOnFocusChangeListener(this);
			checkFeeInput.setOnFocusChangeListener(this);
			trafficFeeInput.setOnFocusChangeListener(this);
			otherFeeInput.setOnFocusChangeListener(this);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/** 接收金额输入框的广播，把输入的金额累加到对应的费用输入框 */
	public static class BroadcastXMLReceiverForBill extends BroadcastReceiver {
		final UpdateBillActivity activity;

		public BroadcastXMLReceiverForBill(UpdateBillActivity a) {
			this.activity = a;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on the value "success", which DialogConfirmListener sends.
			String result = intent.getStringExtra("message");
			if (result.equals("success")) {
				SharedPreferences prefs = activity.getSharedPreferences("number",
						Context.MODE_PRIVATE);
				// Reads what DialogConfirmListener committed. The defaults "" and "0" apply when
				// nothing is stored, and an empty tag matches no branch below, so no field
				// changes.
				String tag = prefs.getString("tag", "");
				String amount = prefs.getString("number", "0");
				BigDecimal decimal = new BigDecimal(0);
				// decimal stays 0 for empty text or a lone "."; the dot also shows a toast. The 0
				// is still added below, so a food field holding "12" becomes "12.0".
				if (!amount.equals("")) {
					if (amount.equals(".")) {
						Toast.makeText(activity, "请输入合理金额", Toast.LENGTH_SHORT).show();
					}else{
						decimal = new BigDecimal(amount);
					}
				}
				// Every tag branch follows one rule. An empty field takes the amount alone.
				// Otherwise the new sum must stay below 99999, or a toast is shown and the field
				// is left as it is. Example: field "120" plus amount "30.5" gives 150.5, written
				// as "150.5" from the double.
				if (tag.equals("food")) {
					if (activity.foodFeeInput.getText().toString() == null
							|| activity.foodFeeInput.getText().toString().equals(
									"")) {
						// The amount is written as a double's text, so "8" becomes "8.0".
						activity.foodFeeInput.setText(""
								+ (decimal.add(new BigDecimal(0)).doubleValue()));
					} else {
						if (decimal.add(
								new BigDecimal(activity.foodFeeInput
										.getText().toString())).doubleValue() < 99999) {
							activity.foodFeeInput
									.setText(""
											+ (decimal
													.add(
															new BigDecimal(activity.foodFeeInput
																	.getText().toString()))
													.doubleValue()));
							// Focus is cleared from the other fee fields and then requested here,
							// so the field that took the amount ends up focused. Any field that
							// loses focus in this step runs onFocusChange and refreshes the total.
							activity.trafficFeeInput.clearFocus();
							activity.checkFeeInput.clearFocus();
							activity.otherFeeInput.clearFocus();
							activity.foodFeeInput.requestFocus();
						} else {
							Toast.makeText(activity, "请输入合理金额", Toast.LENGTH_SHORT).show();
						}
					}
				} else if (tag.equals("check")) {
					// Same rule as the food branch, applied to the check field and its 99999
					// limit.
					if (activity.checkFeeInput.getText().toString() == null
							|| activity.checkFeeInput.getText().toString().equals(
									"")) {
						activity.checkFeeInput.setText(""
								+ (decimal.add(new BigDecimal(0)).doubleValue()));
					} else {
						if (decimal.add(
								new BigDecimal(activity.checkFeeInput
										.getText().toString())).doubleValue() < 99999) {
							activity.checkFeeInput
									.setText(""
											+ (decimal
													.add(
															new BigDecimal(activity.checkFeeInput
																	.getText().toString()))
													.doubleValue()));
							activity.trafficFeeInput.clearFocus();
							activity.foodFeeInput.clearFocus();
							activity.otherFeeInput.clearFocus();
							activity.checkFeeInput.requestFocus();
						} else {
							Toast.makeText(activity, "请输入合理金额", Toast.LENGTH_SHORT)
							.show();
						}
					}
				} else if (tag.equals("traffic")) {
					// Same rule as the food branch, applied to the traffic field.
					if (activity.trafficFeeInput.getText().toString() == null
							|| activity.trafficFeeInput.getText().toString()
									.equals("")) {
						activity.trafficFeeInput.setText(""
								+ (decimal.add(new BigDecimal(0)).doubleValue()));
					} else {
						if (decimal.add(
								new BigDecimal(activity.trafficFeeInput
										.getText().toString())).doubleValue() < 99999) {
							activity.trafficFeeInput
									.setText(""
											+ (decimal
													.add(
															new BigDecimal(activity.trafficFeeInput
																	.getText().toString()))
													.doubleValue()));
							// Here focus is requested before the others are cleared. requestFocus
							// already moves focus from whichever view held it, so the clearFocus
							// calls below do not take it away from this field.
							activity.trafficFeeInput.requestFocus();
							activity.foodFeeInput.clearFocus();
							activity.checkFeeInput.clearFocus();
							activity.otherFeeInput.clearFocus();
						} else {
							Toast.makeText(activity, "请输入合理金额", Toast.LENGTH_SHORT).show();
						}
					}
				} else if (tag.equals("other")) {
					// Same rule as the food branch, applied to the other field.
					if (activity.otherFeeInput.getText().toString() == null
							|| activity.otherFeeInput.getText().toString().equals(
									"")) {
						activity.otherFeeInput.setText(""
								+ (decimal.add(new BigDecimal(0)).doubleValue()));
					} else {
						if (decimal.add(
								new BigDecimal(activity.otherFeeInput
										.getText().toString())).doubleValue() < 99999) {
							activity.otherFeeInput
									.setText(""
											+ (decimal
													.add(
															new BigDecimal(activity.otherFeeInput
																	.getText().toString()))
													.doubleValue()));
							activity.trafficFeeInput.clearFocus();
							activity.foodFeeInput.clearFocus();
							activity.checkFeeInput.clearFocus();
							activity.otherFeeInput.requestFocus();
						} else {
							Toast.makeText(activity, "请输入合理金额", Toast.LENGTH_SHORT).show();
						}
					}
				}
				// A field that already had focus sees no focus change, so the total is refreshed here.
				if (activity.getCurrentFocus() != null)
					activity.onFocusChange(activity.getCurrentFocus(), false);
			}

		}

	}

	/** 接收日期修改的广播，刷新日期和星期 */
	public static class BroadcastXMLReceiverForDate extends BroadcastReceiver {
		final UpdateBillActivity activity;

		public BroadcastXMLReceiverForDate(UpdateBillActivity a) {
			this.activity = a;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The date dialog's status arrives under the extra "msg", while the bill broadcast
			// uses "message".
			String result = intent.getStringExtra("msg");
			// Only "success" is acted on. The stored record is kept; a save updates it by billId,
			// which moves it to the new date.
			if (result.equals("success")) {
				// Must run before the views are updated, because both views read activity.date,
				// which loadSavedDate rebuilds from the "edd" preferences.
				activity.loadSavedDate();
				// Drops any input-method composing spans from the date view before its text is
				// replaced.
				activity.dateView.clearComposingText();
				activity.dateView.setText(activity.date);
				try {
					// If parsing fails, the ParseException is only printed, and the weekday view
					// keeps its old text while the date view already shows the new date.
					activity.weekView.setText(DateUtil.parseWeekday(activity.date,
							"yyyy-MM-dd"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
