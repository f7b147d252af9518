/*
 * Loads the advice stored for one week from sh_weekinfo, parsing its desc column with XmlParser
 * into an AdviceItem. It opens and closes its own database on each call.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.yundian.model.AdviceItem;
import com.sohu.yundian.xml.XmlParser;

/**
 * 每周信息Dao
 * 
 */
public final class WeekInfoDao {

	private DatabaseHelper dbHelper;

	/**
	 * 获取本周建议
	 * 
	 * @param context
	 *            APP上下文
	 * @param id
	 *            本周ID号
	 * @return AdviceItem，没有该周记录时为null
	 */
	public AdviceItem loadWeekInfo(Context context, String id) {
		AdviceItem ai = null;
		dbHelper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// id作为参数绑定，null时不匹配任何记录
		Cursor cur = db.rawQuery("select * from sh_weekinfo where id=?",
				new String[] { String.valueOf(id) });
		// If several rows match, each one replaces the previous item and the last is returned. The
		// id must parse as an integer, since parseInt sits outside the try.
		while (cur.moveToNext()) {
			ai = new AdviceItem();
			ai.setId(Integer.parseInt(id));
			try {
				// If parsing fails, the item keeps its id but gets no advice.
				ai.setAdvice(XmlParser.parseAdvice(cur.getString(
						cur.getColumnIndex("desc")).getBytes() == null ? null
						: cur.getString(cur.getColumnIndex("desc"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cur.close();
		db.close();
		return ai;
	}

}
