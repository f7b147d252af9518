/*
 * After a date is picked, stores it in the private "edd" preferences, lets the entry screen run
 * checkSelectedDate, shows its date, and looks up any bill already saved for that date. A found
 * bill sets hasBill and is displayed through showExistingBill. Otherwise all four amounts, the
 * description and the total text are reset.
 */
package com.sohu.yundian.activity.bill;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;

import com.sohu.yundian.database.BillDao;

final class CreateBillDateSetListener implements DatePickerDialog.OnDateSetListener
{
	
	final CreateBillDateListener listener;
	
	CreateBillDateSetListener(CreateBillDateListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// The values are read back from the picker instead of the callback arguments; getMonth is
		// zero-based, so March is stored as 3.
		int y = view.getYear();
		int m = view.getMonth() + 1;
		int d = view.getDayOfMonth();
		
		SharedPreferences settings = this.listener.activity.getSharedPreferences("edd", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("year", y);
		editor.putInt("month", m);
		editor.putInt("day", d);
		editor.commit();
		
		this.listener.activity.checkSelectedDate();
		
		this.listener.activity.dateView.clearComposingText();
		this.listener.activity.dateView.setText(this.listener.activity.date);
		
		BillDao dao = new BillDao();
		this.listener.activity.bill = dao.getBillByDate(this.listener.activity, this.listener.activity.date);
		if (this.listener.activity.bill != null)
		{
			this.listener.activity.hasBill = true;
			this.listener.activity.showExistingBill();
		}
		else
		{
			this.listener.activity.hasBill = false;
			// 清除界面上的数值
			this.listener.activity.foodFee.setText("0");
			this.listener.activity.trafficFee.setText("0");
			this.listener.activity.checkFee.setText("0");
			this.listener.activity.otherFee.setText("0");
			this.listener.activity.descView.setText("");
			
			this.listener.activity.totalView.setText("今日消费0.0元");
		}
	}

}
