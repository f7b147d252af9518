/*
 * Picker screen for the check reminder's date and time, with no title bar and a 24-hour time
 * picker. It restores the last choice from "set_alarm_date" and, on OK, writes the new one back as
 * "yyyy-MM-dd" and "H:mm" text and closes; AlarmActivity reads the same keys when it resumes.
 */
package com.sohu.yundian.activity.warn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.leiti.yunqi.R;

public class AlarmDateActivity extends Activity implements View.OnClickListener {
	private DatePicker dp;
	private TimePicker time;
	private Button okBtn, cancelBtn;
	private int hour = 8, minute = 0;// 默认设置早晨8点
	private SharedPreferences alarm_date;
	private SharedPreferences.Editor alarm_date_editor;
	String dateStr, timeStr;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call stays above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉title
		setContentView(R.layout.alarm_change_date);
		dp = (DatePicker) findViewById(R.id.datePicker);
		time = (TimePicker) findViewById(R.id.timePicker);
		okBtn = (Button) findViewById(R.id.alarm_ok_btn);
		cancelBtn = (Button) findViewById(R.id.alarm_cencle_btn);
		time.setIs24HourView(true);
		alarm_date = getSharedPreferences("set_alarm_date",
				Activity.MODE_PRIVATE);
		alarm_date_editor = alarm_date.edit();

		// 查询上次设置的日期，初始化到date picker控件
		dateStr = alarm_date.getString("dateStr", "");
		timeStr = alarm_date.getString("timeStr", "");
		if(!(dateStr == null || dateStr.equals("") || timeStr == null || timeStr.equals(""))){
			// Splitting relies on the formats written in onClick: "8:05" gives hour 8 and minute
			// 5, and the date gives year, month and day in that order.
			String timeParts[] = timeStr.split(":");
			String dateParts[] = dateStr.split("-");
			int myYear = Integer.parseInt(dateParts[0]);
			int myMonth = Integer.parseInt(dateParts[1]);
			int myDay = Integer.parseInt(dateParts[2]);
			int myHour = Integer.parseInt(timeParts[0]);
			int myMin = Integer.parseInt(timeParts[1]);
			// The stored month is 1-based while DatePicker counts from 0, so March, stored as 3,
			// becomes 2.
			dp.init(myYear, myMonth-1, myDay, null);
			time.setCurrentHour(myHour);
			time.setCurrentMinute(myMin);
		}
		
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.equals(cancelBtn)) {
			finish();
		} else if (v.equals(okBtn)) {
			int mYear = dp.getYear();
			int mMonth = dp.getMonth() + 1;
			int mDay = dp.getDayOfMonth();
			String selectedDate = mYear + "-" + put2Digit(mMonth) + "-" + put2Digit(mDay);
			hour = time.getCurrentHour();
			minute = time.getCurrentMinute();
			String minuteStr = "";
			if (minute < 10) {
				minuteStr = "0" + minute;
			} else {
				minuteStr = minute + "";
			}
			// The hour stays unpadded and only the minute gets a zero, so 8 and 5 become "8:05",
			// the same form AlarmActivity parses with "H:mm" and AlarmReceiver rebuilds.
			String selectedTime = hour + ":" + minuteStr;
			
			alarm_date_editor.putString("dateStr", selectedDate);
			alarm_date_editor.putString("timeStr", selectedTime);
			alarm_date_editor.commit();
			finish();
		}
	}
	
	/**
	 * Pads values below 10 with a leading zero, so 3 becomes "03" and 12 stays "12".
	 */
	private static String put2Digit(int i) {
		if(i < 10) {
			return "0"+i;
		} else {
			return i+"";
		}
	}

}
