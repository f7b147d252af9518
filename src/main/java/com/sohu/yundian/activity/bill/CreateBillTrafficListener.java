/*
 * When clicked, opens an AmountInputDialog bound to the bill entry screen and keyed with the
 * "traffic" category.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class CreateBillTrafficListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillTrafficListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AmountInputDialog dialog = new AmountInputDialog(this.activity, "traffic");
		dialog.show();
	}

}
