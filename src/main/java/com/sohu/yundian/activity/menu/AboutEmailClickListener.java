/*
 * Opens EmailActivity from the about screen on a click; the about screen is not finished, so it
 * stays beneath the form.
 */
package com.sohu.yundian.activity.menu;

import android.content.Intent;
import android.view.View;

final class AboutEmailClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutEmailClickListener(AboutActivity about) {
        super();
        activity = about;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(activity, EmailActivity.class);
        activity.startActivity(intent);
    }
}
