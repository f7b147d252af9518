/*
 * Keeps one diary row's background layout, photo, date, text and tag-icon strip so recycled rows
 * skip view lookups.
 */
package com.sohu.yundian.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DiaryViewHolder {
	public RelativeLayout layout;
	public ImageView photoView;
	public TextView timeView;
	public TextView momoView;
	public LinearLayout tagsLayout;
}
