/*
 * Reads and writes expense rows in the sh_bill table. Each row holds food, checkfee, traffic and
 * other amounts, plus a createdate text and a desc. Every method builds a fresh DatabaseHelper,
 * stores it in the shared helper field, opens a database, runs one statement, and closes the
 * cursor and database before returning, so no connection outlives a call. Amounts are written as
 * doubles and read back through getString into BigDecimal, and each read method fills a
 * BalanceRecord whose sum is the four amounts added. Date filters compare createdate as text, so
 * ranges follow string order, which matches date order for yyyy-MM-dd values.
 */
package com.sohu.yundian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.yundian.model.BalanceRecord;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库getReadableDatabase中的SQL语句不是只能执行查询操作
 * 
 */
public final class BillDao {
	/**
	 * Every method overwrites this with a new helper, and nothing in this class reads it between
	 * calls.
	 */
	private DatabaseHelper helper;// 声明一个SQLite数据库帮助类
	/**
	 * Only listBills uses this, to turn its Date bounds into yyyy-MM-dd text for the query.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");// 通用日期格式

	/**
	 * Returns the last row whose createdate equals the argument, or null when none matches.
	 * Columns map as checkfee→checkFee, createdate→date and desc→description; the rest by name.
	 */
	public final BalanceRecord getBillByDate(Context context, String yearAndMonth) {
		// 创建数据库帮助类
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from sh_bill where createdate =?",
				new String[] { yearAndMonth });
		BalanceRecord aRecord = null;
		while (c.moveToNext()) {
			aRecord = new BalanceRecord();
			aRecord.setId(c.getInt(c.getColumnIndex("id")));
			// A null column makes new BigDecimal throw NullPointerException, and non-numeric text
			// throws NumberFormatException. insertBill stores doubles, so getString returns their
			// text form, which BigDecimal parses.
			aRecord.setFood(new BigDecimal(c.getString(c
					.getColumnIndex("food"))));
			aRecord.setCheckFee(new BigDecimal(c.getString(c
					.getColumnIndex("checkfee"))));
			aRecord.setTraffic(new BigDecimal(c.getString(c
					.getColumnIndex("traffic"))));
			aRecord.setOther(new BigDecimal(c.getString(c
					.getColumnIndex("other"))));
			aRecord.setDate(c.getString(c.getColumnIndex("createdate")));
			aRecord.setDescription(c.getString(c.getColumnIndex("desc")));
			// The sum adds the four amounts, e.g. 10 + 5 + 3 + 2 = 20.
			aRecord.setSum((new BigDecimal(0))
					.add(aRecord.getCheckFee())
					.add(aRecord.getFood())
					.add(aRecord.getTraffic())
					.add(aRecord.getOther()));
		}
		// The cursor is closed before the database it came from.
		c.close();
		db.close();
		return aRecord;
	}

	/**
	 * Adds up the four amounts over rows whose createdate lies in the half-open range from
	 * dateFrom up to but not including dateTo, and returns them in one BalanceRecord with id and
	 * description unset. The new record's getters must return non-null starting amounts, because
	 * the loop adds to them directly. With no matching rows, the totals stay at those starting
	 * values.
	 */
	public final BalanceRecord sumBillsBetween(Context context, String dateFrom,
			String dateTo) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select * from sh_bill where createdate >= ? and createdate < ?",
						new String[] { dateFrom, dateTo });
		BalanceRecord result = new BalanceRecord();
		// dateFrom must contain at least one '-', or dateParts[1] throws
		// ArrayIndexOutOfBoundsException. A yyyy-MM-dd input gives the name yyyy-MM.
		String[] dateParts = dateFrom.split("-");
		while (c.moveToNext()) {
			result.setFood(result.getFood().add(new BigDecimal(c.getString(c.getColumnIndex("food")))));
			result.setCheckFee(result.getCheckFee().add(new BigDecimal(c.getString(c.getColumnIndex("checkfee")))));
			result.setTraffic(result.getTraffic().add(new BigDecimal(c.getString(c.getColumnIndex("traffic")))));
			result.setOther(result.getOther().add(new BigDecimal(c.getString(c.getColumnIndex("other")))));
		}
		result.setDate(dateParts[0] + "-" + dateParts[1]);
		// Here the sum comes from the accumulated totals: for example, food 30, checkFee 200,
		// traffic 15 and other 5 give 250.
		result.setSum( result.getFood().add(result.getCheckFee()) .add(result.getTraffic()).add(result.getOther()));
		c.close();
		db.close();
		return result;
	}

	/**
	 * Returns a raw List of BalanceRecord, one per row with createdate from dateFrom up to but not
	 * including dateTo, newest date first. Both bounds are formatted as yyyy-MM-dd, so any time of
	 * day is dropped. An empty range gives an empty list, not null.
	 */
	public final List listBills(Context context, Date dateFrom, Date dateTo) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select * from sh_bill where createdate >= ? and createdate < ? order by createdate desc",
						new String[] { dateFormat.format(dateFrom),
								dateFormat.format(dateTo) });
		List result = new ArrayList();
		while (c.moveToNext()) {
			BalanceRecord aRecord = new BalanceRecord();
			aRecord.setId(c.getInt(c.getColumnIndex("id")));
			aRecord.setFood(new BigDecimal(c.getString(c
					.getColumnIndex("food"))));
			aRecord.setCheckFee(new BigDecimal(c.getString(c
					.getColumnIndex("checkfee"))));
			aRecord.setTraffic(new BigDecimal(c.getString(c
					.getColumnIndex("traffic"))));
			aRecord.setOther(new BigDecimal(c.getString(c
					.getColumnIndex("other"))));
			// Re-parses the four columns from the cursor. The value equals food + checkFee +
			// traffic + other set just above.
			aRecord.setSum(new BigDecimal(c.getString(c
					.getColumnIndex("food"))).add(new BigDecimal(c.getString(c
					.getColumnIndex("checkfee")))).add(new BigDecimal(c
					.getString(c.getColumnIndex("traffic")))).add(new BigDecimal(c
					.getString(c.getColumnIndex("other")))));
			aRecord.setDate(c.getString(c.getColumnIndex("createdate")));
			aRecord.setDescription(c.getString(c.getColumnIndex("desc")));
			result.add(aRecord);
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 分别统计数据库中所有的食物费、检查费、交通费和其他支出
	 * 
	 * @param context
	 * @return
	 */
	public final Map getTotals(Context context) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Only the four amount columns are fetched, with no filter, so every row in sh_bill
		// counts.
		Cursor c = db.query("sh_bill", new String[] { "food", "checkfee",
				"traffic", "other" }, null, null, null, null, null);
		BigDecimal food = new BigDecimal(0);
		BigDecimal check = new BigDecimal(0);
		BigDecimal traffic = new BigDecimal(0);
		BigDecimal other = new BigDecimal(0);
		while (c.moveToNext()) {
			food = food.add(new BigDecimal(c.getString(c.getColumnIndex("food"))));
			check = check.add(new BigDecimal(c.getString(c.getColumnIndex("checkfee"))));
			traffic = traffic.add(new BigDecimal(c.getString(c.getColumnIndex("traffic"))));
			other = other.add(new BigDecimal(c.getString(c.getColumnIndex("other"))));
		}
		c.close();
		db.close();
		// The keys are food, check, traffic and other, with the checkfee total stored under check.
		// An empty table gives four zeros.
		HashMap totals = new HashMap();
		totals.put("food", food);
		totals.put("check", check);
		totals.put("traffic", traffic);
		totals.put("other", other);
		return totals;
	}

	/**
	 * Adds one sh_bill row from the record without setting id. The amounts become doubles, so any
	 * BigDecimal precision beyond a double is lost.
	 */
	public final void insertBill(Context context, BalanceRecord aRecord) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		// 使用ContentVluae对象来装将要插入的数据
		ContentValues cv = new ContentValues();
		cv.put("food", aRecord.getFood().doubleValue());
		cv.put("checkfee", aRecord.getCheckFee().doubleValue());
		cv.put("traffic", aRecord.getTraffic().doubleValue());
		cv.put("other", aRecord.getOther().doubleValue());
		cv.put("desc", aRecord.getDescription());
		cv.put("createdate", aRecord.getDate());
		// 当将数据全部设置完成后调用insert()函数将记录插入到数据库当中，并且将返回长整型的ID。
		db.insert("sh_bill", null, cv);
		db.close();
	}

	/**
	 * Finds the row with the latest createdate strictly before the argument. Because of limit 1,
	 * the loop runs at most once, and null comes back when no earlier row exists. If two rows
	 * share that latest date, the query does not fix which one is returned.
	 */
	public final BalanceRecord getPreviousBill(Context context, String yearAndMonth) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select * from sh_bill where createdate < ? order by createdate desc limit 1",
						new String[] { yearAndMonth });
		BalanceRecord aRecord = null;
		while (c.moveToNext()) {
			aRecord = new BalanceRecord();
			aRecord.setId(c.getInt(c.getColumnIndex("id")));
			aRecord.setFood(new BigDecimal(c.getString(c
					.getColumnIndex("food"))));
			aRecord.setCheckFee(new BigDecimal(c.getString(c
					.getColumnIndex("checkfee"))));
			aRecord.setTraffic(new BigDecimal(c.getString(c
					.getColumnIndex("traffic"))));
			aRecord.setOther(new BigDecimal(c.getString(c
					.getColumnIndex("other"))));
			aRecord.setDate(c.getString(c.getColumnIndex("createdate")));
			aRecord.setSum((new BigDecimal(0))
					.add(aRecord.getCheckFee())
					.add(aRecord.getFood())
					.add(aRecord.getTraffic())
					.add(aRecord.getOther()));
			aRecord.setDescription(c.getString(c.getColumnIndex("desc")));
		}
		c.close();
		db.close();
		return aRecord;
	}

	/**
	 * 得到数据库中月度结算记录发生的最早日期
	 * 
	 * @param context
	 * @return
	 */
	public final String getEarliestDate(Context context) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		// An aggregate without group by always yields one row, so the loop runs once. On an empty
		// table, min gives NULL and getString returns null.
		Cursor c = db.rawQuery("select min(createdate) from sh_bill", null);
		String result = null;
		while (c.moveToNext()) {
			result = c.getString(0);
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * Overwrites all six data columns of the row whose id equals record.getId(). A record whose id
	 * matches no row changes nothing.
	 */
	public final void updateBill(Context context, BalanceRecord record) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("food", record.getFood().doubleValue());
		cv.put("checkfee", record.getCheckFee().doubleValue());
		cv.put("traffic", record.getTraffic().doubleValue());
		cv.put("other", record.getOther().doubleValue());
		cv.put("desc", record.getDescription());
		cv.put("createdate", record.getDate());
		// Selection arguments are strings, so the int id is turned into text by concatenating it
		// with an empty string.
		db.update("sh_bill", cv, "id = ?", new String[] { record.getId() + "" });
		db.close();
	}

	
	/**
	 * The mirror of getPreviousBill: returns the earliest row with createdate strictly after the
	 * argument, or null if there is none.
	 */
	public final BalanceRecord getNextBill(Context context, String yearAndMonth) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select * from sh_bill where createdate > ? order by createdate limit 1",
						new String[] { yearAndMonth });
		BalanceRecord aRecord = null;
		while (c.moveToNext()) {
			aRecord = new BalanceRecord();
			aRecord.setId(c.getInt(c.getColumnIndex("id")));
			aRecord.setFood(new BigDecimal(c.getString(c
					.getColumnIndex("food"))));
			aRecord.setCheckFee(new BigDecimal(c.getString(c
					.getColumnIndex("checkfee"))));
			aRecord.setTraffic(new BigDecimal(c.getString(c
					.getColumnIndex("traffic"))));
			aRecord.setOther(new BigDecimal(c.getString(c
					.getColumnIndex("other"))));
			aRecord.setSum((new BigDecimal(0))
					.add(aRecord.getCheckFee())
					.add(aRecord.getFood())
					.add(aRecord.getTraffic())
					.add(aRecord.getOther()));
			aRecord.setDate(c.getString(c.getColumnIndex("createdate")));
			aRecord.setDescription(c.getString(c.getColumnIndex("desc")));
		}
		c.close();
		db.close();
		return aRecord;
	}

	/**
	 * 根据选中的当前利润表的日期信息来删除相应的利润表
	 * 
	 * @param context
	 * @param yearAndMonth
	 */
	public final void deleteBill(Context context, String yearAndMonth) {
		helper = new DatabaseHelper(context, (byte) 0);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row with that exact createdate, not just one.
		db.execSQL("delete from sh_bill where createdate =?",
				new String[] { yearAndMonth });
		db.close();
	}

}
