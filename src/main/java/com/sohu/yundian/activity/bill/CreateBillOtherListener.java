/*
 * When clicked, opens an AmountInputDialog bound to the bill entry screen and keyed with the
 * "other" category.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class CreateBillOtherListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillOtherListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AmountInputDialog dialog = new AmountInputDialog(this.activity, "other");
		dialog.show();
	}

}
