package com.sohu.yundian.activity.adapter;

import android.widget.TextView;

/**
 * Holds the six text views of one bill row. It is stored as the row view's tag so getView can
 * reuse them.
 */
public final class BillViewHolder {
	public TextView totalView;
	public TextView checkView;
	public TextView otherView;
	public TextView dateView;
	public TextView foodView;
	public TextView trafficView;
	final BillListAdapter2 adapter;

	public BillViewHolder(BillListAdapter2 billListAdapter) {
		adapter = billListAdapter;
	}
}
