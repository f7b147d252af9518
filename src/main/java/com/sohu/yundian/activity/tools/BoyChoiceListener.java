/*
 * Marks the male choice on the height screen: swaps both sex buttons to their male-selected
 * drawables and sets the isMale flag that HeightCalcListener reads.
 */
package com.sohu.yundian.activity.tools;

import android.view.View;

import com.leiti.yunqi.R;

final class BoyChoiceListener implements View.OnClickListener
{
  final HeightActivity activity;
  BoyChoiceListener(HeightActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.maleButton.setBackgroundResource(R.drawable.sex_choice_boy_down);
    activity.femaleButton.setBackgroundResource(R.drawable.sex_choice_girl_up);
    activity.isMale = true;
  }
}
