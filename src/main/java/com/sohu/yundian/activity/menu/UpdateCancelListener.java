/*
 * Negative-button handler of the update dialog; choosing cancel does nothing more, so the dialog
 * just closes.
 */
package com.sohu.yundian.activity.menu;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateCancelListener(UpdateManager mgmt) {
        super();
        manager = mgmt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
