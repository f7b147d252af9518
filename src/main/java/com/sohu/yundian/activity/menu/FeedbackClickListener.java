/*
 * Starts a new background thread running FeedbackRunnable on each click of the send button, so the
 * network request stays off the UI thread.
 */
package com.sohu.yundian.activity.menu;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final EmailActivity activity;

    FeedbackClickListener(EmailActivity emailActivity) {
        super();
        activity = emailActivity;
    }

    @Override
    public final void onClick(View v) {
        final Thread thread = new Thread(new FeedbackRunnable(this));
        thread.start();
    }
}
