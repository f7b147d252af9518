package com.sohu.yundian.activity.adapter;

import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Holds the text views of one bill row (the description only in BillListAdapter's rows). It is stored as the row view's tag so getView can
 * reuse them.
 */
public final class BillViewHolder {
	public TextView totalView;
	public TextView checkView;
	public TextView otherView;
	public TextView dateView;
	public TextView foodView;
	public TextView trafficView;
	public TextView descView;
	public Integer id;
	final BaseAdapter adapter;

	public BillViewHolder(BaseAdapter billListAdapter) {
		adapter = billListAdapter;
	}
}
