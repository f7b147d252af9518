/*
 * Opens BaikeDetailActivity for a tapped favorite, reusing the owning CollectMainActivity's intent
 * and flagging the launch as coming from the collection.
 */
package com.sohu.yundian.activity.baike;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.model.BaikeEntry;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectMainActivity activity;

	CollectItemClickListener(CollectMainActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// position indexes the activity's favorites list directly, so that list must match the
		// adapter's rows in the same order.
		BaikeEntry entry = (BaikeEntry) this.activity.favorites.get(position);
		this.activity.intent.setClass(this.activity.context, BaikeDetailActivity.class);
		this.activity.intent.putExtra("ifcollect", true);
		this.activity.intent.putExtra("baikeID", entry.getId());
		this.activity.startActivity(this.activity.intent);
	}
}
