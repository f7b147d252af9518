/*
 * Each swipe replaces the current detail screen with a new one for the neighbouring entry, so only
 * one detail screen is open at a time. A swipe to the right goes back one entry, a swipe to the
 * left goes forward one. When ifCollect is false the listener steps through
 * KeySelectActivity.keyList by position, within 0 and listSize-1, passes position and listSize on,
 * and records the new index with BaikeListAdapter.addSelectedPosition. When ifCollect is true it
 * asks BaikeDao for the previous or next favorite relative to baikeId and passes only the id and
 * the flag. At either end a toast is shown instead.
 */
package com.sohu.yundian.activity.baike;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.adapter.BaikeListAdapter;
import com.sohu.yundian.model.BaikeEntry;
import com.sohu.yundian.util.Config;

/**
 * A horizontal fling longer than Config.minSwipeDistance opens the previous or next entry in a new
 * BaikeDetailActivity and finishes this one.
 */
final class SwipeNavigationListener extends GestureDetector.SimpleOnGestureListener {
	final BaikeDetailActivity detailActivity;

	SwipeNavigationListener(BaikeDetailActivity baikeDetailActivity) {
		detailActivity = baikeDetailActivity;
	}

	/**
	 * 左右滑动事件的说明
	 * 
	 * @return　false : 继续按序传递消息，直到传递完毕。 true: 处理完当前消息后，不在往下传递！
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 竖着滑动等情况不做特别处理。
		if (e2.getX() - e1.getX() > Config.minSwipeDistance) {
			// 切换到上一页
			if (detailActivity.ifCollect == false) {
				// Example: at position 0 there is nothing earlier, so the toast appears instead.
				if (detailActivity.position > 0) {
					// Decremented before use, so the index passed on is the one the new screen
					// shows.
					detailActivity.position--;
					Log.v("position", detailActivity.position + "");
					BaikeListAdapter.addSelectedPosition(detailActivity.position);
					// Read by index from the shared list, which must still hold the list that
					// listSize was counted from.
					detailActivity.entry = (BaikeEntry) KeySelectActivity.keyList.get(detailActivity.position);
					detailActivity.intent = new Intent(detailActivity.context, BaikeDetailActivity.class);
					// position and listSize are passed on so the new screen can keep stepping from
					// its own place.
					detailActivity.intent.putExtra("listSize", detailActivity.listSize);
					detailActivity.intent.putExtra("ifcollect", false);
					detailActivity.intent.putExtra("position", detailActivity.position);
					detailActivity.intent.putExtra("baikeID", detailActivity.entry.getId());
					detailActivity.startActivity(detailActivity.intent);
					detailActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					// Finishing here means back from the new screen skips the entries already
					// swiped past.
					detailActivity.finish();
				} else
					Toast.makeText(detailActivity.context, "这是该类别第一篇百科哦", Toast.LENGTH_SHORT).show();
			} else {
				// Null means there is no earlier favorite; the entry field is overwritten either
				// way.
				detailActivity.entry = detailActivity.dataManager.findPrevCollected(detailActivity.context, detailActivity.baikeId);
				if (detailActivity.entry != null) {
					detailActivity.intent = new Intent(detailActivity.context, BaikeDetailActivity.class);
					// No position or listSize is sent in favorites mode, so the new screen reads 0
					// for both.
					detailActivity.intent.putExtra("baikeID", detailActivity.entry.getId());
					detailActivity.intent.putExtra("ifcollect", true);
					detailActivity.startActivity(detailActivity.intent);
					detailActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					detailActivity.finish();
				}

				else
					Toast.makeText(detailActivity.context, "这是第一篇收藏哦", Toast.LENGTH_SHORT).show();
			}

		} else if (e1.getX() - e2.getX() > Config.minSwipeDistance) {
			// 切换到下页的动画效果
			if (detailActivity.ifCollect == false) {
				// Example: with listSize 5, position 4 is the last index and shows the toast
				// instead.
				if (detailActivity.position < detailActivity.listSize - 1) {
					detailActivity.position++;
					Log.v("position", detailActivity.position + "");
					BaikeListAdapter.addSelectedPosition(detailActivity.position);
					detailActivity.entry = (BaikeEntry) KeySelectActivity.keyList.get(detailActivity.position);
					detailActivity.intent = new Intent(detailActivity.context, BaikeDetailActivity.class);
					detailActivity.intent.putExtra("listSize", detailActivity.listSize);
					detailActivity.intent.putExtra("ifcollect", false);
					detailActivity.intent.putExtra("position", detailActivity.position);
					detailActivity.intent.putExtra("baikeID", detailActivity.entry.getId());
					detailActivity.startActivity(detailActivity.intent);
					detailActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					detailActivity.finish();
				} else if (detailActivity.ifCollect == false)
					Toast.makeText(detailActivity.context, "这是该类别最后一篇百科哦", Toast.LENGTH_SHORT).show();
			} else {
				// Looks up the next favorite after the current id; null means there is none.
				detailActivity.entry = detailActivity.dataManager.findNextCollected(detailActivity.context, detailActivity.baikeId);
				if (detailActivity.entry != null) {
					detailActivity.intent = new Intent(detailActivity.context, BaikeDetailActivity.class);
					detailActivity.intent.putExtra("baikeID", detailActivity.entry.getId());
					detailActivity.intent.putExtra("ifcollect", true);
					detailActivity.startActivity(detailActivity.intent);
					detailActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					detailActivity.finish();
				}

				else
					Toast.makeText(detailActivity.context, "这是最后一篇收藏哦", Toast.LENGTH_SHORT).show();
			}

		}
		// Every fling is reported as handled, including ones too short to change anything.
		return true;
	}

	/**
	 * Long presses are ignored.
	 */
	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Taps and down events are not consumed.
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
