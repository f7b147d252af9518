/*
 * Opens BillMainActivity for the current month. It formats today with the activity's dateFormat
 * and lets DateUtil turn that into the start of this month and of the next one. Both strings go
 * into a bundle under the "date" extra.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.yundian.activity.bill.BillMainActivity;
import com.sohu.yundian.util.DateUtil;

import java.util.Date;

final class OpenBillListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenBillListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, BillMainActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("begindate", DateUtil.getMonthStart(activity.dateFormat.format(new Date()))); // 起始时间
    bundle.putString("enddate", DateUtil.getNextMonthStart(activity.dateFormat.format(new Date()))); // 结束时间
    // The receiver has to read the bundle under "date", then "begindate" and "enddate" inside it.
    it.putExtra("date", bundle);
    activity.startActivity(it);
  }
}
