/*
 * Positive-button handler of the update dialog; choosing confirm makes UpdateManager download from
 * Config.serverUrl behind a progress dialog.
 */
package com.sohu.yundian.activity.menu;

import android.content.DialogInterface;

import com.sohu.yundian.util.Config;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateConfirmListener(UpdateManager update) {
        super();
        manager = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.startDownload(Config.serverUrl);
    }
}
