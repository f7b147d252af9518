/*
 * Validates and saves the date picked in SetExpectedDateActivity: with periodType 1 it is the due
 * date itself, otherwise it is the last menstrual date from which a due date is derived; the due
 * date is stored through YunqiDao, copied into AppManager.expectedDate, and YunQingActivity is
 * opened.
 */
package com.sohu.yundian.activity.menu;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sohu.yundian.activity.yunqing.YunQingActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.YunqiDao;
import com.sohu.yundian.model.DateRecord;

import java.text.ParseException;
import java.util.Date;

final class ExpectedDateSaveListener implements View.OnClickListener
{
	final SetExpectedDateActivity activity;
	
	ExpectedDateSaveListener(final SetExpectedDateActivity setExpectedDateActivity) {
		super();
		activity = setExpectedDateActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.datePicker.clearFocus();
		activity.cycleRecord = new DateRecord();
		final int nowYear = activity.datePicker.getYear();
		final int nowMonth = activity.datePicker.getMonth() + 1;
		final int nowDay = activity.datePicker.getDayOfMonth();
		// The parts are not zero-padded; SimpleDateFormat parsing still accepts one-digit month
		// and day fields.
		final String date = nowYear + "-" + nowMonth + "-" + nowDay;
		if (activity.periodType == 1) {
			try {
				// The parsed date is at midnight while now includes the time of day, so picking
				// today gives a negative difference and is refused as a due date.
				long diffMillis = activity.dateFormat.parse(date).getTime() - new Date().getTime();
				if (diffMillis < 0L) {
					Toast.makeText(activity, "请设置正确的预产期", Toast.LENGTH_SHORT).show();
					return;
				}
				diffMillis = activity.dateFormat.parse(date).getTime() - new Date().getTime();
				final int days = (int)(diffMillis / 1000 / 60 / 60 / 24);
				// A due date 280 or more whole days ahead is refused as well.
				if (days >= 280) {
					Toast.makeText(activity, "请设置正确的预产期", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.cycleRecord.setDate(activity.dateFormat.parse(date));
			}
			catch (ParseException e) {
				e.printStackTrace();
				return;
			}
		}
		else {
			try {
				// Here the date must lie in the past and less than 280 whole days back; today
				// passes because its midnight precedes now.
				long diffMillis = new Date().getTime() - activity.dateFormat.parse(date).getTime();
				if (diffMillis < 0L) {
					Toast.makeText(activity, "请设置正确的末次月经时间", Toast.LENGTH_SHORT).show();
					return;
				}
				diffMillis = new Date().getTime() - activity.dateFormat.parse(date).getTime();
				final int days2 = (int)(diffMillis / 1000 / 60 / 60 / 24);
				if (days2 >= 280) {
					Toast.makeText(activity, "请设置正确的末次月经时间", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.cycleRecord.setDate(SetExpectedDateActivity.calculateDueDate(activity.dateFormat.parse(date)));
			}
			catch (ParseException e) {
				e.printStackTrace();
				return;
			}
		}
		final YunqiDao yunqiDao = new YunqiDao();
		yunqiDao.saveYunqi(activity, activity.cycleRecord);
		AppManager.expectedDate = yunqiDao.loadYunqi(activity).getDate();
        final Intent intent = new Intent(activity, YunQingActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}
}
