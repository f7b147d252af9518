/*
 * Builds and upgrades the app's SQLite database by running SQL scripts from the app's assets. The
 * database name and the script paths come from string resources. The open helper calls onCreate on
 * first open and onUpgrade when the version rises. Each of these runs five scripts in a fixed
 * order through runSqlScript, which cuts a script into statements at lines ending in a semicolon.
 */
package com.sohu.yundian.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.leiti.yunqi.R;
import com.sohu.yundian.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 数据库帮助类
 * 
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	// 实例化context
	private Context context;

	public DatabaseHelper(Context context) {
		// The version is fixed at 1, so onUpgrade runs only after this number is raised above the
		// version stored on the device.
		super(context, context.getString(R.string.db_name), null, 1);
		this.context = context;
	}

	public DatabaseHelper(Context context, byte b) {
		this(context);
		this.context = context;
	}

	/**
	 * 用Sql脚本创建数据库
	 * 
	 * @param db
	 *            数据库
	 * @param pathToSqlFile
	 *            sql脚本路径
	 */
	private void runSqlScript(SQLiteDatabase db, String pathToSqlFile) {
		BufferedReader reader = null;
		try {
			StringBuilder sB = new StringBuilder();
			String line = null;
			AssetManager assetManager = context.getAssets();
			InputStream is = null;
			is = assetManager.open(pathToSqlFile);
			reader = new BufferedReader(new InputStreamReader(is));
			// Lines are joined with no separator, so a statement spread over several lines needs
			// spacing inside the lines themselves. Text is run only once it ends with ';', so
			// trailing text without one is never executed.
			while ((line = reader.readLine()) != null) {
				sB.append(line);
				line = sB.toString();
				if (line.endsWith(";")) { // 以;结尾为一条完整语句
					db.execSQL(line); // SQL语言执行
					sB = new StringBuilder();
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {// 初始化创建数据库
		LogUtil.info("init database");

		runSqlScript(db, context.getString(R.string.init_sql));

		runSqlScript(db, context.getString(R.string.weekinfo_sql));

		runSqlScript(db, context.getString(R.string.question_sql));

		runSqlScript(db, context.getString(R.string.needs_sql));

		runSqlScript(db, context.getString(R.string.baike_sql));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.info("upgrade database");

		runSqlScript(db, context.getString(R.string.upgrade_sql));

		runSqlScript(db, context.getString(R.string.upgrade_weekinfo_sql));

		runSqlScript(db, context.getString(R.string.upgrade_question_sql));

		runSqlScript(db, context.getString(R.string.upgrade_needs_sql));

		runSqlScript(db, context.getString(R.string.upgrade_baike_sql));
	}
}
