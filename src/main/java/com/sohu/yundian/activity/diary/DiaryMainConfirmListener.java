package com.sohu.yundian.activity.diary;

import android.content.DialogInterface;

import com.sohu.yundian.config.AppManager;

/**
 * a class for handling the click event for yes in confirm exit dialog
 */
final class DiaryMainConfirmListener implements DialogInterface.OnClickListener {
    final DiaryMainActivity mainActivity;

    DiaryMainConfirmListener(DiaryMainActivity activity) {
        mainActivity = activity;
    }

    /**
     * Yes closes the dialog first, then exits the whole app through AppManager.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // release the resource and exit
        dialogInterface.dismiss();
        AppManager.exitApp();
    }
}
