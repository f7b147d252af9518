/*
 * Predicts a child's adult height from the parents' heights on the height screen. On click it
 * hides the keyboard for both inputs, reads the two fields and picks a formula by the activity's
 * isMale flag. The truncated integer result goes into two text views. If either field is empty, it
 * shows a hint toast instead.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.leiti.yunqi.R;

final class HeightCalcListener implements View.OnClickListener
{
  final HeightActivity activity;
  HeightCalcListener(HeightActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    EditText fatherEdit = (EditText) activity.findViewById(R.id.height_father);
    EditText motherEdit = (EditText) activity.findViewById(R.id.height_mother);
    imm.hideSoftInputFromWindow(fatherEdit.getWindowToken(), 0); // 强制隐藏键盘
    imm.hideSoftInputFromWindow(motherEdit.getWindowToken(), 0); // 强制隐藏键盘
    String hs_father = fatherEdit.getText().toString();
    String hs_mother = motherEdit.getText().toString();
    if (hs_father.length() > 0 && hs_mother.length() > 0)
    {
      int father = Integer.valueOf(hs_father).intValue();
      int mother = Integer.valueOf(hs_mother).intValue();
      int child = 0;
      if (activity.isMale)
      {
        // Son: (father + mother) × 1.08 / 2, truncated; 175 and 160 give 335 × 1.08 / 2 = 180.9,
        // shown as 180.
        child = (int) (((double) (father + mother)) * 1.08 / 2.0);
      }
      else
      {
        // Daughter: (mother + father × 0.923) / 2, truncated; 175 and 160 give (160 + 161.525) / 2
        // = 160.76, shown as 160.
        child = (int) (((double) mother + (double) father * 0.923) / 2.0);
      }
      activity.overView.setText(child + "");
      activity.overInfoView.setText(activity.getString(R.string.height_result) + child + "厘米");
    }
    else
    {
      Toast.makeText(activity.context, R.string.height_input_tips, 5000).show();
    }
  }
}
