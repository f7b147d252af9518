/*
 * Reads and updates rows of the sh_baike table and maps them to BaikeEntry objects. Every method
 * builds a new DatabaseHelper from the given Context, opens the database, runs one query or
 * update, and closes the cursor and the database before returning, so no connection outlives a
 * call. A single-entry lookup that finds nothing returns null, and a list lookup returns an empty
 * list. An entry counts as collected only when is_collect is 1, and the next and previous lookups
 * step through those entries in id order.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sohu.yundian.model.BaikeEntry;

import java.util.ArrayList;
import java.util.List;

public final class BaikeDao {

    /** 数据库 */
    private DatabaseHelper dbHelper;

    /** 获取收藏百科文章的数量 */
    public int countCollected(Context context) {

        int count = 0;
        // A fresh helper is made on each call and stored in the field, replacing the one from any
        // earlier call.
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT count(*) FROM sh_baike where is_collect = 1";
        Cursor cursor = db.rawQuery(sql, null);
        // count(*) always yields exactly one row, so one moveToNext is enough, and count keeps its
        // 0 only if no row comes back.
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;

    }

    /**
     * 根据标签，获取其文章数量.
     * 
     * @param sign 匹配标签的位置
     */
    public int countBySign(Context context, String sign) {

        int count = 0;

        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // sign is bound as a parameter, so quotes inside it need no escaping.
        String sql = "select count(*) from sh_baike where sign = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {
            sign
        });
        // With count(*) this loop runs once, reading the single count row.
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 根据数据库ID，查询该文章.
     * 
     * @param id 百科数据标题的Id
     * @param context context
     * @return 数据库条目
     */
    public BaikeEntry findById(Context context, int id) {
        BaikeEntry baike = null;

        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        // id is an int, so concatenating it gives a plain numeric literal in the SQL.
        String sql = "select * from sh_baike where id =" + id;
        Cursor cursor = db.rawQuery(sql, null);
        // If several rows share the id, each one replaces baike and the last row read is returned;
        // if no row matches, null is returned.
        while (cursor.moveToNext()) {

            baike = new BaikeEntry();

            // Columns are looked up by name, so the column order of select * does not matter.
            int columnIndex = cursor.getColumnIndex("id");
            baike.setId(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("mark");
            baike.setMark(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("sign");
            baike.setSign(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("title");
            baike.setTitle(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("content");
            baike.setContent(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("is_collect");
            baike.setIsCollect(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("is_read");
            baike.setIsRead(cursor.getInt(columnIndex));

        }

        cursor.close();
        db.close();
        return baike;
    }

    /**
     * 根据分支标识和标签，获取百科文章列表 .
     * 
     * @param mark 分支标识
     * @param sign 标签
     */
    public List listByMarkAndSign(Context context, String mark, String sign) {
        List<BaikeEntry> list = new ArrayList<BaikeEntry>();
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ordering by is_read puts unread entries (0) before read ones (1); the query fixes no
        // order among entries with the same is_read.
        String sql = "select * from sh_baike where mark = ? and sign = ? order by is_read";
        Cursor cursor = db.rawQuery(sql, new String[] {
                mark, sign
        });
        while (cursor.moveToNext()) {
            BaikeEntry baike = new BaikeEntry();

            int columnIndex = cursor.getColumnIndex("id");
            baike.setId(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("mark");
            baike.setMark(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("sign");
            baike.setSign(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("title");
            baike.setTitle(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("content");
            baike.setContent(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("is_collect");
            // is_collect is read with getShort here and widened by the int setter, which gives the
            // same result as getInt for the 0 and 1 values.
            baike.setIsCollect(cursor.getShort(columnIndex));

            columnIndex = cursor.getColumnIndex("is_read");
            baike.setIsRead(cursor.getInt(columnIndex));

            // The list keeps the cursor's order, so unread entries stay first.
            list.add(baike);
        }
        cursor.close();
        db.close();
        return list;
    }

    /** 将该百科文章标记为已读 */
    public void markAsRead(int id, Context context) {
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The update writes 1 whatever the current value is, so marking the same entry twice
        // changes nothing further.
        String sql = "update sh_baike set is_read = ? where id = " + id;
        db.execSQL(sql, new Integer[] {
            1
        });
        db.close();
        Log.v("updateUserRead", "updateOK");

    }

    /** 更改收藏 */
    public void updateCollect(int id, Context context, int status) {
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // status is stored exactly as given, but countCollected and the collected lookups match
        // only 1, so any other value acts as not collected.
        String sql = "update sh_baike set is_collect = ? where id = " + id;
        db.execSQL(sql, new Integer[] {
            status
        });

        db.close();
        Log.v("updateQuestion", "updateOK");

    }

    /** 取下一条收藏 */
    public BaikeEntry findNextCollected(Context context, int currentId) {
        BaikeEntry baike = null;

        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // This picks the collected entry with the smallest id above currentId. For example, with
        // collected ids 3, 7 and 9, a currentId of 7 gives 9, and a currentId of 9 gives null
        // because nothing comes after it. currentId does not itself need to be collected.
        String sql = "select * from sh_baike where is_collect = 1 and id >" + currentId
                + " order by id limit 1";
        Cursor cursor = db.rawQuery(sql, null);
        // limit 1 allows at most one row, so this loop runs zero times or once.
        while (cursor.moveToNext()) {

            baike = new BaikeEntry();

            int columnIndex = cursor.getColumnIndex("id");
            baike.setId(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("mark");
            baike.setMark(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("sign");
            baike.setSign(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("title");
            baike.setTitle(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("content");
            baike.setContent(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("is_collect");
            baike.setIsCollect(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("is_read");
            baike.setIsRead(cursor.getInt(columnIndex));

        }

        cursor.close();
        db.close();
        return baike;
    }

    /** 查找收藏列表 */
    public List listCollected(Context context) {
        List<BaikeEntry> list = new ArrayList<BaikeEntry>();
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ordering by id matches the stepping order used by findNextCollected and
        // findPrevCollected.
        String sql = "select * from sh_baike where is_collect =1 order by id";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            BaikeEntry baike = new BaikeEntry();

            int columnIndex = cursor.getColumnIndex("id");
            baike.setId(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("mark");
            baike.setMark(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("sign");
            baike.setSign(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("title");
            baike.setTitle(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("content");
            baike.setContent(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("is_collect");
            baike.setIsCollect(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("is_read");
            baike.setIsRead(cursor.getInt(columnIndex));

            list.add(baike);
        }
        cursor.close();
        db.close();
        return list;
    }

    /** 取上一条收藏 */
    public BaikeEntry findPrevCollected(Context context, int currentId) {
        BaikeEntry baike = null;

        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // This picks the collected entry with the largest id below currentId. For example, with
        // collected ids 3, 7 and 9, a currentId of 7 gives 3, and a currentId of 3 gives null.
        String sql = "select * from sh_baike where is_collect = 1 and id <" + currentId
                + " order by id desc limit 1";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {

            baike = new BaikeEntry();

            int columnIndex = cursor.getColumnIndex("id");
            baike.setId(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("mark");
            baike.setMark(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("sign");
            baike.setSign(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("title");
            baike.setTitle(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("content");
            baike.setContent(cursor.getString(columnIndex));

            columnIndex = cursor.getColumnIndex("is_collect");
            baike.setIsCollect(cursor.getInt(columnIndex));

            columnIndex = cursor.getColumnIndex("is_read");
            baike.setIsRead(cursor.getInt(columnIndex));

        }

        cursor.close();
        db.close();
        return baike;
    }

}
