/*
 * Click handler that starts PackageActivity, whose list rows PackageItemClickListener toggles and
 * saves, from the tools main screen.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

final class OpenPackageListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenPackageListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, PackageActivity.class);
    activity.startActivity(it);
  }
}
