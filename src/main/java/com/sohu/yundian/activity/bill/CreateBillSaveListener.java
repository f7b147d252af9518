/*
 * Builds a BalanceRecord from the entry screen's date text, its four amount fields and its
 * description. It then either updates the bill under the screen's billId when hasBill is set, or
 * inserts it as new, and closes the screen.
 */
package com.sohu.yundian.activity.bill;

import android.view.View;

import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;

import java.math.BigDecimal;

final class CreateBillSaveListener implements View.OnClickListener
{
	
	final CreateBillActivity activity;
	
	CreateBillSaveListener(CreateBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		BalanceRecord br = new BalanceRecord();
		br.setDate(activity.dateView.getText().toString());
		if (activity.foodFee.getText().toString()!=null && !activity.foodFee.getText().toString().equals(""))
		{
			// An empty field leaves that amount unset. Text that is not a number makes
			// BigDecimal throw NumberFormatException.
			br.setFood(new BigDecimal(this.activity.foodFee.getText().toString()));
		}
		if (this.activity.checkFee.getText().toString()!=null && !this.activity.checkFee.getText().toString().equals(""))
		{
			br.setCheckFee(new BigDecimal(this.activity.checkFee.getText().toString()));
		}
		if (this.activity.trafficFee.getText().toString()!=null && !this.activity.trafficFee.getText().toString().equals(""))
		{
			br.setTraffic(new BigDecimal(this.activity.trafficFee.getText().toString()));
		}
		if (this.activity.otherFee.getText().toString()!=null && !this.activity.otherFee.getText().toString().equals(""))
		{
			br.setOther(new BigDecimal(this.activity.otherFee.getText().toString()));
		}
		// The description is stored as typed, including an empty string.
		br.setDescription(activity.descView.getText().toString());
		BillDao dao = new BillDao();
		// Without hasBill the record goes to insertBill with no id set; with it, billId is
		// attached before updateBill.
		if (this.activity.hasBill)
		{
			br.setId(this.activity.billId);
			dao.updateBill(this.activity, br);
		}
		else
		{
			dao.insertBill(this.activity, br);
		}
		this.activity.finish();
	}

}
