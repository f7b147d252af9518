/*
 * Shows the pregnancy week, the week of the next check and any pending check reminder, and saves
 * that reminder as an exact alarm. The date and time are picked in AlarmDateActivity, opened
 * through AlarmDateOpenListener, which stores them in "set_alarm_date". onResume runs again on
 * return, reloads them and refreshes the summary line before any save. Saving copies the reminder
 * into "alarm_record", where AlarmReceiver looks it up when the alarm fires.
 */
package com.sohu.yundian.activity.warn;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.database.CheckDao;
import com.sohu.yundian.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmActivity extends BaseActivity implements View.OnClickListener {
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	int year;
	int month;
	int day;
	Calendar ca;
	private TextView warmText;
	private Button expectedDateBtn, setTimeBtn, alarmTypeBtn, saveBtn;
	private SharedPreferences alarmPreferences, pf;
	private SharedPreferences.Editor alarmEditor;
	/**
	 * Toggled by alarmTypeBtn and saved as the text "0" or "1" under "sign"; AlarmReceiver posts a
	 * bare sound notification for "0" and a titled notification otherwise.
	 */
	private int alarmType = 0; // 0 为铃声，1 为通知栏提醒
	/**
	 * dateStr and timeStr hold the "yyyy-MM-dd" and "H:mm" text loaded in onResume, empty when
	 * nothing is picked; weekDay is today's weekday until a picked date replaces it.
	 */
	String dateStr, timeStr, weekDay;
	private TextView warmText1;
	private TextView warmText2;
	private TextView warmText3;

	/**
	 * Maps Calendar.DAY_OF_WEEK, 1 for Sunday up to 7 for Saturday, onto the zero-based name
	 * table; a Wednesday gives 4, then index 3, the fourth name.
	 */
	private static String getWeekDayByDate(Date date) {
		String dayNames[] = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		day = (day < 0) ? 0 : day;
		return dayNames[day];
	}

	@Override
	public void onClick(View v) {
		if (v.equals(expectedDateBtn)) { // 修改日期
			startActivity(new Intent(AlarmActivity.this, SetExpectedDateActivity.class));
		} else if (v.equals(saveBtn)) { // 保存
			// Stored as a string because AlarmReceiver reads it back with getString.
			alarmEditor.putString("sign", alarmType + "");
			// The date and time texts serve as their own keys, so AlarmReceiver can test whether
			// today's date and the current minute were saved; a reminder at 8:05 is stored under
			// the key "8:05".
			alarmEditor.putString(dateStr, dateStr);
			alarmEditor.putString(timeStr, timeStr);
			// Committed before the alarm is set, so the records are on disk before the receiver
			// can run.
			alarmEditor.commit();
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(AlarmActivity.this, AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmActivity.this, 0, intent, 0);
			// One exact alarm that wakes the device at the chosen minute, the minute the receiver
			// matches on. Saving again reuses the same intent and request code 0, so the earlier
			// alarm is replaced. With no time chosen there is nothing to set.
			try {
				am.setExact(AlarmManager.RTC_WAKEUP, new SimpleDateFormat("yyyy-MM-dd H:mm").parse(dateStr + " " + timeStr).getTime(), pendingIntent);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			finish();
		} else if (v.equals(alarmTypeBtn)) { // 切换闹钟方式
			if (alarmType == 0) {
				alarmTypeBtn.setBackgroundResource(R.drawable.warn_choice_zhuomian);
				alarmType = 1;
			} else {
				alarmTypeBtn.setBackgroundResource(R.drawable.warn_choice_naozhong);
				alarmType = 0;
			}
		}
	}

	private TextView weekTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_warn_time);
		this.registerActivity(this);

		weekTextView = (TextView) findViewById(R.id.week_number);
		expectedDateBtn = (Button) findViewById(R.id.update_expectedDate);
		warmText1 = (TextView) findViewById(R.id.warm_nextTime);
		warmText2 = (TextView) findViewById(R.id.warm_nextTime2);
		warmText = (TextView) findViewById(R.id.warm_type);
		warmText3 = (TextView) findViewById(R.id.warm_warmdate);

		setTimeBtn = (Button) findViewById(R.id.setTime);
		setTimeBtn.setOnClickListener(new AlarmDateOpenListener(this));
		alarmTypeBtn = (Button) findViewById(R.id.alarmtype);
		saveBtn = (Button) findViewById(R.id.save);
		alarmPreferences = getSharedPreferences("alarm_record", 0);
		alarmEditor = alarmPreferences.edit();

		// DateUtil.getCurrentWeek feeds both the week label and the CheckDao lookup of the next
		// check week shown in the second line.
		weekTextView.setText("怀孕" + DateUtil.getCurrentWeek() + "周");
		CheckDao checkDao = new CheckDao();
		warmText1.setText(getString(R.string.next_check_warm_before));
		warmText2.setText(getString(R.string.next_check_warm_middle) + 
				checkDao.getNextCheckWeek(this, DateUtil.getCurrentWeek()) + 
					getString(R.string.next_check_warm_after));
		expectedDateBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		alarmTypeBtn.setOnClickListener(this);
		warmText.setText("设置提醒方式");
		ca = Calendar.getInstance();
		year = ca.get(Calendar.YEAR);
		month = ca.get(Calendar.MONTH);
		day = ca.get(Calendar.DAY_OF_MONTH);
		weekDay = getWeekDayByDate(new Date()); // 通过系统日期得到周X
	}

	@Override
	protected void onResume() {
		super.onResume();

		pf = getSharedPreferences("set_alarm_date", Activity.MODE_PRIVATE);
		dateStr = pf.getString("dateStr", "");
		timeStr = pf.getString("timeStr", "");
		// getString falls back to "" here, so an unset date or time shows the prompt instead of a
		// reminder.
		if (dateStr == null || dateStr.equals("") || timeStr == null || timeStr.equals("")) {
			warmText3.setText("您可以设置孕检提醒时间");
		} else {
			try {
				// If the stored date does not parse, weekDay keeps its earlier value, today's
				// weekday from onCreate or the last date shown.
				weekDay = getWeekDayByDate(sdf.parse(dateStr)); // 通过自定义日期得到周X
			} catch (ParseException e) {
				e.printStackTrace();
			}
			warmText3.setText(dateStr + " " + weekDay + " " + timeStr);
		}
	}

}
