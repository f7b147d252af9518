/*
 * Binds CheckableItem entries to rows with a title and a check icon, reusing rows through
 * NeedsViewHolder tags; odd positions use needs_list_down and even ones needs_list_up as the title
 * background.
 */
package com.sohu.yundian.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.model.CheckableItem;

import java.util.List;

public class NeedsListAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public NeedsListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		// IDs are positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		NeedsViewHolder holder = null;
		CheckableItem item = (CheckableItem) items.get(position);

		// Views are looked up only when a row is inflated; recycled rows read the holder from the
		// tag.
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.needs_list_item, null);

			holder = new NeedsViewHolder();
			holder.icon = (ImageView) itemView
					.findViewById(R.id.needs_item_ifready);
			holder.titleView = (TextView) itemView
					.findViewById(R.id.needs_item_title);
			itemView.setTag(holder);
		} else {
			holder = (NeedsViewHolder) itemView.getTag();
		}

		// 明细列表背景
		holder.titleView.setBackgroundResource((position & 1) == 1 ? R.drawable.needs_list_down : R.drawable.needs_list_up);

		// 明细列表复选框
		if (item.getCheckState() == 1) {
			// Only a check state of 1 draws needs_check_down; any other value draws
			// needs_check_up.
			holder.icon.setBackgroundResource(R.drawable.needs_check_down);
		} else {
			holder.icon.setBackgroundResource(R.drawable.needs_check_up);
		}

		// Background, icon and title are all set on every bind, so a recycled row keeps nothing
		// from its previous item.
		holder.titleView.setText(item.getTitle());

		return itemView;
	}
}
