/*
 * Robolectric tests for the checkup reminder. AlarmActivity is reached from the tools hub with
 * week 22 set, and the date and minute are chosen in AlarmDateActivity. Saving writes the choice
 * to the "alarm_record" preferences and schedules one exact wake-up alarm aimed at AlarmReceiver.
 * The receiver tests write the preferences "alarm_record" and "set_alarm_date" directly and then
 * call onReceive, which posts a notification only when the stored date and minute are now. Further
 * tests cover CheckDao's checkup-week lookups and the message InformationActivity shows.
 */
package com.sohu.yundian.activity.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.StartupActivity;
import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.activity.tools.ToolsMainActivity;
import com.sohu.yundian.activity.tools.ToolsTest;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.CheckDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The checkup reminder: set it, save it, and the receiver that posts it at its minute.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppManager.activities.clear();
		// Week 22 is what makes the screen show 怀孕22周 with the next checkup in week 24.
		ToolsTest.setWeek(22);
	}

	@Test
	public void reminderIsPickedShownAndScheduled() throws Exception {
		ToolsMainActivity hub = ToolsTest.hub();
		hub.findViewById(R.id.check_help).performClick();
		// The alarm screen is built here rather than through ToolsTest.open so the controller is
		// kept for the pause and resume cycle below.
		ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup();
		AlarmActivity alarm = controller.get();
		assertEquals("怀孕22周", text(alarm, R.id.week_number));
		assertEquals("第24周", text(alarm, R.id.warm_nextTime2));
		assertEquals("您可以设置孕检提醒时间", text(alarm, R.id.warm_warmdate));

		alarm.findViewById(R.id.update_expectedDate).performClick();
		assertEquals(SetExpectedDateActivity.class.getName(),
				shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());

		alarm.findViewById(R.id.setTime).performClick();
		Intent pick = shadowOf(alarm).getNextStartedActivity();
		assertEquals(AlarmDateActivity.class.getName(), pick.getComponent().getClassName());
		// The picker's intent is kept in pick and reused further down to reopen it. DatePicker
		// months are zero-based, so 0 is January, shown as 01.
		AlarmDateActivity date = Robolectric.buildActivity(AlarmDateActivity.class, pick).setup().get();
		((DatePicker) date.findViewById(R.id.datePicker)).updateDate(2027, 0, 6);
		((TimePicker) date.findViewById(R.id.timePicker)).setCurrentHour(9);
		((TimePicker) date.findViewById(R.id.timePicker)).setCurrentMinute(5);
		date.findViewById(R.id.alarm_ok_btn).performClick();
		assertTrue(date.isFinishing());

		// After this pause and resume, the screen shows the chosen date and time, as the next
		// assertion checks.
		controller.pause().resume();
		// The hour is printed without a leading zero, while the minute keeps two digits.
		assertEquals("2027-01-06 周三 9:05", text(alarm, R.id.warm_warmdate));

		// Opened again, the picker starts from the stored choice; cancel keeps it.
		AlarmDateActivity again = Robolectric.buildActivity(AlarmDateActivity.class, pick).setup().get();
		assertEquals(2027, ((DatePicker) again.findViewById(R.id.datePicker)).getYear());
		assertEquals(5, (int) ((TimePicker) again.findViewById(R.id.timePicker)).getCurrentMinute());
		// Cancel closes the picker without changing the stored choice, which is what gets saved
		// below.
		again.findViewById(R.id.alarm_cencle_btn).performClick();
		assertTrue(again.isFinishing());

		alarm.findViewById(R.id.alarmtype).performClick();
		assertEquals(R.drawable.warn_choice_zhuomian, shadowOf(alarm.findViewById(R.id.alarmtype).getBackground()).getCreatedFromResId());
		alarm.findViewById(R.id.alarmtype).performClick();
		assertEquals(R.drawable.warn_choice_naozhong, shadowOf(alarm.findViewById(R.id.alarmtype).getBackground()).getCreatedFromResId());
		// The type button switches between two backgrounds. A third tap leaves it as after the
		// first, and the saved sign is then "1".
		alarm.findViewById(R.id.alarmtype).performClick();
		alarm.findViewById(R.id.save).performClick();
		assertTrue(alarm.isFinishing());

		SharedPreferences record = app.getSharedPreferences("alarm_record", 0);
		// Besides the sign, the date and the time are each stored with the value as its own key.
		assertEquals("1", record.getString("sign", null));
		assertEquals("2027-01-06", record.getString("2027-01-06", ""));
		assertEquals("9:05", record.getString("9:05", ""));
		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// one exact alarm that wakes the device at the chosen minute
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());
		// The chosen minute is parsed in the default time zone to get the trigger time in
		// milliseconds.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd H:mm").parse("2027-01-06 9:05").getTime(), scheduled.getTriggerAtMs());
		// A window of zero means an exact alarm rather than an inexact batched one.
		assertEquals(0, scheduled.getWindowLengthMs());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void receiverPostsAtTheStoredDateAndMinuteOnly() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar other = Calendar.getInstance();
		other.add(Calendar.MINUTE, 30);
		// A reminder 30 minutes ahead does not match now, so nothing is posted and the record is
		// kept.
		store("1", other.getTime());
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		assertEquals("1", app.getSharedPreferences("alarm_record", 0).getString("sign", null));

		Notification posted = fireNow("1", nm);
		assertEquals(R.drawable.icon, posted.icon);
		assertEquals("孕检提醒", posted.tickerText.toString());
		assertEquals(StartupActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// After posting, both preference files are emptied.
		assertTrue(app.getSharedPreferences("alarm_record", 0).getAll().isEmpty());
		assertTrue(app.getSharedPreferences("set_alarm_date", 0).getAll().isEmpty());

		nm.cancelAll();
		// With sign "0", the posted notification carries a sound.
		assertNotNull(fireNow("0", nm).sound);
	}

	/** Stores a reminder for this minute and runs the receiver, again if the minute turned. */
	private Notification fireNow(String sign, NotificationManager nm) {
		// If the minute changes between store and onReceive, the first run posts nothing. A second
		// run stores the new minute and should match, so two runs are enough.
		for (int i = 0; i < 2 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
			store(sign, new Date());
			new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
		}
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// The notification is looked up by id 1.
		return shadowOf(nm).getNotification(1);
	}

	private void store(String sign, Date when) {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(when);
		String time = new SimpleDateFormat("H:mm").format(when);
		// The record is cleared first so that only this reminder's keys remain. The date and time
		// formats match what the screen saves, and commit writes them before onReceive runs.
		app.getSharedPreferences("alarm_record", 0).edit().clear().putString("sign", sign)
				.putString(date, date).putString(time, time).commit();
		app.getSharedPreferences("set_alarm_date", 0).edit().putString("dateStr", date).putString("timeStr", time).commit();
	}

	@Test
	public void nextAndPreviousCheckupWeeks() {
		CheckDao dao = new CheckDao();
		// getNextCheckWeek returns the first checkup week at or after the given week: 25 gives 28,
		// 24 stays 24, and anything past 40 gives 0.
		assertEquals(12, dao.getNextCheckWeek(app, 1));
		assertEquals(24, dao.getNextCheckWeek(app, 24));
		assertEquals(28, dao.getNextCheckWeek(app, 25));
		assertEquals(40, dao.getNextCheckWeek(app, 40));
		assertEquals(0, dao.getNextCheckWeek(app, 41));
		// getPreviousCheckWeek returns a 1-based checkup number: 0 before week 12, 4 at week 27,
		// and 8, the last, after week 40.
		assertEquals(0, dao.getPreviousCheckWeek(app, 11));
		assertEquals(1, dao.getPreviousCheckWeek(app, 12));
		assertEquals(4, dao.getPreviousCheckWeek(app, 27));
		assertEquals(8, dao.getPreviousCheckWeek(app, 45));
	}

	@Test
	public void informationShowsTheCheckupDayMessage() {
		// Opened with no extras, the screen shows its fixed checkup-day message.
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
				new Intent(app, InformationActivity.class)).setup().get();
		assertEquals("今天是孕检的日子，祝您心情愉快", text(info, R.id.information));
	}

	/**
	 * ToolsTest.text is package-private and this class is in another package, so it keeps its own
	 * copy.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
