/*
 * Mirror of the boy choice: swaps the two sex buttons to their female-selected drawables and
 * clears isMale, which switches HeightCalcListener to its daughter formula.
 */
package com.sohu.yundian.activity.tools;

import android.view.View;

import com.leiti.yunqi.R;

final class GirlChoiceListener implements View.OnClickListener
{
  final HeightActivity activity;
  GirlChoiceListener(HeightActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.maleButton.setBackgroundResource(R.drawable.sex_choice_boy_up);
    activity.femaleButton.setBackgroundResource(R.drawable.sex_choice_girl_down);
    activity.isMale = false;
  }
}
