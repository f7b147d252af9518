package com.sohu.yundian.activity.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.yundian.util.DateUtil;

import java.text.ParseException;

/**
 * On "success" in "msg", reloads the date from "edd" and updates both labels. If parsing fails,
 * the weekday text is left as it was.
 */
public class DetailBillActivity$BroadcastXMLReceiver extends BroadcastReceiver {
		DetailBillActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("msg");
			if ("success".equals(message)) {
				activity.loadCurrentDate();
				activity.dateView.clearComposingText();
				activity.dateView.setText(activity.currentDate);
				try {
					activity.weekView.setText(DateUtil.parseWeekday(activity.currentDate,
							"yyyy-MM-dd"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

	}
