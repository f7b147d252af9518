/*
 * Reads and updates the sh_package checklist: every row becomes a CheckableItem of id, title and
 * is_ready, and is_ready can be rewritten for one id.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.yundian.model.CheckableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库getReadableDatabase中的SQL语句不是只能执行查询操作
 * 
 */
public final class PackageDao {
	private DatabaseHelper helper;// 声明一个SQLite数据库帮助类

	/**
	 * 返回母婴日常用品清单集合
	 * 
	 * @param context
	 * @return
	 */
	public final List listPackages(Context context) {
		ArrayList<CheckableItem> result = new ArrayList<CheckableItem>();
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Returns an empty list, not null, when the table has no rows. Each call opens and closes
		// its own database.
		Cursor c = db.rawQuery("select * from sh_package", null);
		CheckableItem item;
		while (c.moveToNext()) {
			item = new CheckableItem(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("title")),
					c.getInt(c.getColumnIndex("is_ready")));
			result.add(item);
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 更新项目准备情况
	 * 
	 * @param id
	 * @param context
	 * @param isReady
	 */
	public final void setPackageReady(int id, Context context, int isReady) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The Integer array fills the single placeholder, and the id is appended to the SQL text.
		// An id that matches no row leaves the table unchanged.
		db.execSQL("update sh_package set is_ready = ? where id = " + id,
				new Integer[] { isReady });
		db.close();
		Log.v("updateQuestion", "updateOK");
	}
}
