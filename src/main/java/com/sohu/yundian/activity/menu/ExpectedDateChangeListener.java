/*
 * Keeps the hint text under the date picker in step with the chosen date, adding one to the
 * zero-based month so it reads as a calendar month.
 */
package com.sohu.yundian.activity.menu;

import android.widget.DatePicker;

final class ExpectedDateChangeListener implements DatePicker.OnDateChangedListener
{
	final SetExpectedDateActivity activity;
	
	ExpectedDateChangeListener(final SetExpectedDateActivity setExpectedDateActivity) {
		super();
		activity = setExpectedDateActivity;
	}
	
	@Override
	public final void onDateChanged(final DatePicker dayPicker, final int year, final int month, final int day) {
		this.activity.dateHintView.setText("您选择的日期是：" + year + "年" + (month + 1) + "月" + day + "日。");
	}
}
