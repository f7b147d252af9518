/*
 * Holds the date and cost views of a tag bill row, the shown record id and its owning adapter.
 */
package com.sohu.yundian.activity.adapter;

import android.widget.TextView;

public class TagBillViewHolder {

	final TagBillAdapter owner;
	public TagBillViewHolder(TagBillAdapter owner) {
		this.owner = owner;
	}

	public int id;
	public TextView dateView;
	public TextView costView;
}
