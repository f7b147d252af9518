/*
 * When clicked, opens an AmountInputDialog bound to the bill update screen and keyed with the
 * "food" category.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

final class UpdateBillFoodListener implements View.OnClickListener
{
	
	final UpdateBillActivity activity;
	
	UpdateBillFoodListener(UpdateBillActivity activity)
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
