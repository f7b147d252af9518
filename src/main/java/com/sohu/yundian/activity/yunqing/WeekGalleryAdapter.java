/*
 * Supplies forty week images to a gallery, one per position, drawing the selected position with
 * its down image and every other position with its up image. selectedIndex is set by the
 * constructor or by setSelectedIndex, and the caller must refresh the list for a change to show.
 * getView also remembers the latest view it built for the selected position.
 */
package com.sohu.yundian.activity.yunqing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.leiti.yunqi.R;

public final class WeekGalleryAdapter extends BaseAdapter {
	/**
	 * Zero-based position drawn as selected; callers pass the week number minus one, so week 12 is
	 * index 11.
	 */
	int selectedIndex;
	/**
	 * Index i holds the unselected image of week i+1, and the length of 40 sets getCount, so
	 * downImageIds must keep the same length and order.
	 */
	public int[] upImageIds = { R.drawable.week1_up, R.drawable.week2_up, R.drawable.week3_up, R.drawable.week4_up,
			R.drawable.week5_up, R.drawable.week6_up, R.drawable.week7_up, R.drawable.week8_up, R.drawable.week9_up,
			R.drawable.week10_up, R.drawable.week11_up, R.drawable.week12_up, R.drawable.week13_up,
			R.drawable.week14_up, R.drawable.week15_up, R.drawable.week16_up, R.drawable.week17_up,
			R.drawable.week18_up, R.drawable.week19_up, R.drawable.week20_up, R.drawable.week21_up,
			R.drawable.week22_up, R.drawable.week23_up, R.drawable.week24_up, R.drawable.week25_up,
			R.drawable.week26_up, R.drawable.week27_up, R.drawable.week28_up, R.drawable.week29_up,
			R.drawable.week30_up, R.drawable.week31_up, R.drawable.week32_up, R.drawable.week33_up,
			R.drawable.week34_up, R.drawable.week35_up, R.drawable.week36_up, R.drawable.week37_up,
			R.drawable.week38_up, R.drawable.week39_up, R.drawable.week40_up, };

	public int[] downImageIds = { R.drawable.week1_down, R.drawable.week2_down, R.drawable.week3_down,
			R.drawable.week4_down, R.drawable.week5_down, R.drawable.week6_down, R.drawable.week7_down,
			R.drawable.week8_down, R.drawable.week9_down, R.drawable.week10_down, R.drawable.week11_down,
			R.drawable.week12_down, R.drawable.week13_down, R.drawable.week14_down, R.drawable.week15_down,
			R.drawable.week16_down, R.drawable.week17_down, R.drawable.week18_down, R.drawable.week19_down,
			R.drawable.week20_down, R.drawable.week21_down, R.drawable.week22_down, R.drawable.week23_down,
			R.drawable.week24_down, R.drawable.week25_down, R.drawable.week26_down, R.drawable.week27_down,
			R.drawable.week28_down, R.drawable.week29_down, R.drawable.week30_down, R.drawable.week31_down,
			R.drawable.week32_down, R.drawable.week33_down, R.drawable.week34_down, R.drawable.week35_down,
			R.drawable.week36_down, R.drawable.week37_down, R.drawable.week38_down, R.drawable.week39_down,
			R.drawable.week40_down, };

	LayoutInflater inflater;

	/**
	 * The view most recently built for the selected position; only getView sets it and nothing
	 * clears it.
	 */
	View selectedView;

	public WeekGalleryAdapter(Context context, int selectedIndex) {
		this.selectedIndex = selectedIndex;
		inflater = LayoutInflater.from(context);
	}

	public final void setSelectedIndex(int position) {
		selectedIndex = position;
	}

	@Override
	public final int getCount() {
		return upImageIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns a drawable id, not a view: with selectedIndex 3, position 3 gives week4_down and
		// position 4 gives week5_up.
		return (selectedIndex == position) ? downImageIds[position] : upImageIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new item is inflated on every call and convertView is never reused, so each call
		// builds a fresh view.
		convertView = inflater.inflate(R.layout.adapter_item, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.imageView_gallery);

		if (selectedIndex == position) {// 如果是选中状态
			iv.setImageResource(downImageIds[position]);
			selectedView = convertView;
		} else {
			iv.setImageResource(upImageIds[position]);
		}
		return convertView;
	}
}
