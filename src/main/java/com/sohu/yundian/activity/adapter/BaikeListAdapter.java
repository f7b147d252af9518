/*
 * Binds BaikeEntry items to title-only rows, alternating backgrounds by position parity (odd rows
 * needs_list_down, even rows needs_list_up) and coloring the titles of positions recorded in a
 * static selection list.
 */
package com.sohu.yundian.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.model.BaikeEntry;

import java.util.ArrayList;
import java.util.List;

public class BaikeListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Static, so every instance shares one list; each constructor replaces it with an empty one,
	 * and addSelectedPosition appends to whichever list was created last.
	 */
	private static List selectedPositions;

	public BaikeListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		selectedPositions = new ArrayList();
	}

	/**
	 * Duplicates are kept; an adapter must be constructed first, because the list is only created
	 * in the constructor.
	 */
	public static void addSelectedPosition(int position){
		selectedPositions.add(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		// A fresh holder is made on every call and never stored as the tag, so the title view is
		// looked up again on each bind.
		BaikeViewHolder holder = new BaikeViewHolder();

		BaikeEntry item = (BaikeEntry) items.get(position);

		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.baike_list_item, null);
			
		}
		
		holder.titleView = (TextView) itemView
		.findViewById(R.id.baike_item_title);

		// 明细列表背景
		holder.titleView.setBackgroundResource((position & 1) == 1 ? R.drawable.needs_list_down
				: R.drawable.needs_list_up);

		// 明细标题颜色
		if (selectedPositions.size() > 0 && selectedPositions.contains(position)) {
			// Positions are boxed Integers, so contains compares by value: position 3 is
			// highlighted whenever 3 has been added.
			holder.titleView.setTextColor(Color.parseColor("#e4bcd5"));			
		} else {
			holder.titleView.setTextColor(Color.parseColor("#d53f8a"));
		}

		holder.titleView.setText(item.getTitle());

		return itemView;
	}
}
