/*
 * Switches the expected-date screen between its two input modes: each click on the mode button
 * flips periodType between 1 and 2 and swaps the button's background image to match.
 */
package com.sohu.yundian.activity.menu;

import android.view.View;

import com.leiti.yunqi.R;

final class ExpectedDateToggleListener implements View.OnClickListener
{
	final SetExpectedDateActivity activity;
	
	ExpectedDateToggleListener(final SetExpectedDateActivity setExpectedDateActivity) {
		super();
		activity = setExpectedDateActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		// Clicks from any other view are ignored.
		if (v.equals(activity.expectedDateButton)) {
			if (activity.periodType == 1) {
				activity.expectedDateButton.setBackgroundResource(R.drawable.yuchanqi_choice_yuejing);
				activity.periodType = 2;
			}
			else {
				activity.expectedDateButton.setBackgroundResource(R.drawable.yuchanqi_choice_yuchanqi);
				activity.periodType = 1;
			}
		}
	}
}
