/*
 * Checks the script-built database under Robolectric: every expected table exists, two tables
 * carry seeded rows, and week advice loads for weeks 1 to 40 only.
 */
package com.sohu.yundian.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test
	public void scriptsCreateEveryTableAndTheWeeks() {
		// the one-argument constructor, as BaikeDao and HighScoreDao use it, opens the database first
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		for (String table : new String[] { "sh_yunqi", "sh_diary", "sh_bill", "sh_check", "sh_newchild",
				"sh_package", "sh_question", "sh_score", "sh_baike" }) {
			// queryNumEntries throws when the table does not exist, so this call alone checks each
			// table; row counts are not asserted here.
			DatabaseUtils.queryNumEntries(db, table);
		}
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "sh_answer"));
		// The scripts seed one answer row and one week-info row for each of the 40 weeks.
		assertEquals(40, DatabaseUtils.queryNumEntries(db, "sh_weekinfo"));
		db.close();
	}

	@Test
	public void weekInfoHasSixTextsForWeeksOneToFortyAndNothingAfter() {
		WeekInfoDao dao = new WeekInfoDao();
		for (int week = 1; week <= 40; week++) {
			// loadWeekInfo takes the week number as a string.
			com.sohu.yundian.model.PregnancyAdvice advice = dao.loadWeekInfo(RuntimeEnvironment.getApplication(), "" + week).getAdvice();
			assertNotNull(advice.getAttention());
			assertNotNull(advice.getGrowth());
			assertNotNull(advice.getCare());
			assertNotNull(advice.getAdvice());
			assertNotNull(advice.getPrenatalEducation());
			assertNotNull(advice.getDiet());
		}
		// Past week 40 there is no row, and the DAO returns null instead of empty advice.
		assertNull(dao.loadWeekInfo(RuntimeEnvironment.getApplication(), "41"));
	}
}
