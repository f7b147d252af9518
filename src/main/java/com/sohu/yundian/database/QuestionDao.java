/*
 * Reads and writes quiz questions in the sh_question table. Each method opens its own database
 * through a new DatabaseHelper, runs one query or update, and closes the database before it
 * returns. The chosen answer is kept in user_choose and the day it was answered in answerdate, as
 * yyyy-MM-dd. saveUserChoice, saveAnswerDate and clearAnswers write these columns, and the
 * counters, the random pick and the wrong-answer list read them. The dbHelper field is overwritten
 * on every call and carries nothing between calls.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.yundian.model.QuestionItem;
import com.sohu.yundian.xml.XmlParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 问题数据操作类
 * 
 */
public final class QuestionDao {
	// 日期格式化对象
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private DatabaseHelper dbHelper;

	/**
	 * 保存答案答题时间
	 * 
	 * @param context
	 * @param id
	 * @param answerdate
	 */
	public void saveAnswerDate(Context context, Integer id, String answerdate) {
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The date is bound as a parameter while the id is placed in the SQL text. An id with no
		// row updates nothing.
		db.execSQL(
				"update sh_question set answerdate =? where id = "
						+ id,
				new String[] { answerdate });
		db.close();
		Log.v("updateMode", "updateModeOK");
	}


	/**
	 * 加载题目
	 * 
	 * @param id
	 *            题目id
	 * @param context
	 * @return
	 */
	public QuestionItem loadQuestion(Context context,
			int id) {
		// If no row has this id, the caller gets this empty item, not null.
		QuestionItem qi = new QuestionItem();
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select * from sh_question where id = " + id,
				null);
		while (cur.moveToNext()) {
			qi.setId(cur.getInt(cur.getColumnIndex("id")));// 题目ID
			qi.setAnswer(cur.getString(cur.getColumnIndex("answer")));// 正确答案
			ByteArrayInputStream quizIS = null;
			try {
				// A null desc makes this line throw. The catch below then keeps the item without a
				// quiz and still reads user_choose.
				if (cur.getString(cur.getColumnIndex("desc")).getBytes() != null) {
					Log.v("xml", cur.getString(cur.getColumnIndex("desc")));
					quizIS = new ByteArrayInputStream(cur.getString(
							cur.getColumnIndex("desc")).getBytes());
				}
				// desc holds the question as XML text and is turned into bytes with the platform's
				// default charset.
				qi.setQuiz(XmlParser.parseQuiz(quizIS));
			} catch (Exception e) {
				e.printStackTrace();
			}
			qi.setUserChoice(cur.getString(cur.getColumnIndex("user_choose")));// 用户选择的答案
		}
		cur.close();
		db.close();

		return qi;
	}

	/**
	 * 计算答对的题目数
	 * 
	 * @param context
	 * @return
	 */
	public int countCorrectAnswers(Context context) {
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db.rawQuery(
				"SELECT user_choose,answer FROM sh_question", null);
		int sum = 0;
		while (cur.moveToNext()) {
			String user_choose = cur.getString(cur
					.getColumnIndex("user_choose"));
			String answer = cur.getString(cur.getColumnIndex("answer"));
			// A null choice never counts. For example, rows (A,A), (B,C) and (null,D) give 1.
			if (user_choose != null && user_choose.equals(answer)) {
				sum++;
			}
		}
		cur.close();
		db.close();
		return sum;
	}

	/**
	 * 计算已答题
	 * 
	 * @param context
	 * @return
	 */
	public int countAnswered(Context context) {
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db
				.rawQuery("SELECT user_choose FROM sh_question", null);
		int sum = 0;
		while (cur.moveToNext()) {
			String user_choose = cur.getString(cur
					.getColumnIndex("user_choose"));
			// Any non-null choice counts, even an empty string. Rows reset to null by clearAnswers
			// drop out of the count.
			if (user_choose != null) {
				sum++;
			}
		}
		cur.close();
		db.close();
		return sum;
	}

	/**
	 * 选取题目的ID号
	 * 
	 * @param context
	 * @return
	 */
	public List<Integer> pickRandomIds(Context context) {
		List<Integer> rs = new ArrayList<Integer>();
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows answered today are skipped by comparing answerdate with today's date. In SQL a NULL
		// answerdate makes != unknown, so such rows are skipped too, while the '' set by
		// clearAnswers is picked. At most 10 ids come back, in random order.
		Cursor cur = db
				.rawQuery(
						"select id from sh_question where answerdate !=? ORDER BY RANDOM() limit 10",
						new String[] { dateFormat.format(new Date()) });
		while (cur.moveToNext()) {
			int id = cur.getInt(0);
			rs.add(id);
		}
		cur.close();
		db.close();
		return rs;
	}

	/**
	 * 清除已做题目
	 * @param context
	 */
	public void clearAnswers(Context context) {
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Choices go back to null and dates to '', the values that the counters and pickRandomIds
		// treat as unanswered.
		db.execSQL("update sh_question set user_choose = null");
		db.execSQL("update sh_question set answerdate = ''");
		db.close();
		Log.v("clearQuestion", "clearOK");
	}

	/**
	 * 保存用户选择答案
	 * 
	 * @param id
	 * @param context
	 * @param user_choose
	 */
	public void saveUserChoice(int id, Context context,
			String user_choose) {
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update sh_question set user_choose =? where id = " + id,
				new String[] { user_choose });
		db.close();
		Log.v("updateQuestion", "updateOK");
	}

	/**
	 * 列出做错的题目
	 * 
	 * @param context
	 * @return
	 */
	public List<Integer> listWrongIds(Context context) {
		List<Integer> rs = new ArrayList<Integer>();
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A NULL user_choose makes != unknown in SQL, so only answered questions whose choice
		// differs from the answer are listed.
		Cursor cur = db.rawQuery(
				"select id from sh_question where user_choose != answer", null);
		while (cur.moveToNext()) {
			int id = cur.getInt(0);
			rs.add(id);
		}
		cur.close();
		db.close();
		return rs;
	}
}
