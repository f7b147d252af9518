/*
 * Keeps the row layout, toggle icon and title of one collect row for reuse.
 */
package com.sohu.yundian.activity.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CollectViewHolder {
	public RelativeLayout layout;
	public ImageView icon;
	public TextView titleView;
}
