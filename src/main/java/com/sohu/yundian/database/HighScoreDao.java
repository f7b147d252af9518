package com.sohu.yundian.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** 答题最高分的数据库操作 */
public final class HighScoreDao {

    /** 数据库 */
    private DatabaseHelper dbHelper;

    /**
     * 获取最高分.
     */
    public int getHighScore(Context context) {
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM sh_answer";
        Cursor cursor = db.rawQuery(sql, null);
        // 最高分值，无则为0
        int hightScore = 0;
        // Only the first row is read; an empty sh_answer table gives 0.
        if (cursor.moveToNext()) {
            hightScore = cursor.getInt(cursor.getColumnIndex("high_score"));
        }
        cursor.close();
        db.close();
        return hightScore;

    }

    /**
     * 保存最高分.
     * 
     * @param highScore 最高分
     */
    public void saveHighScore(Context context, int highScore) {
        dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No WHERE clause: every sh_answer row takes the new score, and on an empty table nothing
        // is stored. highScore is written as given, with no comparison to the old score.
        String sql = "update sh_answer set high_score=?";
        db.execSQL(sql, new Integer[] {
            highScore
        });

        db.close();
        Log.v("updateAnswer", "updateOK");

    }

}
