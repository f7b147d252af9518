/*
 * Back handler that finishes the PackageActivity it was built with, closing that screen.
 */
package com.sohu.yundian.activity.tools;

import android.view.View;

final class PackageBackListener implements View.OnClickListener
{
  final PackageActivity activity;
  PackageBackListener(PackageActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.finish();
  }
}
