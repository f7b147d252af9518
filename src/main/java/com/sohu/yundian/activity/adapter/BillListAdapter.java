/*
 * Shows one BalanceRecord per row with its date, per-category fees, total and a shortened
 * description, reusing rows through BillViewHolder tags. Each fee is turned into text and passed
 * through DateUtil.formatThousands, and setItems swaps the backing list without telling the list
 * view.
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

public class BillListAdapter extends BaseAdapter {

	/**
	 * This default list is replaced by the constructor argument.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;

	public BillListAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list, not a copy, so edits through it change what the adapter shows.
	 */
	public List getItems() {
		return items;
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
		// Uses the record's own id rather than its position.
		return ((BalanceRecord) items.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		BillViewHolder holder = null;

		// For a position past the list end nothing is bound and convertView is returned as given.
		if (position < items.size()) {
			
			// New rows look up all seven text views once and keep the holder as the tag; recycled
			// rows read it back, which relies on every row being made by this branch.
			if(itemView == null) {
				itemView = inflater.inflate(R.layout.list_bill, null);
				holder = new BillViewHolder(this);
				holder.dateView = (TextView) itemView.findViewById(R.id.bill_date);
				holder.foodView = (TextView) itemView.findViewById(R.id.food_oneDay);
				holder.trafficView = (TextView) itemView.findViewById(R.id.traffic_oneDay);
				holder.totalView = (TextView) itemView.findViewById(R.id.total);
				holder.checkView = (TextView) itemView.findViewById(R.id.check_oneDay);
				holder.otherView = (TextView) itemView.findViewById(R.id.other_oneday);
				holder.descView = (TextView) itemView.findViewById(R.id.desc);
				itemView.setTag(holder);
			}else {
				holder = (BillViewHolder) convertView.getTag();
			}

			// The holder remembers which record the row currently shows.
			holder.id = ((BalanceRecord) items.get(position)).getId();
			holder.dateView.setText(((BalanceRecord) items.get(position)).getDate());
			holder.foodView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getFood()+""));
			holder.trafficView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getTraffic()+""));
			// The sum is turned into text through doubleValue, so 1200 becomes "1200.0" before
			// formatThousands sees it.
			holder.totalView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).sum.doubleValue()+""));
			holder.checkView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getCheckFee()+""));
			holder.otherView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).getOther()+""));
			// Descriptions over 15 characters are cut to 15 plus an ellipsis: a 20-character text
			// shows its first 15 then "...", while exactly 15 shows whole.
			if(((BalanceRecord) items.get(position)).getDescription().length()>15) {
				holder.descView.setText(((BalanceRecord) items.get(position)).getDescription().subSequence(0, 15)+"...");	
			}else {
				holder.descView.setText(((BalanceRecord) items.get(position)).getDescription());
			}
		}
		return itemView;
	}
}
