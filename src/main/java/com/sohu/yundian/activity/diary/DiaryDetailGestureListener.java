package com.sohu.yundian.activity.diary;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sohu.yundian.util.Config;
import com.sohu.yundian.util.DateUtil;

/**
 * a class for handling the motion event for list
 */
public final class DiaryDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Flings step the detail screen one day at a time. A rightward fling longer than
	 * Config.minSwipeDistance goes back a day, and a leftward one goes forward.
	 */
	final DiaryDetailActivity detailActivity;

	public DiaryDetailGestureListener(DiaryDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent ev) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                       float velocityY) {
		// slide right
		if (e2.getX() - e1.getX() > Config.minSwipeDistance) {
			// to the previous diary
			if (detailActivity.diaryRecord != null) {
				// The step starts from the shown record's date when there is one, else from the
				// date already in the form. This lets days without a diary be passed through.
				detailActivity.form.setDate(DateUtil.getPreviousDay(detailActivity.diaryRecord.getDate()));
			} else {
				detailActivity.form.setDate(DateUtil.getPreviousDay(detailActivity.form.getDate()));
			}
			detailActivity.goToPreviousDiary();
		} else if (e1.getX() - e2.getX() > Config.minSwipeDistance) {
			// to the next diary
			if (detailActivity.diaryRecord != null) {
				detailActivity.form.setDate(DateUtil.getNextDay(detailActivity.diaryRecord.getDate()));
			} else {
				detailActivity.form.setDate(DateUtil.getNextDay(detailActivity.form.getDate()));
			}
			detailActivity.goToNextDiary();
		}
		// The fling is reported as handled even when it was too short to move.
		return true;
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
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

}
