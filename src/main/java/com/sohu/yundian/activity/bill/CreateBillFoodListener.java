/*
 * When clicked, opens an AmountInputDialog bound to the bill entry screen and keyed with the
 * "food" category.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class CreateBillFoodListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillFoodListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AmountInputDialog dialog = new AmountInputDialog(this.activity, "food");
		dialog.show();
	}

}
