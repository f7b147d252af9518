/*
 * Handles a tap on a gallery week. It sets the activity's current week to the position plus one
 * and switches the header between the full today view and a week-only view. It then loads that
 * week's content and moves the down image from the previously tapped view to the tapped one.
 */
package com.sohu.yundian.activity.yunqing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.leiti.yunqi.R;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.util.DateUtil;

final class WeekItemClickListener implements AdapterView.OnItemClickListener {
	final YunQingActivity activity;

	WeekItemClickListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are zero-based, so tapping position 11 means week 12; only the real current
		// week shows the day, due date and days left.
		if (position + 1 == DateUtil.getCurrentWeek()) {
			activity.currentWeek = position + 1;
			activity.weekDayText.setText("第" + activity.currentWeek + "周    第" + DateUtil.getDayOfWeek() + "天");
			activity.expectedDateText.setText("预产期是：" + activity.dateFormat.format(AppManager.expectedDate));
			activity.daysLeftText.setText("距离您见到宝宝还有" + DateUtil.getDaysToDueDate() + "天！");
			activity.changeDateButton.setBackgroundResource(R.drawable.change_ex_date);
			activity.weekDayText.setTextSize(15);
			activity.expectedDateText.setTextSize(15);
			activity.daysLeftText.setTextSize(15);
		} else {
			activity.currentWeek = position + 1;
			activity.weekDayText.setText("第" + activity.currentWeek + "周 ");
			activity.weekDayText.setTextSize(30);
			activity.expectedDateText.setText("");
			activity.daysLeftText.setText("");
			activity.changeDateButton.setBackgroundResource(R.drawable.back_my_yunzhou_click);
			activity.expectedDateText.setTextSize(5);
			activity.daysLeftText.setTextSize(5);
		}

		// showWeek takes the week number as a string, for example "12".
		activity.showWeek("" + activity.currentWeek);

		// 设置图片更新
		activity.galleryAdapter.notifyDataSetChanged();

		// lastTappedView is the previously tapped view. Its image is reset using
		// activity.selectedIndex, which must still hold the old position at this point.
		if (activity.lastTappedView != null) {
			// 上一个选中项恢复为未选中图片
			((ImageView) activity.lastTappedView.findViewById(R.id.imageView_gallery)).setImageResource(activity
					.galleryAdapter.upImageIds[activity.selectedIndex]);
		} else {
			activity.lastTappedView = view;
		}
		activity.galleryAdapter.setSelectedIndex(position);
		// 被选中项的背景
		((ImageView) view.findViewById(R.id.imageView_gallery)).setImageResource(activity.galleryAdapter.downImageIds[position]);

		// Saved so the next tap can reset this view's image through selectedIndex.
		activity.selectedIndex = position;

		activity.lastTappedView = view;
	}

}
