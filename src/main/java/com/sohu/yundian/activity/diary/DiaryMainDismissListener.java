package com.sohu.yundian.activity.diary;

import android.content.DialogInterface;

/**
 * a class for handling the click event for no in confirm exit dialog
 */
final class DiaryMainDismissListener implements DialogInterface.OnClickListener{
    final DiaryMainActivity mainActivity;
    DiaryMainDismissListener(DiaryMainActivity activity) {
        mainActivity = activity;
    }
    /**
     * No keeps the user on the main screen; only the dialog closes.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // dismiss the dialog
        dialogInterface.dismiss();
    }
}
