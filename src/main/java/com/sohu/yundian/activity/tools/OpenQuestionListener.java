/*
 * Click handler that starts QuestionMainActivity from the question package. The tools main screen
 * launches it with a plain intent that carries no extras.
 */
package com.sohu.yundian.activity.tools;

import android.content.Intent;
import android.view.View;

import com.sohu.yundian.activity.question.QuestionMainActivity;

final class OpenQuestionListener implements View.OnClickListener
{
  final ToolsMainActivity activity;
  OpenQuestionListener(ToolsMainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent it = new Intent(activity, QuestionMainActivity.class);
    activity.startActivity(it);
  }
}
