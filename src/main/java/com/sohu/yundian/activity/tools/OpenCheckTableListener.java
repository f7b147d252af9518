/*
 * Click handler that starts CheckTableActivity, the paged screen whose pages TableSwipeListener
 * changes, from the tools main screen.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

final class OpenCheckTableListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenCheckTableListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, CheckTableActivity.class);
    activity.startActivity(it);
  }
}
