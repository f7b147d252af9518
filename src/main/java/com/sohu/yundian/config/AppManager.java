/*
 * Static fields shared by every screen: the due date, the diary's date and photo name, quiz
 * progress and scores, and the open screens that exitApp finishes and then forgets.
 */
package com.sohu.yundian.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全局状态：预产期、各模块共享的数据和已打开的界面
 */
public final class AppManager {

	/** 预产期 */
	public static Date expectedDate;

	/** 日记选中的日期 yyyy-MM-dd */
	public static String selectedDate;

	/** 日记照片名 */
	public static String photoName;

	public static String photoSuffix = "";

	/** 本轮答题的题目id */
	public static List<Integer> currentQuestionIds = new ArrayList<Integer>();

	public static int correctCount;

	public static int highScore;

	public static int todayScore;

	/** 已打开的界面 */
	public static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 退出程序：关闭所有已打开的界面
	 */
	public static void exitApp() {
		// Loops over a copy, so the live list can change while screens finish without breaking the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
