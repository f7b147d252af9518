/*
 * Closes the bill entry screen without saving when its cancel control is clicked.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class CreateBillCancelListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillCancelListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}

}
