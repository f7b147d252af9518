/*
 * Looks up the score text stored for a star value in sh_score, and opens and closes its own
 * database on each call.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 保存测试分数数据
 *
 */
public final class ScoreDao {

	private DatabaseHelper dbHelper;
	
	/**
	 * 查询分数
	 * @param context
	 * @param star
	 * @return
	 */
	public String getScore(Context context,int star) {
			String score="";
			dbHelper=new DatabaseHelper(context, (byte) 0);
			SQLiteDatabase db=dbHelper.getReadableDatabase();
			Cursor cur=db.rawQuery("select score from sh_score where star="+star,null);
			// Only the first matching row is read. With no match, the empty string is returned,
			// not null.
			if (cur.moveToNext()) {
				score=cur.getString(cur.getColumnIndex("score"));
			}
			cur.close();
			db.close();
			return score;
	}

}
