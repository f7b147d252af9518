/*
 * Builds a BalanceRecord from the four fee fields, the description text and the activity's date,
 * writes it with BillDao, and closes the screen. billId picks the write. A nonzero id loaded in
 * onResume updates that record, and the default 0 inserts a new one.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;

import java.math.BigDecimal;

/** 保存账单 */
final class SaveBillClickListener implements View.OnClickListener {
	final UpdateBillActivity activity;

	SaveBillClickListener(UpdateBillActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		TextView foodFeeInput = (TextView) this.activity
				.findViewById(R.id.food_fee);
		TextView trafficFeeInput = (TextView) this.activity
				.findViewById(R.id.traffic_fee);
		TextView checkFeeInput = (TextView) this.activity
				.findViewById(R.id.check_fee);
		TextView otherFeeInput = (TextView) this.activity
				.findViewById(R.id.other_fee);
		TextView billCode = (TextView) this.activity
				.findViewById(R.id.bill_desc);
		// Each fee is parsed from its field text with the BigDecimal constructor. A field must
		// therefore be empty or hold a decimal such as "12.50", because any other text makes the
		// constructor throw before anything is saved.
		BalanceRecord bill = new BalanceRecord();
		// An empty field is saved as 0.
		if (foodFeeInput.getText().toString() == null
				|| foodFeeInput.getText().toString().equals("")) {			
				bill.setFood(new BigDecimal(0));
		} else {			
			bill.setFood(new BigDecimal(foodFeeInput.getText().toString()));
		}
		if (checkFeeInput.getText().toString() == null
				|| checkFeeInput.getText().toString().equals("")) {			
				bill.setCheckFee(new BigDecimal(0));
		} else {
			bill.setCheckFee(new BigDecimal(checkFeeInput.getText().toString()));
		}
		if (trafficFeeInput.getText().toString() == null
				|| trafficFeeInput.getText().toString().equals("")) {			
				bill.setTraffic(new BigDecimal(0));
		} else {
			bill.setTraffic(new BigDecimal(trafficFeeInput.getText().toString()));
		}
		if (otherFeeInput.getText().toString() == null
				|| otherFeeInput.getText().toString().equals("")) {
			bill.setOther(new BigDecimal(0));
		} else {
			bill.setOther(new BigDecimal(otherFeeInput.getText().toString()));
		}
		bill.setDescription(billCode.getText().toString());
		// activity.date is whatever onResume or the date receiver last set. A date changed in the
		// date dialog is therefore saved with this record.
		bill.setDate(activity.date);
		BillDao billDao = new BillDao();
		// 默认拥有id为0
		if (activity.billId != 0) {
			bill.setId(activity.billId);
			billDao.updateBill(activity, bill);
		} else {
			billDao.insertBill(activity, bill);
		}
		this.activity.finish();
	}

}
