/*
 * Back handler that finishes the NewBoyActivity it was built with, closing that screen.
 */
package com.sohu.yundian.activity.tools;

import android.view.View;

final class NewBoyBackListener implements View.OnClickListener
{
  final NewBoyActivity activity;
  NewBoyBackListener(NewBoyActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.finish();
  }
}
