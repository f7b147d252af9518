package com.sohu.yundian.util;

import static org.junit.Assert.assertEquals;

import com.sohu.yundian.config.AppManager;

import org.junit.Test;

import java.util.Calendar;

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
}
