/*
 * Computes an ideal body weight from the height in centimetres and the weight in kilograms typed
 * on the weight screen. On click it hides the keyboard, and empty or non-numeric input gets a hint
 * toast and nothing more. Otherwise it derives a BMI and writes the result, rounded to one
 * decimal, with its unit into two text views.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.util.DecimalUtil;
import com.sohu.yundian.util.LogUtil;

final class WeightCalcListener implements View.OnClickListener
{
  final WeightActivity activity;
  WeightCalcListener(WeightActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Any view attached to the window supplies the window token, so the result views are enough to
    // close the keyboard.
    imm.hideSoftInputFromWindow(activity.overView.getWindowToken(), 0); // 强制隐藏键盘
    imm.hideSoftInputFromWindow(activity.overInfoView.getWindowToken(), 0); // 强制隐藏键盘

    EditText txtHeight = (EditText) activity.findViewById(R.id.height);
    EditText txtWeight = (EditText) activity.findViewById(R.id.weight);
    LogUtil.debug("txtWeight:" + txtWeight.toString());
    // Both fields must be non-empty and hold numbers. Otherwise only a hint is shown.
    if (txtWeight.getText().toString() == null || txtHeight.getText().toString() == null || "".equals(txtWeight.getText().toString()) || "".equals(txtHeight.getText().toString()))
    {
      Toast.makeText(activity.context, R.string.weight_input_tips, 5000).show();
      return;
    }
    double weight, height;
    try
    {
      weight = Double.parseDouble(txtWeight.getText().toString());
      // Height is converted from centimetres to metres, so 165 becomes 1.65.
      height = Double.parseDouble(txtHeight.getText().toString()) / 100;
    }
    catch (NumberFormatException e)
    {
      Toast.makeText(activity.context, R.string.weight_input_tips, 5000).show();
      return;
    }
    LogUtil.debug("height:" + height + ",weight:" + weight);

    double bmi = weight / height / height; // 体重指数（千克/平方米）
    LogUtil.debug("caculate ...height:" + height + ",weight:" + weight);
    // Since bmi = w / h², this equals 6.65·h² + 0.88·w. For 60 kg at 1.65 m, the BMI is about
    // 22.04 and the result is 18.10 + 52.8, about 70.9.
    double idealWeight = (6.65 + 0.88 * bmi) * height * height;// 算出理想体重公式
    activity.overView.setText(DecimalUtil.formatToOneDecimal(idealWeight) + activity.getString(R.string.weight_unit));
    activity.overInfoView.setText(activity.getString(R.string.weight_result) + DecimalUtil.formatToOneDecimal(idealWeight) + activity.getString(R.string.weight_unit));
  }
}
