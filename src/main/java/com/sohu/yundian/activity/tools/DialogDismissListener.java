/*
 * Dialog button handler that only dismisses the dialog; onClick never uses the held activity
 * reference.
 */
package com.sohu.yundian.activity.tools;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
  final ToolsMainActivity activity;
  DialogDismissListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
