/*
 * Stores and queries diary entries in the sh_diary table, mapping the columns id, createdate,
 * content, photo and key to a ProfileInfo, with key going to remark. Each method puts a new
 * DatabaseHelper into the shared helper field, opens a database, and closes the cursor and
 * database before it returns. Date lookups compare createdate as text. listDiariesBetween formats
 * its Date bounds with the shared yyyy-MM-dd format, and the next and previous date methods let a
 * caller step through existing entries.
 */
package com.sohu.yundian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.yundian.model.ProfileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据库getReadableDatabase中的SQL语句不是只能执行查询操作
 * 
 */
public final class DiaryDao {
	private DatabaseHelper helper;// 声明一个SQLite数据库帮助类
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 通用日期格式

	/**
	 * 根据Id返回单个日记本内容
	 * 
	 * @param context
	 * @return
	 */
	public final ProfileInfo getDiaryById(Context context, int id) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The int id is concatenated into the SQL. Because the loop uses if rather than while,
		// only the first matching row is read.
		Cursor c = db.rawQuery("select * from sh_diary where id = " + id, null);
		ProfileInfo result = null;
		if (c.moveToNext()) {
			result = new ProfileInfo();
			result.setId(c.getInt(c.getColumnIndex("id")));
			result.setDate(c.getString(c.getColumnIndex("createdate")));
			result.setContent(c.getString(c.getColumnIndex("content")));
			result.setPhoto(c.getString(c.getColumnIndex("photo")));
			result.setRemark(c.getString(c.getColumnIndex("key")));
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 根据关键词选择日记本内容
	 * 
	 * @param context
	 * @param keyword
	 * @return
	 */
	public final List searchDiaries(Context context, String keyword) {
		ArrayList<ProfileInfo> result = new ArrayList<ProfileInfo>();
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Reads every row, newest first, and filters in Java rather than in SQL.
		Cursor c = db.rawQuery("select * from sh_diary order by createdate desc", null);
		while (c.moveToNext()) {
			// Uses String.contains on the key column, so an empty keyword matches every row, and a
			// row with a null key throws NullPointerException.
			if(c.getString(c.getColumnIndex("key")).contains(keyword)){
				ProfileInfo pf = new ProfileInfo();
				pf.setId(c.getInt(c.getColumnIndex("id")));
				pf.setDate(c.getString(c.getColumnIndex("createdate")));
				pf.setContent(c.getString(c.getColumnIndex("content")));
				pf.setPhoto(c.getString(c.getColumnIndex("photo")));
				pf.setRemark(c.getString(c.getColumnIndex("key")));
				result.add(pf);
			}
			
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 在两个日期之间显示维记
	 * 
	 * @param context
	 * @param DateFrom
	 * @param DateTo
	 * @return
	 */
	public final List listDiariesBetween(Context context, Date DateFrom,
			Date DateTo) {
		ArrayList<ProfileInfo> result = new ArrayList<ProfileInfo>();
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The range is half-open: rows dated on DateTo itself are excluded, and the format drops
		// any time of day in the Date arguments.
		Cursor c = db.rawQuery(
				"select * from sh_diary where createdate>=? and createdate< ? order by createdate desc",
				new String[] { dateFormat.format(DateFrom),
						dateFormat.format(DateTo) });
		while (c.moveToNext()) {
			// Logs once per row read.
			Log.v("select", "select");
			ProfileInfo pf = new ProfileInfo();
			pf.setId(c.getInt(c.getColumnIndex("id")));
			pf.setDate(c.getString(c.getColumnIndex("createdate")));
			pf.setContent(c.getString(c.getColumnIndex("content")));
			pf.setPhoto(c.getString(c.getColumnIndex("photo")));
			pf.setRemark(c.getString(c.getColumnIndex("key")));
			result.add(pf);
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 在日记本中插入新的条目
	 * 
	 * @param context
	 * @param pinfo
	 */
	public final void insertDiary(Context context, ProfileInfo pinfo) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		// 使用ContentVluae对象来装将要插入的数据
		ContentValues cv = new ContentValues();
		// No id is put, so the table assigns the row's id.
		cv.put("createdate", pinfo.getDate());
		cv.put("content", pinfo.getContent());
		cv.put("photo", pinfo.getPhoto());
		cv.put("key", pinfo.getRemark());
		// 当将数据全部设置完成后调用insert()函数将记录插入到数据库当中，并且将返回长整型的ID。
		db.insert("sh_diary", null, cv);
		db.close();
	}

	/**
	 * 日期信息存在返回true，否则返回false
	 * 
	 * @param date
	 * @param context
	 * @return
	 */
	public final boolean existsDiary(String date, Context context) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// count(*) always gives one row, so the loop reads exactly one value. The method returns
		// true when at least one diary has that exact createdate.
		Cursor c = db.rawQuery("select count(*) from sh_diary where createdate=?", new String[] {date});
		int result = 0;
		while (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		db.close();
		return (result > 0);
	}

	/**
	 * 根据日期取出数据库中的日记本内容
	 * 
	 * @param context
	 * @param date
	 * @return
	 */
	public final ProfileInfo getDiaryByDate(Context context, String date) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from sh_diary where createdate=?",
				new String[] { date });
		ProfileInfo result = null;
		// When several rows share the date, the last row the cursor returns is kept.
		while (c.moveToNext()) {
			result = new ProfileInfo();
			result.setId(c.getInt(c.getColumnIndex("id")));
			result.setDate(c.getString(c.getColumnIndex("createdate")));
			result.setContent(c.getString(c.getColumnIndex("content")));
			result.setPhoto(c.getString(c.getColumnIndex("photo")));
			result.setRemark(c.getString(c.getColumnIndex("key")));
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 根据Id删除日记本内容对象
	 * 
	 * @param context
	 * @param Id
	 */
	public final void deleteDiary(Context context, int Id) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes at most the row with that id. A missing id deletes nothing and the success
		// message is still logged.
		db.execSQL("delete from sh_diary where id = " + Id);
		db.close();
		Log.v("deleteDiary", "deleteOK");
	}

	/**
	 * 更新日记本内容
	 * 
	 * @param context
	 * @param info
	 */
	public final void updateDiary(Context context, ProfileInfo info) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Overwrites all four fields, bound as arguments in placeholder order, while the id is
		// concatenated into the where clause.
		db.execSQL(
				"update sh_diary set createdate = ?,content = ?,photo = ?,key =? where id = "
						+ info.getId(), new String[] { info.getDate(),
						info.getContent(), info.getPhoto(), info.getRemark() });
		db.close();
		Log.v("updateDiary", "updateOK");
	}

	/**
	 * 计算一个存在的下一个日期（含给定日期）
	 * 
	 * @param context
	 * @param yearAndMonth
	 * @return 还有下一个返回它的日期，否则返回null
	 */
	public final String getNextDiaryDate(Context context, String yearAndMonth) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The comparison includes the argument itself, so passing an existing date returns that
		// same date.
		Cursor c = db
				.rawQuery(
						"select createdate from sh_diary where createdate>=? order by createdate limit 1",
						new String[] { yearAndMonth });
		String result = null;
		while (c.moveToNext()) {
			result = c.getString(0);
		}
		c.close();
		db.close();
		return result;
	}
	
	/**
	 * 计算一个存在的上一个日期（含给定日期）。
	 * 如果没有数据，返回当天日期
	 * 
	 * @param context
	 * @param yearAndMonth
	 * @return 还有上一个则返回上一个日期，否则返回当天日期
	 */
	public final String getPreviousDiaryDate(Context context, String yearAndMonth) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select createdate from sh_diary where createdate<=? order by createdate desc limit 1",
						new String[] { yearAndMonth });
		String result = null;
		while (c.moveToNext()) {
			result = c.getString(0);
		}
		c.close();
		db.close();
		// The fallback is today's date formatted as yyyy-MM-dd, which may itself have no diary.
		if (null == result) {
			result = dateFormat.format(new Date());// 取系统日期
		}
		return result;
	}

}
