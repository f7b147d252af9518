/*
 * Opens CollectMainActivity from the category menu's collect button, storing the new intent in the
 * main activity's shared intent field.
 */
package com.sohu.yundian.activity.baike;

import android.content.Intent;
import android.view.View;

final class OpenCollectListener implements View.OnClickListener {
	final BaikeMainNewActivity mainActivity;

	OpenCollectListener(BaikeMainNewActivity baikeMainNewActivity) {
		mainActivity = baikeMainNewActivity;
	}

	@Override
	public final void onClick(View v) {
		mainActivity.intent = new Intent();
		mainActivity.intent.setClass(mainActivity.context, CollectMainActivity.class);
		mainActivity.startActivity(mainActivity.intent);
	}
}
