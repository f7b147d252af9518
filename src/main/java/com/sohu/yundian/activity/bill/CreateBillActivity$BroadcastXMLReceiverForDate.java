package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.yundian.database.BillDao;

/**
 * On "success" in "msg", applies the picked date, shows it, and then either loads that day's bill
 * or blanks the form.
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
					// With no bill, the fields are set to "" rather than "0".
					activity.hasBill = false;
					activity.foodFee.setText("");
					activity.checkFee.setText("");
					activity.trafficFee.setText("");
					activity.otherFee.setText("");
					activity.descView.setText("");
				}
			}
		}

	}
