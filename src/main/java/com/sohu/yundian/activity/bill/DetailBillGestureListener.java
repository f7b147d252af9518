/*
 * Steps the detail screen between saved bills by horizontal fling. A rightward fling asks BillDao
 * for the bill before the dateView's date, a leftward one for the bill after it. A found bill is
 * stored in the activity's bill field and rendered by showBill. When none is found, bill is set to
 * null and a toast is shown instead of redrawing.
 */
package com.sohu.yundian.activity.bill;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sohu.yundian.util.Config;
import com.sohu.yundian.database.BillDao;

import java.text.ParseException;

/**
 * A horizontal fling longer than Config.minSwipeDistance steps to the neighbouring bill by date.
 */
final class DetailBillGestureListener extends GestureDetector.SimpleOnGestureListener
{
	
	final DetailBillActivity activity;
	
	DetailBillGestureListener(DetailBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Only the horizontal distance between the down and up events counts; velocity and
		// vertical travel are ignored, and a distance exactly equal to minSwipeDistance does
		// nothing.
		if (e2.getX() - e1.getX() > Config.minSwipeDistance)
		{
			// 向右滑动，显示上一条记录
			BillDao bd = new BillDao();
			// Assigning the result directly means a miss overwrites the activity's current bill
			// with null.
			this.activity.bill = bd.getPreviousBill(activity, this.activity.dateView.getText().toString());
			if (this.activity.bill != null)
			{
				try
				{
					this.activity.showBill();
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Toast.makeText(this.activity, "这是第一条记录哦", Toast.LENGTH_SHORT).show();
			}
		}
		else if (e1.getX() - e2.getX() > Config.minSwipeDistance)
		{
			// 向左滑动，显示下一条记录
			BillDao bd = new BillDao();
			this.activity.bill = bd.getNextBill(activity, this.activity.dateView.getText().toString());
			if (this.activity.bill != null)
			{
				try
				{
					this.activity.showBill();
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Toast.makeText(this.activity, "这是最后一条记录哦", Toast.LENGTH_SHORT).show();
			}
		}
		// The fling is reported as handled even when it was too short to move.
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final void onShowPress(MotionEvent e)
	{
		super.onShowPress(e);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e)
	{
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

}
