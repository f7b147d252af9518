/*
 * Click handler that starts WeightActivity, where WeightCalcListener turns the entered height and
 * weight into the displayed result.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

final class OpenWeightListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenWeightListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, WeightActivity.class);
    activity.startActivity(it);
  }
}
