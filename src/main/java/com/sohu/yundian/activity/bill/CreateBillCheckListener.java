/*
 * When clicked, opens an AmountInputDialog bound to the bill entry screen and keyed with the
 * "check" category.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class CreateBillCheckListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillCheckListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AmountInputDialog dialog = new AmountInputDialog(this.activity, "check");
		dialog.show();
	}

}
