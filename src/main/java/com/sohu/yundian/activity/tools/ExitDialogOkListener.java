package com.sohu.yundian.activity.tools;

import android.content.DialogInterface;

import com.sohu.yundian.config.AppManager;

/**
 * Dialog confirm handler that dismisses the dialog first and then asks AppManager to exit the
 * application.
 */
final class ExitDialogOkListener implements DialogInterface.OnClickListener
{
  final ToolsMainActivity activity;
  ExitDialogOkListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppManager.exitApp();
  }
}
