/*
 * Turns a list of BalanceRecord objects into rows of the total_list_bill layout, one row per
 * record showing its date and its food, traffic, check fee, other and sum values. Rows are
 * recycled: the first time a row view is built its six text views are found once and kept in a
 * BillViewHolder stored as the view's tag, and later calls fill that holder again.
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

public final class BillTotalListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so every read goes straight to that
	 * list object.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;

	/**
	 * data must not be null, because getCount and getView call size on it.
	 */
	public BillTotalListAdapter(Context context, List data) {
		this.inflater = LayoutInflater.from(context);
		items = data;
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
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BillViewHolder viewholder;
		// A position past the end leaves the row untouched, and the passed-in view is returned as
		// given.
		if (position < items.size()) {
			if (view == null) {
				// Inflated without a parent, so the ListView attaches the row itself.
				view = inflater.inflate(R.layout.total_list_bill, null);
				viewholder = new BillViewHolder(this);
				viewholder.dateView = (TextView) view.findViewById(R.id.bill_date);
				viewholder.foodView = (TextView) view.findViewById(R.id.food_oneDay);
				viewholder.trafficView = (TextView) view.findViewById(R.id.traffic_oneDay);
				viewholder.totalView = (TextView) view.findViewById(R.id.total);
				viewholder.checkView = (TextView) view.findViewById(R.id.check_oneDay);
				viewholder.otherView = (TextView) view.findViewById(R.id.other_oneday);
				// The tag is what lets the else branch below reuse the holder instead of searching
				// the views again.
				view.setTag(viewholder);
			} else
				viewholder = (BillViewHolder) view.getTag();
			// Each value is made a string by joining it to "" and then passed through
			// DateUtil.formatThousands before it is shown.
			viewholder.foodView.setText(DateUtil.formatThousands("" + ((BalanceRecord) items.get(position)).getFood()));
			viewholder.trafficView.setText(DateUtil.formatThousands("" + ((BalanceRecord) items.get(position)).getTraffic()));
			// sum is read through doubleValue, so a sum of 12 reaches formatThousands as "12.0".
			viewholder.totalView.setText(DateUtil.formatThousands(((BalanceRecord) items.get(position)).sum.doubleValue() + ""));
			// The date is shown exactly as stored, without formatting.
			viewholder.dateView.setText(((BalanceRecord) items.get(position)).getDate());
			viewholder.checkView.setText(DateUtil.formatThousands("" + ((BalanceRecord) items.get(position)).getCheckFee()));
			viewholder.otherView.setText(DateUtil.formatThousands("" + ((BalanceRecord) items.get(position)).getOther()));
		}
		return view;
	}
}
