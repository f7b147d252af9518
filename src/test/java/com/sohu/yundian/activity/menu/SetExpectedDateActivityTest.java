/*
 * Drives SetExpectedDateActivity under Robolectric by setting its DatePicker and pressing save. By
 * default the picked date is the due date; after expectedDateButton is clicked it is the last
 * period, from which the due date is derived. A valid save stores the due date through YunqiDao
 * and in AppManager.expectedDate and starts YunQingActivity, while a refused date only shows a
 * toast, storing nothing and starting no screen.
 */
package com.sohu.yundian.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.yunqing.YunQingActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.YunqiDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SetExpectedDateActivityTest {

	private static void pick(SetExpectedDateActivity activity, Calendar date) {
		// Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so it is passed through
		// unchanged.
		activity.datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		activity.findViewById(R.id.save).performClick();
	}

	private static Calendar daysFromToday(int days) {
		// Dates are taken relative to the current day, so the accepted ranges hold whenever the
		// test runs.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		return date;
	}

	@Test
	public void lastPeriodGivesTheDueDateAndOpensTheWeekScreen() {
		// Cleared first so the assertion below shows that this save wrote the static field.
		AppManager.expectedDate = null;
		SetExpectedDateActivity activity = Robolectric.buildActivity(SetExpectedDateActivity.class).setup().get();
		activity.expectedDateButton.performClick();
		Calendar lastPeriod = daysFromToday(-30);
		pick(activity, lastPeriod);

		// nine months and seven days after the last period
		Calendar due = (Calendar) lastPeriod.clone();
		due.add(Calendar.MONTH, 9);
		due.add(Calendar.DAY_OF_YEAR, 7);
		// Dates are compared as yyyy-MM-dd text, so differences in time of day between the
		// calendars do not matter.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(format.format(due.getTime()), format.format(new YunqiDao().loadYunqi(activity).getDate()));
		assertEquals(format.format(due.getTime()), format.format(AppManager.expectedDate));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(YunQingActivity.class.getName(), next.getComponent().getClassName());

		// opened again, the picker starts on the stored date
		SetExpectedDateActivity again = Robolectric.buildActivity(SetExpectedDateActivity.class).setup().get();
		// The day of month is checked because the new screen's picker is initialised from the
		// stored due date.
		assertEquals(due.get(Calendar.DAY_OF_MONTH), again.datePicker.getDayOfMonth());
	}

	@Test
	public void datesOutOfRangeAreRefusedWithTheirToasts() {
		SetExpectedDateActivity activity = Robolectric.buildActivity(SetExpectedDateActivity.class).setup().get();
		// The button is not yet clicked, so these two picks are due dates, one day in the past and
		// 281 days ahead, and both are refused.
		pick(activity, daysFromToday(-1));
		assertEquals("请设置正确的预产期", ShadowToast.getTextOfLatestToast());
		pick(activity, daysFromToday(281));
		assertEquals("请设置正确的预产期", ShadowToast.getTextOfLatestToast());

		// After the click the picks are last-period dates; one three days ahead and one 281 days
		// back are refused with the other toast.
		activity.expectedDateButton.performClick();
		pick(activity, daysFromToday(3));
		assertEquals("请设置正确的末次月经时间", ShadowToast.getTextOfLatestToast());
		pick(activity, daysFromToday(-281));
		assertEquals("请设置正确的末次月经时间", ShadowToast.getTextOfLatestToast());

		// No refused pick may leave a stored record or a started screen behind.
		assertNull(new YunqiDao().loadYunqi(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
