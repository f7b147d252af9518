/*
 * Negative-button handler for QuestionMainActivity's clear-records dialog. It only cancels the
 * dialog, so records, scores and preferences stay as they were.
 */
package com.sohu.yundian.activity.question;

import android.content.DialogInterface;

/**
 * 
 * @ClassName: CancelClickListener
 * @Description: 点击取消清空记录之后的动作
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener 
{
		final QuestionMainActivity activity;
		CancelClickListener(QuestionMainActivity activity)
		{
			this.activity = activity;
		}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
			dialog.cancel();												// 关闭当前窗口
	}
}
