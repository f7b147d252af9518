/*
 * Click handler that starts SexActivity, whose age and month inputs SexCalcListener validates and
 * then looks up in a table.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

final class OpenSexListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenSexListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, SexActivity.class);
    activity.startActivity(it);
  }
}
