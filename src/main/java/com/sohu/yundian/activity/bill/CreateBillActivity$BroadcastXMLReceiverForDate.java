package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.yundian.database.BillDao;

/**
 * On "success" in "msg", applies the picked date, shows it, and then either loads that day's bill
 * or resets the form to zero.
 */
public class CreateBillActivity$BroadcastXMLReceiverForDate extends BroadcastReceiver {
		CreateBillActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("msg");
			if ("success".equals(message)) {
				activity.checkSelectedDate();
				activity.dateView.clearComposingText();
				activity.dateView.setText(activity.date);
				BillDao dao = new BillDao();
				activity.bill = dao.getBillByDate(activity, activity.date);
				if (activity.bill != null) {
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
