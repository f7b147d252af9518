/*
 * Handles a click on a topic row. It stores the group and child positions on the main activity,
 * marks them as selected in the adapter, and redraws the list. It then opens KeySelectActivity
 * with the group title as "mark" and the topic text as "sign".
 */
package com.sohu.yundian.activity.baike;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final BaikeMainNewActivity mainActivity;

	ChildClickListener(BaikeMainNewActivity baikeMainNewActivity) {
		mainActivity = baikeMainNewActivity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// 记录当前选中组和项的编号
		mainActivity.groupPosition = groupPosition;
		mainActivity.childPosition = childPosition;
		mainActivity.adapter.setSelectedGroup(mainActivity.groupPosition);
		mainActivity.adapter.setSelectedChild(childPosition);
		mainActivity.adapter.notifyDataSetChanged();
		mainActivity.intent = new Intent();
		mainActivity.intent.setClass(mainActivity.context, KeySelectActivity.class);
		// The title and the topic are looked up by the same positions the list reports, so groups
		// and children must stay aligned.
		mainActivity.intent.putExtra("mark", (String) mainActivity.groups.get(groupPosition));
		mainActivity.intent.putExtra("sign", (String) ((List)mainActivity.children.get(groupPosition)).get(childPosition));
		mainActivity.startActivity(mainActivity.intent);
		// The click is not reported as consumed.
		return false;
	}
}
