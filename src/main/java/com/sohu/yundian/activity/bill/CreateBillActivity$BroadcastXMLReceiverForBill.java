package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Adds the amount in preference "number" to the field named by "tag" (food, check, traffic or
 * other). A field that already has text is updated only when the sum stays below 99999; otherwise
 * a toast is shown and the field is kept.
 */
public class CreateBillActivity$BroadcastXMLReceiverForBill extends BroadcastReceiver {
		final CreateBillActivity activity;

		public CreateBillActivity$BroadcastXMLReceiverForBill(CreateBillActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			// Only a "message" of "success" is handled.
			if ("success".equals(message)) {
				SharedPreferences number = activity.getSharedPreferences("number", 0);
				String tag = number.getString("tag", "");
				String input = number.getString("number", "");
				BigDecimal current = new BigDecimal(0);
				// Empty input counts as 0. A lone "." shows a toast and then continues with 0.
				if (!input.equals("")) {
					if(input.equals(".")){
						Toast.makeText(activity,"请输入合理金额",Toast.LENGTH_SHORT).show();
					}else{
						current = new BigDecimal(input);
					}
				}
				if (tag.equals("food")) {
					if (activity.foodFee.getText().toString() == null
							|| activity.foodFee.getText().toString().equals("")) {
						// An empty field takes the entered amount directly, without the 99999
						// check.
						activity.foodFee.setText(current.add(new BigDecimal("0"))
								.doubleValue() + "");
					} else {
						// doubleValue plus "" writes the sum as a double, e.g. "12" plus "3" gives
						// "15.0" and "12" plus "3.5" gives "15.5".
						if(current.add(new BigDecimal(activity.foodFee.getText().toString()))
								.doubleValue()<99999){
							activity.foodFee.setText(current
									.add(new BigDecimal(activity.foodFee.getText().toString()))
									.doubleValue() + "");
							// Clearing the other fields runs onFocusChange on whichever one held
							// focus, which tidies it and refreshes the total.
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
