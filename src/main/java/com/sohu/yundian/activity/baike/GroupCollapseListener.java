/*
 * When any group collapses, this clears the adapter's selected key and redraws the list, so no
 * group stays marked as selected.
 */
package com.sohu.yundian.activity.baike;

import android.widget.ExpandableListView;

//设置其中的某一列的消失的事件
final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final BaikeMainNewActivity mainActivity;

	GroupCollapseListener(BaikeMainNewActivity baikeMainNewActivity) {
		mainActivity = baikeMainNewActivity;
	}

	@Override
	public final void onGroupCollapse(int groupPosition) {
		mainActivity.adapter.setSelectedKey("");
		mainActivity.adapter.notifyDataSetChanged();
	}
}
