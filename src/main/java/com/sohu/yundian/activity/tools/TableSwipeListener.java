/*
 * Turns horizontal flings on the check table screen into page changes between pages 1 and 8. It
 * loads the new page into the activity and then rebuilds the gallery so the highlighted image
 * follows the page. The other gesture callbacks either consume nothing or pass through to the base
 * listener.
 */
package com.sohu.yundian.activity.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sohu.yundian.util.Config;

final class TableSwipeListener extends GestureDetector.SimpleOnGestureListener
{
  final CheckTableActivity activity;
  TableSwipeListener(CheckTableActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Swiping right goes back a page and swiping left goes forward. Flings shorter than
    // Config.minSwipeDistance leave the page unchanged.
    if (e2.getX() - e1.getX() > Config.minSwipeDistance)
    {
      // Page 1 is the first page, so a right swipe there does nothing. Page 8 likewise stops left
      // swipes, matching the eight images of CheckImageAdapter.
      if (activity.page != 1)
      {
        activity.page--;
        activity.loadPage(activity.page + "");
      }
    }
    else if (e1.getX() - e2.getX() > Config.minSwipeDistance)
    {
      if (activity.page != 8)
      {
        activity.page++;
        activity.loadPage(activity.page + "");
      }
    }

    // This runs after every fling, short ones included, so the gallery always marks page − 1;
    // going from page 3 to 4 highlights index 3. A fresh adapter is needed because
    // CheckImageAdapter fixes its selection when built.
    CheckImageAdapter adapter = new CheckImageAdapter(activity, activity.page - 1);
    activity.gallery.setAdapter(adapter);
    activity.gallery.setSelection(activity.page - 1);
    return true;

  }

  @Override
  public final boolean onDown(MotionEvent e)
  {
    return false;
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

}
