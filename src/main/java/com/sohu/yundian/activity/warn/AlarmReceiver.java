/*
 * Runs when the alarm set by AlarmActivity fires and decides whether a check reminder is due. It
 * formats today's date and the current hour and minute the same way AlarmActivity stored them, and
 * looks both up as keys in "alarm_record". When both are found it posts notification 1, either a
 * bare sound notification or a titled one that opens StartupActivity, depending on "sign", and
 * then empties both "alarm_record" and "set_alarm_date".
 */
package com.sohu.yundian.activity.warn;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 接收定时器的实现类，用来比较时，如果当前时间和设定的时间一样，就提醒用户
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Called when the alarm set for the chosen minute goes off. It fires only when today's date
	 * and the current time both exist as keys in "alarm_record".
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences pf = context.getSharedPreferences("alarm_record",0);
		SharedPreferences pf_settime = context.getSharedPreferences("set_alarm_date",0);
		SharedPreferences.Editor settime_editor = pf_settime.edit();
		String nameDate = sdf.format(new Date());
		Log.v("dateString", nameDate);
		String recordDate = pf.getString(nameDate, ""); // 当天的提醒日期记录

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String minute = Calendar.getInstance().get(Calendar.MINUTE) + "";
		// Pads a one-digit minute so 8:05 yields the key "8:05", matching the "H:mm" text; the
		// hour is left unpadded for the same reason.
		if (Integer.parseInt(minute) < 10) {
			minute = "0" + minute;
		}
		Log.v("minute", minute);
		String recordTime = pf.getString(hour + ":" + minute, ""); // 当前时刻的提醒时间记录
		// AlarmActivity commits "sign" together with the date and time keys, and this method
		// clears them together, so it is set whenever both keys are found.
		String sign = pf.getString("sign", null); //响铃方式

		if (!recordDate.equals("") && !recordTime.equals("")) {
			if(sign.equals("0")){
				Notification notification = new Notification();
				notification.sound = Uri.parse("file:///sdcard/sohu/music.mp3");

				NotificationManager nm = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
				// Both branches use id 1, so a newer reminder replaces an earlier one still on
				// screen.
				nm.notify(1, notification);
			} else {
				Log.v("Notification", "Notification");
				String ns = Context.NOTIFICATION_SERVICE;
				CharSequence tickerText = "孕检提醒";
				long when = System.currentTimeMillis();
				Notification notification = new Notification(R.drawable.icon, tickerText, when);
				notification.defaults = Notification.DEFAULT_SOUND;    
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Context appContext = MyApplication.getInstance();
				CharSequence contentTitle = "孕检提醒了";
				CharSequence contentText = "今天是孕检的日子，祝您心情愉快";

				Intent notificationIntent = new Intent();
				notificationIntent.setComponent(new ComponentName("com.sohu.yundian.activity","com.sohu.yundian.activity.StartupActivity"));			
				
				PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,notificationIntent, 0);

				notification.setLatestEventInfo(appContext, contentTitle,
						contentText, contentIntent);

				NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(ns);

				mNotificationManager.notify(1, notification);

			}
			
			// 删除闹钟记录
			pf.edit().clear().commit();
			// Clearing the picked date and time too makes AlarmActivity show its prompt again and
			// leaves AlarmDateActivity with no previous choice to restore.
			settime_editor.clear().commit();
		}
	}
}
