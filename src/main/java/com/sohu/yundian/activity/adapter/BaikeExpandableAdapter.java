/*
 * Feeds an expandable list whose groups are category names and whose children are sign strings,
 * with one inner list per group at the same index. Group rows match their text against five string
 * resources to pick a numbered background pair, and use the up image only for the category equal
 * to selectedKey. Child rows alternate backgrounds, highlight the single child at selectedGroup
 * and selectedChild, and show a count that BaikeDao looks up for the child text on every bind. The
 * setters only store selection state, which shows the next time rows are bound.
 */
package com.sohu.yundian.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.database.BaikeDao;

import java.util.List;

public class BaikeExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Group labels; each element is cast to String when drawn.
	 */
	List groups;
	/**
	 * Parallel to groups: element i is a List of String child labels for group i, so both lists
	 * need the same length.
	 */
	List children;
	private Context context;
	/**
	 * Category string whose group row draws its up background; starts as an empty string.
	 */
	private String selectedKey;
	Activity activity;
	/**
	 * One DAO is made per adapter and reused for every child count.
	 */
	BaikeDao baikeDao;
	/**
	 * Together with selectedChild, names the one highlighted child; both start at 0, so the first
	 * child of the first group is highlighted until they are changed.
	 */
	private int selectedGroup = 0;
	private int selectedChild = 0;
	
	public BaikeExpandableAdapter(Context context, List groups, List children) {
		this.context = context;
		this.children = children;
		this.groups = groups;
		this.selectedKey = "";
		// The cast requires an Activity, since rows are inflated through its layout inflater; any
		// other Context throws ClassCastException here.
		activity = (Activity) context;
		baikeDao = new BaikeDao();
	}

	/**
	 * Setters only store the value; nothing redraws until the list binds its rows again.
	 */
	public void setSelectedGroup(int selectedGroup){
		this.selectedGroup = selectedGroup;
	}
	
	public void setSelectedKey(String key) {
		this.selectedKey = key;
	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reads the group's inner list, then the child at that index; both indices must be in
		// range.
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View childView = convertView;
		if (childView == null) {
			childView = activity.getLayoutInflater().inflate(R.layout.group_child,
					null);
		}
		
		TextView childLabel = (TextView) childView.findViewById(R.id.childLabel);
		TextView childCountLabel = (TextView) childView.findViewById(R.id.childLabel_count);
		 
		// Odd positions get baike_main_list_bg and even ones the pink variant, so child 0 is pink
		// and child 1 plain.
		childLabel.setBackgroundResource((childPosition & 1)==1?R.drawable.baike_main_list_bg:R.drawable.baike_main_list_bg_pink);
		
		// Both indices must match: child 2 of group 1 is highlighted only when selectedGroup is 1
		// and selectedChild is 2.
		if (childPosition == selectedChild && groupPosition == selectedGroup ) {
			childLabel.setTextColor(Color.parseColor("#e4bcd5"));		
		} else {
			childLabel.setTextColor(Color.parseColor("#d53f8a"));
		}

		String childText = (String) ((List) children.get(groupPosition))
				.get(childPosition);
		
		// Runs a BaikeDao lookup on every bind, keyed by the same child text the row shows.
		int count = baikeDao.countBySign(context, (String) ((List) children.get(groupPosition)).get(childPosition)); 
		
		// The int becomes text through string concatenation, so a count of 7 shows as 7.
		childCountLabel.setText(count+"");
		childLabel.setText(childText);

		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View groupView = convertView;

		if (groupView == null) {
			groupView = activity.getLayoutInflater().inflate(R.layout.group,
					null);
		}

		TextView groupLabel = (TextView) groupView
				.findViewById(R.id.groupLabel);
		// Each of the five categories maps to a numbered up/down pair; a group whose text matches
		// none of them keeps whatever background the inflated or recycled view already had.
		if (((String) groups.get(groupPosition)).equals(context.getString(R.string.key_fayu))) {
			if (selectedKey.equals(context.getString(R.string.key_fayu))) {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_1_up);
			} else {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_1_down);
			}
		} else if (((String) groups.get(groupPosition)).equals(context.getString(R.string.key_jibing))) {
			if (selectedKey.equals(context.getString(R.string.key_jibing))) {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_2_up);
			} else {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_2_down);
			}
		} else if (((String) groups.get(groupPosition)).equals(context.getString(R.string.key_baojian))) {
			if (selectedKey.equals(context.getString(R.string.key_baojian))) {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_3_up);
			} else {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_3_down);
			}
		} else if (((String) groups.get(groupPosition)).equals(context.getString(R.string.key_yinshi))) {
			if (selectedKey.equals(context.getString(R.string.key_yinshi))) {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_4_up);
			} else {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_4_down);
			}
		} else if (((String) groups.get(groupPosition)).equals(context.getString(R.string.key_taijiao))) {
			if (selectedKey.equals(context.getString(R.string.key_taijiao))) {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_5_up);
			} else {
				groupLabel.setBackgroundResource(R.drawable.baike_mark_5_down);
			}
		}
		groupLabel.setText((String) groups.get(groupPosition));

		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are plain positions, so they are declared unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
