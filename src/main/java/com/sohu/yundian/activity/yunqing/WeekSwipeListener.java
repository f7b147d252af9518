/*
 * Turns horizontal flings into one-week steps between 1 and 40. Each step updates the header texts
 * as a gallery tap does and loads the week through showWeek. It then replaces the gallery adapter
 * with a new one selected at the new position, so the highlighted image follows. Flings past
 * either end only show a toast, and the other gesture callbacks return false or defer to the base
 * class.
 */
package com.sohu.yundian.activity.yunqing;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.util.Config;
import com.sohu.yundian.util.DateUtil;

final class WeekSwipeListener extends GestureDetector.SimpleOnGestureListener {
	final YunQingActivity activity;

	WeekSwipeListener(YunQingActivity yunQingActivity) {
		activity = yunQingActivity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Moving right by strictly more than Config.minSwipeDistance pixels goes to the previous week, so
		// a drag of exactly minSwipeDistance does nothing. Vertical distance and velocity are ignored.
		if (e2.getX() - e1.getX() > Config.minSwipeDistance) {
			// previous week
			if (activity.currentWeek > 1) {
				// With currentWeek between 2 and 40 the result is currentWeek minus one, so 12
				// becomes 11.
				activity.currentWeek = Math.min(activity.currentWeek - 1, 40);
				// On the real current week the header shows week and day, the formatted due date
				// and the days left, all at size 15. Other weeks show only the week number at size
				// 30, and the two emptied texts shrink to size 5.
				if (activity.currentWeek == DateUtil.getCurrentWeek()) {
					activity.weekDayText.setText("第" + activity.currentWeek + "周    第"
							+ DateUtil.getDayOfWeek() + "天");
					activity.expectedDateText.setText("预产期是："
							+ activity.dateFormat.format(AppManager.expectedDate));
					activity.daysLeftText.setText("距离您见到宝宝还有"
							+ DateUtil.getDaysToDueDate() + "天！");
					activity.changeDateButton.setBackgroundResource(R.drawable.change_ex_date);
					activity.weekDayText.setTextSize(15);
					activity.expectedDateText.setTextSize(15);
					activity.daysLeftText.setTextSize(15);
				} else {
					activity.weekDayText.setText("第" + activity.currentWeek + "周 ");
					activity.expectedDateText.setText("");
					activity.weekDayText.setTextSize(30);
					activity.changeDateButton.setBackgroundResource(R.drawable.back_my_yunzhou_click);
					activity.daysLeftText.setText("");
					activity.expectedDateText.setTextSize(5);
					activity.daysLeftText.setTextSize(5);
				}
				activity.showWeek("" + activity.currentWeek);

				// A fresh adapter built with the new zero-based index (week 11 at index 10)
				// replaces the old one, so the previously highlighted item is drawn with its up
				// image again.
				activity.galleryAdapter = new WeekGalleryAdapter(activity,
						activity.currentWeek - 1);
				// Keeps activity.selectedIndex in step with the adapter, so a later gallery tap
				// resets the right image.
				activity.selectedIndex = activity.currentWeek - 1;
				activity.gallery.setAdapter(activity.galleryAdapter);
				activity.gallery.setSelection(activity.currentWeek - 1);
			} else {
				Toast.makeText(activity, "这是第一周孕情哦", Toast.LENGTH_SHORT).show();
			}
		} else if (e1.getX() - e2.getX() > Config.minSwipeDistance) {
			// next week
			if (activity.currentWeek < 40) {
				activity.currentWeek++;
				if (activity.currentWeek == DateUtil.getCurrentWeek()) {
					activity.weekDayText.setText("第" + activity.currentWeek + "周    第"
							+ DateUtil.getDayOfWeek() + "天");
					activity.expectedDateText.setText("预产期是："
							+ activity.dateFormat.format(AppManager.expectedDate));
					activity.daysLeftText.setText("距离您见到宝宝还有"
							+ DateUtil.getDaysToDueDate() + "天！");
					activity.changeDateButton.setBackgroundResource(R.drawable.change_ex_date);
					activity.weekDayText.setTextSize(15);
					activity.expectedDateText.setTextSize(15);
					activity.daysLeftText.setTextSize(15);
				} else {
					activity.weekDayText.setText("第" + activity.currentWeek + "周 ");
					activity.weekDayText.setTextSize(30);
					activity.expectedDateText.setText("");
					activity.changeDateButton.setBackgroundResource(R.drawable.back_my_yunzhou_click);
					activity.daysLeftText.setText("");
					activity.expectedDateText.setTextSize(5);
					activity.daysLeftText.setTextSize(5);
				}
				activity.showWeek("" + activity.currentWeek);

				activity.galleryAdapter = new WeekGalleryAdapter(activity,
						activity.currentWeek - 1);
				activity.selectedIndex = activity.currentWeek - 1;
				activity.gallery.setAdapter(activity.galleryAdapter);
				activity.gallery.setSelection(activity.currentWeek - 1);
			} else {
				Toast.makeText(activity, "这是第四十周孕情哦", Toast.LENGTH_SHORT).show();
			}
		}
		// The fling counts as handled even when it was too short or stopped at a boundary.
		return true;
	}
}
