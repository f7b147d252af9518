/*
 * Click handler that starts NewBoyActivity, whose list rows NewBoyItemClickListener toggles and
 * saves, from the tools main screen.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

final class OpenNewBoyListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenNewBoyListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, NewBoyActivity.class);
    activity.startActivity(it);
  }
}
