package com.sohu.yundian.util;

import static org.junit.Assert.assertEquals;

import com.sohu.yundian.config.AppManager;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtilTest {

	/** The due date the given days from now, shifted by some hours. */
	private static void dueIn(int days, int hours) {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, days);
		due.add(Calendar.HOUR_OF_DAY, hours);
		AppManager.expectedDate = due.getTime();
	}

	@Test
	public void weekAndDayCountFrom280DaysBeforeTheDueDate() {
		dueIn(280, -1);
		assertEquals(1, DateUtil.getCurrentWeek());
		assertEquals(1, DateUtil.getDayOfWeek());

		dueIn(273, -1);
		assertEquals(2, DateUtil.getCurrentWeek());
		assertEquals(1, DateUtil.getDayOfWeek());

		dueIn(1, -1);
		assertEquals(40, DateUtil.getCurrentWeek());
		assertEquals(7, DateUtil.getDayOfWeek());

		// whole days left, a part of a day dropped
		dueIn(280, 1);
		assertEquals(280, DateUtil.getDaysToDueDate());
		dueIn(1, -1);
		assertEquals(0, DateUtil.getDaysToDueDate());
	}

	@Test
	public void dayAndMonthStepsFromTheEndOfALongMonth() {
		assertEquals(2, DateUtil.getNextMonthNumber(new GregorianCalendar(2021, 0, 31).getTime()));
		assertEquals(2, DateUtil.getPreviousMonthNumber(new GregorianCalendar(2021, 2, 31).getTime()));
		TimeZone zone = TimeZone.getDefault();
		try {
			// "today" is moved to the 29th-31st by a zone up to 24 days off; only from Feb 25 to Mar 4
			// of a year without Feb 29 can none reach it
			for (int days = -24; days <= 24 && Calendar.getInstance().get(Calendar.DATE) < 29; days++) {
				TimeZone.setDefault(new SimpleTimeZone(days * 86400000, "late"));
			}
			assertEquals("2021-03-01", DateUtil.getNextDay("2021-02-28"));
			assertEquals("2021-02-28", DateUtil.getPreviousDay("2021-03-01"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
