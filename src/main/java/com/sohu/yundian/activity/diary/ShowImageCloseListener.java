/*
 * Closes the image viewer activity when the view it is attached to is clicked.
 */
package com.sohu.yundian.activity.diary;

import android.view.View;

final class ShowImageCloseListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ShowImageCloseListener(ShowImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
