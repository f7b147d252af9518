/*
 * Lists BalanceRecord rows with a date and one fee, the fee chosen by the tag given to the
 * constructor. Rows are reused through TagBillViewHolder tags, and setItems swaps the list without
 * telling the list view.
 */
package com.sohu.yundian.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TagBillAdapter extends BaseAdapter {

	private List items = new ArrayList();
	private LayoutInflater inflater;
	/**
	 * Picks which fee fills the cost column; only food, traffic, check and other are handled.
	 */
	private String tag;
	
	public TagBillAdapter(Context context, List items, String tag) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.tag = tag;
	}

	public void setItems(List items) {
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
		// Record ids serve as item ids.
		return ((BalanceRecord) items.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		TagBillViewHolder holder = null;

		// Past the list end nothing is bound and convertView is returned unchanged.
		if (position < items.size()) {
			
			if(itemView == null) {
				itemView = inflater.inflate(R.layout.list_tag_bill, null);
				holder = new TagBillViewHolder(this);
				holder.dateView = (TextView) itemView.findViewById(R.id.date);
				holder.costView = (TextView) itemView.findViewById(R.id.cost);
				itemView.setTag(holder);
			}else {
				holder = (TagBillViewHolder) convertView.getTag();
			}

			// The holder records which record the row shows.
			holder.id = ((BalanceRecord) items.get(position)).getId();
			holder.dateView.setText(((BalanceRecord) items.get(position)).getDate());
			
			// Each tag shows its own fee.
			// This matches the columns in BillListAdapter.
			if(tag.equals("food")) {
				// Matching is exact and case-sensitive: a tag such as "Food" or any unlisted value
				// leaves the cost text as the recycled row or the layout had it.
				holder.costView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getFood()+""));
			}else if(tag.equals("traffic")) {
				holder.costView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getTraffic()+""));
			}else if(tag.equals("check")) {
				holder.costView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getCheckFee()+""));
			}else if(tag.equals("other")) {
				holder.costView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getOther()+""));
			}

		}
		return itemView;
	}
}
