/*
 * Handles a tap in KeySelectActivity's list. It marks the row as selected in BillListAdapter and
 * redraws the list. It then opens BaikeDetailActivity through the activity's shared intent,
 * passing the entry id, the tapped position and the list size.
 */
package com.sohu.yundian.activity.baike;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.activity.adapter.BaikeListAdapter;
import com.sohu.yundian.model.BaikeEntry;

final class KeySelectItemClickListener implements AdapterView.OnItemClickListener {
	final KeySelectActivity activity;

	KeySelectItemClickListener(KeySelectActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id)
	{
		// keyList is static on KeySelectActivity, so the row is looked up there rather than on the
		// listener's activity instance.
		BaikeEntry entry = (BaikeEntry) KeySelectActivity.keyList.get(position);
		// Marked before notifyDataSetChanged so the redraw already shows this row as selected.
		BaikeListAdapter.addSelectedPosition(position);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.intent.setClass(this.activity.context, BaikeDetailActivity.class);
		this.activity.intent.putExtra("ifcollect", false);
		this.activity.intent.putExtra("listSize", KeySelectActivity.keyList.size());
		this.activity.intent.putExtra("position", position);
		this.activity.intent.putExtra("baikeID", entry.getId());
		this.activity.startActivity(this.activity.intent);
	}
}
