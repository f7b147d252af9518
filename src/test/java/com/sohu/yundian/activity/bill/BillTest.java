/*
 * Drives the expense-book screens under Robolectric against the real BillDao store. Each test
 * seeds bills, opens BillMainActivity, and reaches every later screen by popping the intent the
 * previous activity started and building the target activity from it. setUp derives all dates from
 * the real clock, so each run checks the month it runs in, the one before and the one before that.
 * The click, swipe and dialog helpers idle the main looper after acting, so work posted by
 * listeners has run before a test asserts. Row and bill counts assume the store holds only the
 * bills the test itself inserts.
 */
package com.sohu.yundian.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The expense book, started as OpenBillListener starts it: BillMainActivity with the Bundle
 * "date"{begindate, enddate} of the current month. Every other screen is reached by clicking
 * through and following the intents the code starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

	/**
	 * Formats and parses every date string the tests compare with view text; the "yyyy-MM-dd"
	 * shape is what the screens show.
	 */
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
	private String today;
	private String monthStart;
	/** A day in the previous month whose weekday differs from today's. */
	private String lastMonthDay;
	/**
	 * First day of the month two months back; the totals test puts a bill there so an empty month
	 * lies between it and the current one.
	 */
	private String twoMonthsAgo;

	@Before
	public void setUp() {
		// Taken from the real clock, so which weekdays and months the assertions see changes from
		// run to run.
		today = day.format(new Date());
		monthStart = DateUtil.getMonthStart(today);
		// Start of the previous month, for example "2024-02-01" when today is 2024-03-10.
		String lastMonth = DateUtil.getMonthStart(DateUtil.getPreviousMonth(today));
		// substring(0, 8) keeps "yyyy-MM-" and appends a day every month has, giving "2024-02-15"
		// in that example.
		lastMonthDay = lastMonth.substring(0, 8) + "15";
		// The 15th and the 16th are consecutive days and so fall on different weekdays, so
		// stepping one day is enough to differ from today's weekday.
		if (weekday(lastMonthDay).equals(weekday(today))) {
			lastMonthDay = lastMonth.substring(0, 8) + "16";
		}
		// From "2024-02-01" the previous month's start is "2024-01-01".
		twoMonthsAgo = DateUtil.getMonthStart(DateUtil.getPreviousMonth(lastMonth));
	}

	// ---- the month's bills -----------------------------------------------------------------

	@Test
	public void monthListShowsRowsAndTotalsAndStepsMonths() {
		// The 17-character description is expected back as its first 15 characters followed by
		// "...".
		addBill(monthStart, "12.5", "100", "3", "0", "一二三四五六七八九十一二三四五六七");
		// Falls in the previous month, outside the begindate/enddate range of the opening intent,
		// so the first list shows one row.
		addBill(lastMonthDay, "1000", "0", "0", "5", "短");
		// The controller is kept so the test can pause and resume the same activity later.
		ActivityController<BillMainActivity> c = Robolectric.buildActivity(BillMainActivity.class, openBillIntent()).setup();
		BillMainActivity main = c.get();
		idle();

		ListView list = main.findViewById(R.id.bill_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(monthStart, text(row, R.id.bill_date));
		assertEquals("12.5", text(row, R.id.food_oneDay));
		// Amounts are shown with one decimal place: "100" is expected as "100.0" while "12.5"
		// stays as written.
		assertEquals("100.0", text(row, R.id.check_oneDay));
		assertEquals("3.0", text(row, R.id.traffic_oneDay));
		// The day's total is 12.5 + 100 + 3 + 0 = 115.5.
		assertEquals("115.5", text(row, R.id.total));
		assertEquals("一二三四五六七八九十一二三四五...", text(row, R.id.desc));
		assertEquals(month(monthStart) + "月账单", text(main, R.id.this_month));
		assertEquals("115.5元", text(main, R.id.total));
		assertEquals("12.5元", text(main, R.id.food_total));
		// While the current month is shown, the next-month button carries the totals label rather
		// than a month number.
		assertEquals("总计", text(main, R.id.next_month));

		click(main, R.id.before_month);
		assertEquals(month(lastMonthDay) + "月账单", text(main, R.id.this_month));
		// One month back, the next-month button names the current month instead.
		assertEquals(month(monthStart) + "月", text(main, R.id.next_month));
		assertEquals(lastMonthDay, ((BalanceRecord) main.adapter.getItems().get(0)).getDate());
		// the header total, not the row's view of the same id, takes the month's sum
		assertEquals("1,005.0元", text(main, R.id.total));
		// Thousands are grouped: 1000 is expected as "1,000.0" and the month total 1000 + 5 as
		// "1,005.0元".
		assertEquals("1,000.0元", text(main, R.id.food_total));

		click(main, R.id.next_month);
		assertEquals(month(monthStart) + "月账单", text(main, R.id.this_month));
		assertEquals("总计", text(main, R.id.next_month));
		assertEquals("115.5元", text(main, R.id.total));

		// back from another screen after browsing: the current month again, next opens the totals
		click(main, R.id.before_month);
		// After a pause and resume the screen is expected back on the current month, as the totals
		// label shows, even though an earlier month was being browsed.
		c.pause().resume();
		assertEquals("总计", text(main, R.id.next_month));
		click(main, R.id.next_month);
		assertEquals(BillTotalActivity.class.getName(), next(main).getComponent().getClassName());
	}

	// ---- a day's bill -------------------------------------------------------------------------

	@Test
	public void detailShowsBillWeekdaySwipesAndOpensEdit() throws Exception {
		addBill(monthStart, "12.5", "100", "3", "0", "产检");
		addBill(lastMonthDay, "1000", "0", "0", "5", "买奶粉");
		BillMainActivity main = Robolectric.buildActivity(BillMainActivity.class, openBillIntent()).setup().get();
		ListView list = main.findViewById(R.id.bill_list);
		// Clicking position 0 with a null view is enough; the started intent carries the row's
		// date in the "data" bundle under "currentDate".
		list.performItemClick(null, 0, 0);
		Intent toDetail = next(main);
		assertEquals(monthStart, toDetail.getBundleExtra("data").getString("currentDate"));

		DetailBillActivity detail = Robolectric.buildActivity(DetailBillActivity.class, toDetail).setup().get();
		// The detail screen first starts the help overlay, and this pop consumes that intent so
		// the edit intent is the next one popped later.
		Intent help = next(detail);
		assertEquals(FloatingActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("12.5", text(detail, R.id.food_fee));
		assertEquals("产检", text(detail, R.id.bill_desc));
		// The caption total matches the list row: 12.5 + 100 + 3 + 0 = 115.5.
		assertEquals("今日总消费115.5元", text(detail, R.id.total));
		assertEquals(weekday(monthStart), text(detail, R.id.week));

		View scroll = detail.findViewById(R.id.scrollView);
		// A left-to-right drag moves to the earlier bill, here the one on lastMonthDay.
		swipe(scroll, 100, 400);
		assertEquals(lastMonthDay, text(detail, R.id.date));
		assertEquals("1,000.0", text(detail, R.id.food_fee));
		assertEquals(weekday(lastMonthDay), text(detail, R.id.week));
		// Guards that the weekday comes from the shown bill's date, which setUp made differ from
		// today's.
		assertNotEquals(weekday(today), text(detail, R.id.week));
		swipe(scroll, 100, 400);
		// Dragging toward earlier bills at the oldest one shows the first-record toast instead of
		// moving.
		assertEquals("这是第一条记录哦", ShadowToast.getTextOfLatestToast());
		swipe(scroll, 400, 100);
		swipe(scroll, 400, 100);
		// Right-to-left drags move toward later bills, ending on the current month's bill.
		assertEquals(monthStart, text(detail, R.id.date));
		swipe(scroll, 400, 100);
		// Dragging past the newest bill shows the last-record toast.
		assertEquals("这是最后一条记录哦", ShadowToast.getTextOfLatestToast());

		click(detail, R.id.update);
		Intent edit = next(detail);
		assertEquals(UpdateBillActivity.class.getName(), edit.getComponent().getClassName());
		// The edit screen receives the shown date in the "date" bundle under the key "date".
		assertEquals(monthStart, edit.getBundleExtra("date").getString("date"));

		// the help overlay closes on a tap and then stays away
		Activity floating = Robolectric.buildActivity(FloatingActivity.class, help).setup().get();
		// Tapping the overlay's text dismisses it; the next detail screen built from the same
		// intent then starts nothing.
		floating.findViewById(R.id.help_text).performClick();
		DetailBillActivity again = Robolectric.buildActivity(DetailBillActivity.class, toDetail).setup().get();
		assertNull(next(again));
	}

	// ---- one category by month ---------------------------------------------------------------

	@Test
	public void categoryListStepsMonthsBlocksTheFutureAndGoesBack() {
		addBill(monthStart, "12.5", "100", "3", "0", "");
		addBill(lastMonthDay, "1000", "0", "0", "5", "");
		BillMainActivity main = Robolectric.buildActivity(BillMainActivity.class, openBillIntent()).setup().get();
		// The category button passes its tag name and the month's amount for that category, as a
		// plain "12.5" string, in the "date" bundle.
		click(main, R.id.food);
		Intent toTag = next(main);
		assertEquals("food", toTag.getBundleExtra("date").getString("tag"));
		assertEquals("12.5", toTag.getBundleExtra("date").getString("total"));

		ActivityController<BillTagListActivity> c = Robolectric.buildActivity(BillTagListActivity.class, toTag).setup();
		BillTagListActivity tag = c.get();
		// The title joins the month number with the category's name.
		assertEquals(month(monthStart) + "月营养费", text(tag, R.id.this_month));
		assertEquals(tag.getString(R.string.food_month), text(tag, R.id.text2));
		assertEquals("12.5", text(tag, R.id.monthtotal));
		ListView list = tag.findViewById(R.id.bill_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(monthStart, text(row, R.id.date));
		assertEquals("12.5", text(row, R.id.cost));

		click(tag, R.id.next_month);
		// Moving past the current month is refused with a toast, and the title stays on the
		// current month.
		assertEquals("下个月暂时还不能查看", ShadowToast.getTextOfLatestToast());
		assertEquals(month(monthStart) + "月营养费", text(tag, R.id.this_month));

		click(tag, R.id.before_month);
		assertEquals(month(lastMonthDay) + "月营养费", text(tag, R.id.this_month));
		assertEquals("1,000.0", text(tag, R.id.monthtotal));
		// a resume keeps to the browsed month alone
		c.pause().resume();
		// After the resume the list still holds only the browsed month's single bill and that
		// month's total.
		assertEquals(1, ((ListView) tag.findViewById(R.id.bill_list)).getAdapter().getCount());
		assertEquals("1,000.0", text(tag, R.id.monthtotal));

		click(tag, R.id.next_month);
		assertEquals(month(monthStart) + "月营养费", text(tag, R.id.this_month));
		assertEquals("12.5", text(tag, R.id.monthtotal));

		click(tag, R.id.back);
		// Back starts BillMainActivity with the current month's begindate rather than only
		// finishing.
		Intent back = next(tag);
		assertEquals(BillMainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(monthStart, back.getBundleExtra("date").getString("begindate"));
	}

	// ---- totals ---------------------------------------------------------------------------------

	@Test
	public void totalsSumEveryBillWithOneRowPerMonthAndOpenCategories() {
		addBill(monthStart, "12.5", "100", "3", "0", "");
		// Skipping last month leaves a month with no bill between the two.
		addBill(twoMonthsAgo, "1000", "0", "0", "5", "");
		BillMainActivity main = Robolectric.buildActivity(BillMainActivity.class, openBillIntent()).setup().get();
		click(main, R.id.next_month);
		BillTotalActivity total = Robolectric.buildActivity(BillTotalActivity.class, next(main)).setup().get();

		// All bills are summed: 12.5 + 100 + 3 + 0 + 1000 + 0 + 0 + 5 = 1120.5, and food alone is
		// 12.5 + 1000 = 1012.5.
		assertEquals("1,120.5元", text(total, R.id.total));
		assertEquals("1,012.5元", text(total, R.id.food_total));
		assertEquals("100.0元", text(total, R.id.check_total));
		assertEquals("3.0元", text(total, R.id.traffic_total));
		assertEquals("5.0元", text(total, R.id.other_total));
		ListView list = total.findViewById(R.id.bill_list);
		// One row per month from the current month down to the oldest bill, including the empty
		// month in between.
		assertEquals(3, list.getAdapter().getCount());
		// Month rows show the date cut to "yyyy-MM".
		assertEquals(monthStart.substring(0, 7), text(list.getAdapter().getView(0, null, list), R.id.bill_date));
		// The empty month's food cell is a bare "0", not "0.0".
		assertEquals("0", text(list.getAdapter().getView(1, null, list), R.id.food_oneDay));
		View oldest = list.getAdapter().getView(2, null, list);
		assertEquals(twoMonthsAgo.substring(0, 7), text(oldest, R.id.bill_date));
		// Row totals are grouped but carry no currency suffix, unlike the header.
		assertEquals("1,005.0", text(oldest, R.id.total));

		int[] buttons = { R.id.food, R.id.check, R.id.traffic, R.id.other };
		String[] tags = { "food", "check", "traffic", "other" };
		for (int i = 0; i < buttons.length; i++) {
			click(total, buttons[i]);
			Intent toTag = next(total);
			assertEquals(BillTagListActivity.class.getName(), toTag.getComponent().getClassName());
			assertEquals(tags[i], toTag.getBundleExtra("date").getString("tag"));
			// From the totals screen every category opens on the current month's begindate.
			assertEquals(monthStart, toTag.getBundleExtra("date").getString("begindate"));
		}
		click(total, R.id.back);
		assertTrue(total.isFinishing());
	}

	// ---- add a day's bill -----------------------------------------------------------------------

	@Test
	public void createSavesTodayAndTidiesFees() {
		BillMainActivity main = Robolectric.buildActivity(BillMainActivity.class, openBillIntent()).setup().get();
		click(main, R.id.add_bill);
		Intent toCreate = next(main);
		CreateBillActivity create = Robolectric.buildActivity(CreateBillActivity.class, toCreate).setup().get();
		assertEquals(today, text(create, R.id.date));
		// The add button beside a fee is hidden while no bill exists for the shown date.
		assertEquals(View.INVISIBLE, create.findViewById(R.id.add_food).getVisibility());

		EditText food = create.findViewById(R.id.food_fee);
		food.requestFocus();
		assertEquals("", food.getText().toString());
		food.setText("007");
		create.findViewById(R.id.traffic_fee).requestFocus();
		// Leaving the field tidies the number: "007" becomes "7", and below ".5" becomes "0.5".
		assertEquals("7", food.getText().toString());
		((EditText) create.findViewById(R.id.traffic_fee)).setText(".5");
		create.findViewById(R.id.other_fee).requestFocus();
		assertEquals("0.5", text(create, R.id.traffic_fee));
		// The running total is 7 + 0.5 = 7.5.
		assertEquals("今日消费7.5元", text(create, R.id.total));
		((EditText) create.findViewById(R.id.bill_desc)).setText("叶酸");
		click(create, R.id.save_bill);
		assertTrue(create.isFinishing());

		BalanceRecord saved = new BillDao().getBillByDate(create, today);
		// The stored amount keeps one decimal place, so "7" is saved as 7.0.
		assertEquals(new BigDecimal("7.0"), saved.getFood());
		assertEquals(new BigDecimal("0.5"), saved.getTraffic());
		assertEquals("叶酸", saved.getDescription());

		CreateBillActivity cancel = Robolectric.buildActivity(CreateBillActivity.class, toCreate).setup().get();
		// Opening the create screen again for a day that already has a bill shows a toast and
		// loads that bill's fees into the fields.
		assertEquals(today + "账单已存在，请在原账单上更改", ShadowToast.getTextOfLatestToast());
		assertEquals("7.0", text(cancel, R.id.food_fee));
		click(cancel, R.id.cancel_bill);
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void createDatePickerRefusesFutureAndUpdatesAnExistingBill() {
		addBill(lastMonthDay, "1000", "0", "0", "5", "旧");
		// Built without an intent; the screen is expected to start on today's date.
		CreateBillActivity create = Robolectric.buildActivity(CreateBillActivity.class).setup().get();

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(create, tomorrow);
		assertEquals("请选择正确日期", ShadowToast.getTextOfLatestToast());
		// A future date is refused with a toast and the shown date stays today.
		assertEquals(today, text(create, R.id.date));

		Calendar old = Calendar.getInstance();
		old.setTime(parse(lastMonthDay));
		pickDate(create, old);
		assertEquals(lastMonthDay + "账单已存在，请在原账单上更改", ShadowToast.getTextOfLatestToast());
		assertEquals(lastMonthDay, text(create, R.id.date));
		// Picking a day that has a bill loads its fees and description, and the toast points at
		// the existing bill.
		assertEquals("1000.0", text(create, R.id.food_fee));
		assertEquals("旧", text(create, R.id.bill_desc));

		((EditText) create.findViewById(R.id.food_fee)).setText("20");
		click(create, R.id.save_bill);
		BillDao dao = new BillDao();
		assertEquals(new BigDecimal("20.0"), dao.getBillByDate(create, lastMonthDay).getFood());
		// Saving over an existing day rewrites that bill; the wide 2000 to 2100 range counts every
		// bill, and one remains.
		assertEquals(1, dao.listBills(create, parse("2000-01-01"), parse("2100-01-01")).size());

		// the date broadcast for a day without a bill zeroes the fees and the total
		storePickedDate(create);
		// The receiver is created directly and given the activity by hand, so onReceive runs on
		// the current thread without a registered broadcast.
		CreateBillActivity.BroadcastXMLReceiverForDate onDate = new CreateBillActivity.BroadcastXMLReceiverForDate();
		onDate.activity = create;
		onDate.onReceive(create, new Intent().putExtra("msg", "success"));
		// The receiver reads year 2020, month 3 and day 5 from the stored preferences and shows
		// them zero-padded as "2020-03-05".
		assertEquals("2020-03-05", text(create, R.id.date));
		// A day without a bill resets each fee to a bare "0" and the total to 0.0.
		assertEquals("0", text(create, R.id.check_fee));
		assertEquals("今日消费0.0元", text(create, R.id.total));
	}

	@Test
	public void amountDialogAddsToFieldAndRejectsLoneDotAndTooLargeSums() {
		// With a bill for today the add buttons are visible, and the food field starts at 7.
		addBill(today, "7", "0", "0", "0", "");
		CreateBillActivity create = Robolectric.buildActivity(CreateBillActivity.class).setup().get();
		assertEquals(View.VISIBLE, create.findViewById(R.id.add_food).getVisibility());

		enterAmount(create, R.id.add_food, "3");
		// The dialog's amount is added to the field: 7 + 3 = 10.0.
		assertEquals("10.0", text(create, R.id.food_fee));

		// Clearing the toast record makes the following check see only a toast raised by this
		// step.
		ShadowToast.reset();
		enterAmount(create, R.id.add_checkfee, ".");
		assertEquals("请输入合理金额", ShadowToast.getTextOfLatestToast());
		// A lone "." is rejected and the field is left unchanged.
		assertEquals("0.0", text(create, R.id.check_fee));

		ShadowToast.reset();
		enterAmount(create, R.id.add_food, "99989");
		// 10 + 99989 = 99999 is rejected while 10 + 99988 = 99998 below is accepted, placing the
		// limit between those two sums.
		assertEquals("请输入合理金额", ShadowToast.getTextOfLatestToast());
		assertEquals("10.0", text(create, R.id.food_fee));
		enterAmount(create, R.id.add_food, "99988");
		assertEquals("99998.0", text(create, R.id.food_fee));

		// cancel adds nothing
		click(create, R.id.add_other);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("4");
		// Closing through the cancel button adds nothing to the field, even though an amount was
		// typed.
		dialog.findViewById(R.id.dialog_edd_cancel).performClick();
		idle();
		assertEquals("0.0", text(create, R.id.other_fee));
	}

	// ---- edit a day's bill ----------------------------------------------------------------------

	@Test
	public void updateFromDetailLoadsAddsAndSavesTheSameBill() throws Exception {
		addBill(lastMonthDay, "1000", "0", "0", "5", "旧");
		// Builds the detail intent by hand in the shape BillMainActivity's row click produces.
		Bundle data = new Bundle();
		data.putString("currentDate", lastMonthDay);
		Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), DetailBillActivity.class).putExtra("data", data);
		DetailBillActivity detail = Robolectric.buildActivity(DetailBillActivity.class, toDetail).setup().get();
		// Discards the help overlay intent so the next pop returns the edit screen's intent.
		next(detail);
		click(detail, R.id.update);
		UpdateBillActivity update = Robolectric.buildActivity(UpdateBillActivity.class, next(detail)).setup().get();

		assertEquals(lastMonthDay, text(update, R.id.date));
		assertEquals(weekday(lastMonthDay), text(update, R.id.week));
		assertEquals("1000.0", text(update, R.id.food_fee));
		assertEquals("旧", text(update, R.id.bill_desc));

		enterAmount(update, R.id.add_traffic, "2.5");
		// The traffic field starts at 0.0, so adding 2.5 gives "2.5".
		assertEquals("2.5", text(update, R.id.traffic_fee));
		ShadowToast.reset();
		// 1000 + 98999 = 99999 is rejected, the same limit the create screen keeps.
		enterAmount(update, R.id.add_food, "98999");
		assertEquals("请输入合理金额", ShadowToast.getTextOfLatestToast());
		assertEquals("1000.0", text(update, R.id.food_fee));

		((EditText) update.findViewById(R.id.bill_desc)).setText("新");
		click(update, R.id.save_bill);
		assertTrue(update.isFinishing());
		BillDao dao = new BillDao();
		BalanceRecord saved = dao.getBillByDate(update, lastMonthDay);
		assertEquals(new BigDecimal("2.5"), saved.getTraffic());
		assertEquals("新", saved.getDescription());
		// Saving rewrites the bill of the same date; no second row is added.
		assertEquals(1, dao.listBills(update, parse("2000-01-01"), parse("2100-01-01")).size());
	}

	@Test
	public void updateDateChangeKeepsTheBillUntilSavedUnderThePaddedDate() {
		addBill(lastMonthDay, "1000", "0", "0", "5", "旧");
		Bundle b = new Bundle();
		b.putString("date", lastMonthDay);
		Intent toUpdate = new Intent(RuntimeEnvironment.getApplication(), UpdateBillActivity.class).putExtra("date", b);
		BillDao dao = new BillDao();
		// Round 0 cancels after changing the date and round 1 saves, each on a fresh screen built
		// from the same intent.
		for (int save = 0; save < 2; save++) {
			UpdateBillActivity update = Robolectric.buildActivity(UpdateBillActivity.class, toUpdate).setup().get();
			storePickedDate(update);
			// setPackage limits the broadcast to this app's own registered receiver, and the idle
			// below lets it be delivered.
			update.sendBroadcast(new Intent("com.sohu.yundian.activity.bill.ChangeDateDialog")
					.setPackage(update.getPackageName()).putExtra("msg", "success"));
			idle();
			assertEquals("2020-03-05", text(update, R.id.date));
			click(update, save == 0 ? R.id.cancel_bill : R.id.save_bill);
			// After cancelling, the bill is still under its old date; after saving under the
			// picked date, nothing is left under it.
			assertEquals(save == 0, dao.getBillByDate(update, lastMonthDay) != null);
		}
		// The saved bill moved to the zero-padded date and kept its description.
		assertEquals("旧", dao.getBillByDate(RuntimeEnvironment.getApplication(), "2020-03-05").getDescription());
	}

	// ---- helpers ----------------------------------------------------------------------------------

	private Intent openBillIntent() {
		// Begin is this month's first day and end is the next month's first day.
		Bundle bundle = new Bundle();
		bundle.putString("begindate", DateUtil.getMonthStart(today));
		bundle.putString("enddate", DateUtil.getNextMonthStart(today));
		return new Intent(RuntimeEnvironment.getApplication(), BillMainActivity.class).putExtra("date", bundle);
	}

	/**
	 * Writes a bill straight through BillDao with the application context, so amounts keep the
	 * scale of the given strings.
	 */
	private void addBill(String date, String food, String check, String traffic, String other, String desc) {
		BalanceRecord bill = new BalanceRecord();
		bill.setDate(date);
		bill.setFood(new BigDecimal(food));
		bill.setCheckFee(new BigDecimal(check));
		bill.setTraffic(new BigDecimal(traffic));
		bill.setOther(new BigDecimal(other));
		bill.setDescription(desc);
		new BillDao().insertBill(RuntimeEnvironment.getApplication(), bill);
	}

	private static void storePickedDate(Activity activity) {
		// Mode 0 opens the preferences privately; commit() writes at once, so a receiver that
		// reads them next sees the values. The month is stored as 3 and shown as "03".
		activity.getSharedPreferences("edd", 0).edit().putInt("year", 2020).putInt("month", 3).putInt("day", 5).commit();
	}

	private void enterAmount(Activity activity, int plusButton, String amount) {
		click(activity, plusButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails early if the plus button opened anything other than the app's amount dialog.
		assertTrue(dialog instanceof AmountInputDialog);
		((EditText) dialog.findViewById(R.id.editText)).setText(amount);
		// Confirms with the dialog's go button, then idles so the field update has run.
		dialog.findViewById(R.id.dialog_edd_go).performClick();
		idle();
	}

	private void pickDate(CreateBillActivity create, Calendar date) {
		click(create, R.id.change_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is already zero-based, as DatePickerDialog.updateDate expects, so no
		// conversion is needed.
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void swipe(View view, float fromX, float toX) {
		// Down, a move halfway across and up, 10 ms apart on one height; the direction comes from
		// whether fromX is below or above toX.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	private static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A missing view fails here with an assertion rather than a NullPointerException.
		assertNotNull(view);
		view.performClick();
		idle();
	}

	private static Intent next(Activity activity) {
		// Each call pops one intent started by the activity and returns null once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int month(String date) {
		// "2024-03-01" gives 3, dropping the leading zero the same way the month titles do.
		return Integer.parseInt(date.split("-")[1]);
	}

	private Date parse(String date) {
		try {
			return day.parse(date);
		} catch (java.text.ParseException e) {
			// Rethrown as AssertionError so callers need not declare ParseException.
			throw new AssertionError(e);
		}
	}

	private String weekday(String date) {
		return DateUtil.getWeekdayName(parse(date));
	}

	private static void idle() {
		// Runs every task already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
