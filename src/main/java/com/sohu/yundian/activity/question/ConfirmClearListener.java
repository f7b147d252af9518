/*
 * Positive-button handler for QuestionMainActivity's clear-records dialog. It wipes stored
 * answers, zeroes the saved high score and the shared AppManager counters, writes a zero day
 * score, then redraws the activity's stars and statistics.
 */
package com.sohu.yundian.activity.question;

import android.content.Context;
import android.content.DialogInterface;

import com.sohu.yundian.config.AppManager;

/**
 * 
 * @ClassName: ConfirmClearListener
 * @Description: 点击确定对应的按钮
 * 
 */
final class ConfirmClearListener implements DialogInterface.OnClickListener
{
	final  QuestionMainActivity activity;
	ConfirmClearListener(QuestionMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)		//点击确定之后的动作
	{
		// 清空 questionManager 数据库中的内容
		this.activity.questionManager.clearAnswers(this.activity.context);			// 清空答题记录
		this.activity.scoreStore.saveHighScore(this.activity.context, 0);
		AppManager.todayScore = 0;
		AppManager.highScore = 0;
		AppManager.correctCount = 0;
		
		// Same preferences file and "todayScore" key that QuestionWheelOverActivity reads;
		// "saveDateStr" is left as it was.
		this.activity.prefs  = this.activity.getSharedPreferences("score", Context.MODE_PRIVATE);
		
		this.activity.prefsEditor = this.activity.prefs.edit();
		this.activity.prefsEditor.putInt("todayScore", AppManager.todayScore);
		this.activity.prefsEditor.commit();//提交
		
		this.activity.drawStars();
		this.activity.refreshStats();
	}
}
