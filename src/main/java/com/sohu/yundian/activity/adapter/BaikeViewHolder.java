/*
 * Holds the one title TextView of a Baike list row.
 */
package com.sohu.yundian.activity.adapter;

import android.widget.TextView;

public class BaikeViewHolder {
	public TextView titleView;
}
