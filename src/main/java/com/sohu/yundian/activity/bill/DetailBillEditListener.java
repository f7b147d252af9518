/*
 * Opens UpdateBillActivity for the bill on the detail screen. The dateView text goes under key
 * "date" inside a Bundle, which is itself stored under extra key "date".
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class DetailBillEditListener implements View.OnClickListener
{
	
	final DetailBillActivity activity;
	
	DetailBillEditListener(DetailBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, UpdateBillActivity.class);
		Bundle data = new Bundle();
		data.putString("date", this.activity.dateView.getText().toString());
		intent.putExtra("date", data);
		this.activity.startActivity(intent);
	}

}
