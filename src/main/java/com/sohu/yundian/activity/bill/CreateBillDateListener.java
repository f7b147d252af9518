/*
 * Shows a date picker preset to the entry screen's calendar year, month and day. The chosen date
 * goes to a CreateBillDateSetListener, which keeps a reference back to this listener to reach the
 * activity.
 */
package com.sohu.yundian.activity.bill;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class CreateBillDateListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillDateListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		DatePickerDialog picker = new DatePickerDialog(this.activity, new CreateBillDateSetListener(this), this.activity.calendar.get(Calendar.YEAR), this.activity.calendar.get(Calendar.MONTH), this.activity.calendar.get(Calendar.DAY_OF_MONTH));
		picker.show();
	}

}
