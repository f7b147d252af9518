/*
 * Tools-menu click handler that starts AlarmActivity from the tools main screen with a plain
 * intent that carries no extras.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

import com.sohu.yundian.activity.warn.AlarmActivity;

final class OpenAlarmListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenAlarmListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, AlarmActivity.class);
    activity.startActivity(it);
  }
}
