/*
 * Closes the bill detail screen when its close control is clicked.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class DetailBillCloseListener implements View.OnClickListener
{
	
	final DetailBillActivity activity;
	
	DetailBillCloseListener(DetailBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}

}
