/*
 * Stores one expected date in sh_yunqi as yyyy-MM-dd text and reads it back as a Date. saveYunqi
 * counts the rows first. It inserts when the table is empty and otherwise updates the row whose id
 * is 1. loadYunqi returns the last row the cursor gives, or null for an empty table.
 */
package com.sohu.yundian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.yundian.model.DateRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 预测日期操作类
 * 
 */
public final class YunqiDao {

	private DatabaseHelper dbHelper;
	// 日期格式化对象
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 查询保存的预测日期
	 * 
	 * @param context
	 *            APP上下文
	 * @return DateRecord
	 */
	public DateRecord loadYunqi(Context context) {
		DateRecord dr = null;
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cur = db.query("sh_yunqi", new String[] { "id",
				"expected_date" }, null, null, null, null, null);
		while (cur.moveToNext()) {
			dr = new DateRecord();
			dr.setId(cur.getInt(cur.getColumnIndex("id")));
			Log.v("queryYunqi", cur.getString(cur.getColumnIndex("expected_date")));
			try {
				dr.setDate(dateFormat.parse(cur.getString(cur
						.getColumnIndex("expected_date"))));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		cur.close();
		db.close();
		return dr;
	}

	/**
	 * 保存预测日期
	 * 
	 * @param context
	 *            APP上下文
	 * @param dr
	 *            预测日期
	 */
	public void saveYunqi(Context context, DateRecord dr) {
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("expected_date", dateFormat.format(dr.getDate()));
		// A second helper opens a readable handle only to count the rows, and it is closed before
		// the write below.
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase readDb = dbHelper.getReadableDatabase();
		Cursor cur = readDb.query("sh_yunqi", new String[] { "id",
				"expected_date" }, null, null, null, null, null);
		int count = cur.getCount();// 度量数据库中数据的数量
		cur.close();
		readDb.close();
		// For example, on an empty table count is 0 and the date is inserted. On any later save
		// count is at least 1, and only the row with id 1 is updated.
		if (count == 0) {
			db.insert("sh_yunqi", null, cValues);
		} else {
			db.update("sh_yunqi", cValues, "id=?", new String[] { "1" });
		}
		db.close();
	}

}
