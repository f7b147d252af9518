/*
 * Keeps the check icon and title of one needs row.
 */
package com.sohu.yundian.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NeedsViewHolder {
	public ImageView icon;
	public TextView titleView;
}
