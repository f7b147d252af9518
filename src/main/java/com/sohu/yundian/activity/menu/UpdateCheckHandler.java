/*
 * Main-thread end of the update check: UpdateCheckRunnable hands this handler and its dataSource
 * to TimestampApi. On either message code a new UpdateManager checks that same dataSource.
 */
package com.sohu.yundian.activity.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sohu.yundian.parser.UpdateHandler;

/**
 * Receives TimestampApi's 1001 (answered) or 1002 (no answer) and lets UpdateManager check the
 * parsed reply.
 */
final class UpdateCheckHandler extends Handler {
    final Context context;
    final UpdateHandler dataSource;

    UpdateCheckHandler(Context ctx) {
        super();
        context = ctx;
        dataSource = new UpdateHandler();
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1001:
            case 1002: {
                new UpdateManager(context).checkUpdate(dataSource);
                break;
            }
        }
        // Any other code gets nothing beyond the base call.
        super.handleMessage(msg);
    }
}
