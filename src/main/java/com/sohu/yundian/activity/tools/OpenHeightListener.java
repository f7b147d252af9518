/*
 * Click handler that starts HeightActivity, where HeightCalcListener turns the parents' entered
 * heights into a predicted height.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

final class OpenHeightListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenHeightListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, HeightActivity.class);
    activity.startActivity(it);
  }
}
