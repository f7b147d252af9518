package com.sohu.yundian.activity.menu;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.sohu.yundian.api.TimestampApi;

/**
 * Asks the server for its time and newest version off the main thread; the handler is made on
 * the calling (main) thread.
 */
public final class UpdateCheckRunnable implements Runnable {
    final UpdateCheckHandler handler;

    public UpdateCheckRunnable(Context context) {
        super();
        handler = new UpdateCheckHandler(context);
    }

    @Override
    public final void run() {
        TimestampApi.fetchServerTime(Uri.encode(Build.BRAND + "-" + Build.MODEL), Uri.encode(Build.VERSION.RELEASE), "", "", handler, handler.dataSource);
    }
}
