/*
 * Supplies a gallery with eight check-number images, drawing the one at the selected index with
 * its "down" drawable and every other one with its "up" drawable. The selection is fixed in the
 * constructor, so changing it means building a new adapter, as TableSwipeListener does after each
 * fling.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.leiti.yunqi.R;

public final class CheckImageAdapter extends BaseAdapter
{

  /**
   * upImageIds and downImageIds must stay aligned by index and equal in length, because getView
   * picks from either array by the same position while getCount uses only upImageIds.
   */
  private int[] upImageIds = { R.drawable.check_no1_up, R.drawable.check_no2_up,
      R.drawable.check_no3_up, R.drawable.check_no4_up, R.drawable.check_no5_up,
      R.drawable.check_no6_up, R.drawable.check_no7_up, R.drawable.check_no8_up };
      
  private int[] downImageIds = { R.drawable.check_no1_down, R.drawable.check_no2_down,
      R.drawable.check_no3_down, R.drawable.check_no4_down, R.drawable.check_no5_down,
      R.drawable.check_no6_down, R.drawable.check_no7_down, R.drawable.check_no8_down };

  /**
   * Zero-based position of the highlighted image; a value outside 0 to 7 leaves every image in its
   * up state.
   */
  private int selectedIndex;

  private Context context;

  public CheckImageAdapter(Context context, int selectedIndex)
  {
    this.context = context;
    this.selectedIndex = selectedIndex;
  }

  public final int getCount()
  {
    return upImageIds.length;
  }

  public final Object getItem(int position)
  {
    return upImageIds[position];
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled view passed in as convertView is reused, and a new ImageView is made only when
    // none is given.
    ImageView imageView = (ImageView) convertView;
    if (imageView == null)
    {
      imageView = new ImageView(context);
    }
    if (selectedIndex == position)
    {
      imageView.setImageResource(downImageIds[position]);
    }
    else
    {
      imageView.setImageResource(upImageIds[position]);
    }
    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    return imageView;
  }

}
