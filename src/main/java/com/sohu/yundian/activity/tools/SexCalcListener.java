/*
 * Predicts a baby's sex from the mother's age and the month of pregnancy. On click it rejects
 * empty fields with a toast and hides the keyboard. It then requires an age of 18 to 45 and a
 * month of 1 to 12 before indexing activity.genderTable. The entry it finds picks the boy or girl
 * image and result text.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.leiti.yunqi.R;
import com.sohu.yundian.ui.ToastUtil;

final class SexCalcListener implements View.OnClickListener
{
  final SexActivity activity;
  SexCalcListener(SexActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    if (activity.ageEdit.getText().toString() == null || activity.ageEdit.getText().toString().equals(""))
    {
      ToastUtil.showToast(activity.context, "请输入妈妈年龄");
      return;
    }
    if (activity.monthEdit.getText().toString() == null || activity.monthEdit.getText().toString().equals(""))
    {
      ToastUtil.showToast(activity.context, "请输入怀孕月份");
      return;
    }
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(activity.ageEdit.getWindowToken(), 0); // 强制隐藏键盘
    imm.hideSoftInputFromWindow(activity.monthEdit.getWindowToken(), 0); // 强制隐藏键盘
    // Ages outside 18 to 45 are refused, so 17 or 46 shows an error toast and leaves any earlier
    // result on screen.
    if (activity.ageEdit.getText().toString().equals("") || Integer.parseInt(activity.ageEdit.getText().toString()) > 45 || Integer.parseInt(activity.ageEdit.getText().toString()) < 18)
    {
      ToastUtil.showToast(activity.context, "输入年龄有误");
      return;
    }
    int age = Integer.parseInt(activity.ageEdit.getText().toString());
    // Months outside 1 to 12 are refused the same way, so 0 or 13 never reaches the table.
    if (activity.monthEdit.getText().toString().equals("") || Integer.parseInt(activity.monthEdit.getText().toString()) > 12 || Integer.parseInt(activity.monthEdit.getText().toString()) <= 0)
    {
      ToastUtil.showToast(activity.context, "输入月份有误");
      return;
    }
    int month = Integer.parseInt(activity.monthEdit.getText().toString());

    // The month is the row and the age the column, both used as entered, so age 30 in month 3
    // reads genderTable[3][30]. The table therefore needs at least 13 rows and 46 columns.
    if (activity.genderTable[month][age] == "男")
    {
      activity.overImageView.setBackgroundResource(R.drawable.sex_get_boy);
      activity.overInfoView.setText(activity.getString(R.string.sex_result_m));
    }
    else
    {
      activity.overImageView.setBackgroundResource(R.drawable.sex_get_girl);
      activity.overInfoView.setText(activity.getString(R.string.sex_result_f));
    }
  }
}
