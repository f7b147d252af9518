/*
 * Keeps at most one group open, with expandedGroup holding its index or -1. A click on a closed
 * group opens it, closing the previous one first if there is one. A click on the open group closes
 * it.
 */
package com.sohu.yundian.activity.baike;

import android.view.View;
import android.widget.ExpandableListView;

//设置组的单击事件
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final BaikeMainNewActivity mainActivity;

	GroupClickListener(BaikeMainNewActivity baikeMainNewActivity) {
		mainActivity = baikeMainNewActivity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// No group is open yet: this one is opened and becomes both the open and the selected
		// group.
		if (mainActivity.expandedGroup == -1) {
			mainActivity.listView.expandGroup(groupPosition);
			mainActivity.listView.setSelectedGroup(groupPosition);
			mainActivity.expandedGroup = groupPosition;
			mainActivity.selectedGroup = (String) mainActivity.groups.get(groupPosition);
			mainActivity.adapter.setSelectedKey(mainActivity.selectedGroup);
			// -1 clears any topic marked in the previous group.
			mainActivity.adapter.setSelectedChild(-1);
		} else if (mainActivity.expandedGroup == groupPosition) {
			// Collapsing fires GroupCollapseListener, which clears the adapter's selected key.
			mainActivity.listView.collapseGroup(mainActivity.expandedGroup);
			mainActivity.expandedGroup = -1;
		} else {
			// Example: group 1 is open and group 3 is tapped, so 1 collapses, 3 expands and
			// expandedGroup becomes 3. The key is set after the collapse, because the collapse
			// listener clears it.
			mainActivity.listView.collapseGroup(mainActivity.expandedGroup);
			mainActivity.listView.expandGroup(groupPosition);
			mainActivity.listView.setSelectedGroup(groupPosition);
			mainActivity.expandedGroup = groupPosition;
			mainActivity.selectedGroup = (String) mainActivity.groups.get(groupPosition);
			mainActivity.adapter.setSelectedKey(mainActivity.selectedGroup);
			mainActivity.adapter.setSelectedChild(-1);
		}
		// Returning true stops the list from also toggling the group itself.
		return true;
	}
}
