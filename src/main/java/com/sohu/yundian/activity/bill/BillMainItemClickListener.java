/*
 * Opens DetailBillActivity for the tapped row of BillMainActivity's list. It passes that record's
 * date in a Bundle stored under the extra key "data".
 */
package com.sohu.yundian.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.model.BalanceRecord;

final class BillMainItemClickListener implements AdapterView.OnItemClickListener
{
	
	final BillMainActivity activity;
	
	BillMainItemClickListener(BillMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The detail screen receives only the date string, not the record itself.
		Intent intent = new Intent(this.activity, DetailBillActivity.class);
		Bundle data = new Bundle();
		// The position indexes the adapter's list directly, and the record's date text is
		// used as currentDate.
		data.putString("currentDate", ((BalanceRecord)this.activity.adapter.getItems().get(position)).getDate());
		intent.putExtra("data", data);
		this.activity.startActivity(intent);
	}

}
