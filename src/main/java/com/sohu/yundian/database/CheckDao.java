/*
 * Looks up week numbers in the sh_check table relative to a given week. Each method opens a fresh
 * helper and database and closes both before returning.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库getReadableDatabase中的SQL语句不是只能执行查询操作
 * 
 */
public final class CheckDao {
	private DatabaseHelper helper;// 声明一个SQLite数据库帮助类

	public final int getNextCheckWeek(Context context, int thisWeek) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery(
				"select checkweek from sh_check where checkweek>=? order by checkweek limit 1",
				new String[] { "" + thisWeek });
		// Stays 0 when no row matches, so 0 also means not found. Both branches below return the
		// same value.
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		db.close();
		if (result == 0)
			return 0;
		else
			return result;
	}

	public final int getPreviousCheckWeek(Context context, int thisWeek) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// This query returns the id column of the row with the largest checkweek that is not above
		// thisWeek.
		Cursor c = db.rawQuery(
					"select id from sh_check where checkweek <=? order by checkweek desc limit 1",
					new String[] { "" + thisWeek });
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		db.close();
		if (result == 0)
			return 0;
		else
			return result;
	}
}
