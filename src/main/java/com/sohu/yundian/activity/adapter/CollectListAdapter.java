/*
 * Binds BaikeEntry rows for collecting, drawing the title and a radio icon from each entry's
 * isCollect flag. A new CollectToggleListener is attached to the icon on every bind, so a tap
 * always acts on the entry the row currently shows.
 */
package com.sohu.yundian.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.model.BaikeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists BaikeEntry rows with a collect toggle icon. Backgrounds alternate by position parity: odd
 * rows get needs_list_down and even rows get needs_list_up. The holder field points at the last
 * row bound.
 */
public class CollectListAdapter extends BaseAdapter {

	/**
	 * Package-visible so CollectToggleListener can hand it to its BaikeDao calls.
	 */
	Context context;
	private List items;
	private List selectedPositions;
	CollectViewHolder holder = null ;
	
	public CollectListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		selectedPositions = new ArrayList();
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

		BaikeEntry item = (BaikeEntry) items.get(position);

		// Views are found once per inflated row and kept in the tag, so recycled rows skip the
		// lookups.
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.collect_list_item, null);

			holder = new CollectViewHolder();
			holder.icon = (ImageView) itemView.findViewById(R.id.collect_item_image);
			holder.titleView = (TextView) itemView
					.findViewById(R.id.collect_item_title);
			holder.layout = (RelativeLayout) itemView.findViewById(R.id.collect_list_layout);
			itemView.setTag(holder);
		} else {
			holder = (CollectViewHolder) itemView.getTag();
		}

		// 明细列表背景
		holder.layout.setBackgroundResource((position & 1) == 1 ? R.drawable.needs_list_down : R.drawable.needs_list_up);

		// 明细标题颜色
		if (selectedPositions.size() > 0 && selectedPositions.contains(position)) {
			holder.titleView.setTextColor(Color.parseColor("#e4bcd5"));			
		} else {
			holder.titleView.setTextColor(Color.parseColor("#d53f8a"));
		}

		// 明细标题 复选框
		if (item.getIsCollect() == 1) {
			holder.icon.setBackgroundResource(R.drawable.radio_choice);
		} else {
			holder.icon.setBackgroundResource(R.drawable.radio_no_choice);
		}
		
		// The new listener replaces the previous one, so a recycled row never toggles the entry it
		// showed before.
		holder.icon.setOnClickListener(new CollectToggleListener(this, item));
		holder.titleView.setText(item.getTitle());

		return itemView;
	}
}
