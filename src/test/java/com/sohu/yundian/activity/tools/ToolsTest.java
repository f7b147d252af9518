/*
 * Robolectric tests that walk through the tools hub and each screen it starts, acting as the user
 * would. hub() reaches the hub the way a user does, from the launcher through the week screen's
 * menu. open(hub, button) then taps a hub button and builds the activity from the intent that the
 * tap recorded. setUp clears the shared AppManager activity list and stores a due date placing
 * today in week 22, so the week-dependent screens open on known content. The static helpers
 * setWeek, hub, type and text, and open(hub, button), are also used from AlarmTest.
 */
package com.sohu.yundian.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.StartupActivity;
import com.sohu.yundian.activity.bill.BillMainActivity;
import com.sohu.yundian.activity.question.QuestionMainActivity;
import com.sohu.yundian.activity.warn.AlarmActivity;
import com.sohu.yundian.activity.yunqing.YunQingActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.YunqiDao;
import com.sohu.yundian.model.DateRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The tools reached from the hub: both checklists, the checkup table, the three calculators and
 * the asset page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Before
	public void setUp() {
		// The activity list is static and outlives a single test, so entries from an earlier test
		// would otherwise remain; the exit test relies on it ending empty.
		AppManager.activities.clear();
		setWeek(22);
	}

	/** Sets the expected date so that today falls in the given pregnancy week. */
	public static void setWeek(int week) {
		Calendar due = Calendar.getInstance();
		// Elapsed days come to 7*(week-1)+3, three days into the given week counted from 1. For
		// week 22 the due date lands 280-147-3 = 130 days from today.
		due.add(Calendar.DAY_OF_MONTH, 280 - 7 * (week - 1) - 3);
		AppManager.expectedDate = due.getTime();
		DateRecord record = new DateRecord();
		record.setDate(due.getTime());
		// Both the static field and the stored record get the same date, so they agree for the
		// screens that follow.
		new YunqiDao().saveYunqi(RuntimeEnvironment.getApplication(), record);
	}

	/** The hub as a user reaches it: the launcher opens the week screen, its menu item 工具 the hub. */
	public static ToolsMainActivity hub() {
		// setup() runs the activity through create, start and resume. The screen it starts is only
		// recorded by the shadow, not launched, which is why open builds it from the intent.
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Activity week = open(shadowOf(startup).getNextStartedActivity());
		assertEquals(YunQingActivity.class, week.getClass());
		// A RoboMenu collects the items the week screen adds, so the hub entry can be found by its
		// title and selected without a real menu.
		RoboMenu menu = new RoboMenu(week);
		week.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if ("工具".equals(menu.getItem(i).getTitle().toString())) {
				week.onOptionsItemSelected(menu.getItem(i));
				return (ToolsMainActivity) open(shadowOf(week).getNextStartedActivity());
			}
		}
		// Reached only when no item is titled 工具, which fails the test.
		throw new AssertionError("no menu item 工具");
	}

	/** Taps the hub's button and starts the screen it asks for. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity hub, int button) {
		// Under Robolectric the click only records the start request. The next line pops that
		// intent and builds the screen itself.
		hub.findViewById(button).performClick();
		// T is whatever the caller assigns to. A screen of another type fails with a
		// ClassCastException at the call site.
		return (T) open(shadowOf(hub).getNextStartedActivity());
	}

	static Activity open(Intent intent) {
		try {
			// The intent must name an explicit component, since getComponent() is null for an
			// implicit one. The intent is passed on so the screen can read its extras.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void hubOpensEveryToolAndBackAsksToExit() {
		ToolsMainActivity hub = hub();
		// buttons and screens are parallel arrays: index i pairs a button with the screen it must
		// open. The loop runs over buttons.length, so both must keep the same order and length.
		int[] buttons = { R.id.ready, R.id.check_value, R.id.check_table, R.id.question, R.id.bill,
				R.id.height, R.id.sex, R.id.weight, R.id.check_help };
		Class<?>[] screens = { NewBoyActivity.class, PackageActivity.class, CheckTableActivity.class,
				QuestionMainActivity.class, BillMainActivity.class, HeightActivity.class, SexActivity.class,
				WeightActivity.class, AlarmActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(screens[i], open(hub, buttons[i]).getClass());
		}

		// The expense book opens on this month: from its first day to the first of the next.
		hub.findViewById(R.id.bill).performClick();
		// The bill screen was already popped by the loop, so the button is tapped again to get a
		// fresh intent to inspect.
		Bundle month = shadowOf(hub).getNextStartedActivity().getBundleExtra("date");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar first = Calendar.getInstance();
		// If today is the 17th, begindate is the 1st of this month. add(MONTH, 1) then gives the
		// 1st of the next month, rolling December over into January of the following year.
		first.set(Calendar.DAY_OF_MONTH, 1);
		assertEquals(day.format(first.getTime()), month.getString("begindate"));
		first.add(Calendar.MONTH, 1);
		assertEquals(day.format(first.getTime()), month.getString("enddate"));

		// Back does not close the hub directly; it shows a confirmation dialog with this message.
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出程序吗？", shadowOf(exit).getMessage().toString());
		// The negative button dismisses the dialog, and the hub must stay open.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs anything posted to the main looper, so isFinishing reflects the whole effect
		// of the click.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hub.isFinishing());
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the hub and, as the last assertion shows, leaves
		// AppManager.activities empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hub.isFinishing());
		assertTrue(AppManager.activities.isEmpty());
	}

	@Test
	public void checklistsToggleItemsAndKeepThemInTheTable() {
		ToolsMainActivity hub = hub();
		checkToggles(hub, R.id.ready, "新生儿用品清单", "婴儿连体衣");
		checkToggles(hub, R.id.check_value, "待产包清单", "身份证和医保卡");
	}

	/**
	 * Both checklists share one layout, so a single routine checks the title, that there are eight
	 * rows, the first row's text, and that tapping a row toggles only that row. It also checks
	 * that the toggled state survives closing and reopening the screen.
	 */
	private void checkToggles(Activity hub, int button, String title, String first) {
		Activity list = open(hub, button);
		assertEquals(title, text(list, R.id.needs_title_text));
		ListView listView = (ListView) list.findViewById(R.id.needs_listview);
		assertEquals(8, listView.getAdapter().getCount());
		assertEquals(first, ((TextView) row(listView, 0).findViewById(R.id.needs_item_title)).getText().toString());
		assertEquals(R.drawable.needs_check_up, iconOf(listView, 0));

		// The shadow calls the list's item-click listener for position 0, just as a tap on that
		// row would.
		shadowOf(listView).performItemClick(0);
		assertEquals(R.drawable.needs_check_down, iconOf(listView, 0));
		// The neighbouring row keeps its icon, so a tap changes only the row it hits.
		assertEquals(R.drawable.needs_check_up, iconOf(listView, 1));
		list.findViewById(R.id.needs_return).performClick();
		assertTrue(list.isFinishing());

		// Reopened, the row is still ready; a second tap makes it not ready again, also kept.
		Activity again = open(hub, button);
		ListView listAgain = (ListView) again.findViewById(R.id.needs_listview);
		assertEquals(R.drawable.needs_check_down, iconOf(listAgain, 0));
		shadowOf(listAgain).performItemClick(0);
		// A third screen is opened to show that the reverting tap was stored, not just drawn.
		assertEquals(R.drawable.needs_check_up, iconOf(open(hub, button).findViewById(R.id.needs_listview), 0));
	}

	private static View row(ListView listView, int position) {
		// Passing a null convertView makes the adapter build a new row, so it reflects the
		// adapter's current data rather than a recycled view.
		return listView.getAdapter().getView(position, null, listView);
	}

	private static int iconOf(View listView, int position) {
		View icon = row((ListView) listView, position).findViewById(R.id.needs_item_ifready);
		// getCreatedFromResId reports which drawable resource the background came from, so it can
		// be compared with R.drawable ids.
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void checkTableOpensOnTheCurrentCheckupAndTurnsPages() throws Exception {
		// Week 22: the latest checkup so far is the one of week 20, the third.
		ToolsMainActivity hub = hub();
		CheckTableActivity table = open(hub, R.id.check_table);
		assertPage(table, 3);

		Gallery gallery = (Gallery) table.findViewById(R.id.check_gallery);
		// Gallery positions are zero-based while pages start at 1, so position 5 is page 6.
		gallery.performItemClick(null, 5, 5);
		assertPage(table, 6);

		// The listener is built directly and fed synthetic fling events, so no real gesture
		// detection is involved.
		TableSwipeListener swipe = new TableSwipeListener(table);
		// A leftward fling from x=300 to x=50 moves forward one page, from 6 to 7.
		swipe.onFling(touch(300), touch(50), -1000, 0);
		assertPage(table, 7);
		swipe.onFling(touch(50), touch(300), 1000, 0);
		// Two rightward flings go back two pages, from 7 to 5.
		swipe.onFling(touch(50), touch(300), 1000, 0);
		assertPage(table, 5);
		// A 50-pixel move with the same speed leaves the page unchanged, while the 250-pixel moves
		// above did turn it.
		swipe.onFling(touch(100), touch(150), 1000, 0);
		assertPage(table, 5);

		// Before the first checkup it opens on the first page, after the last on the last.
		setWeek(5);
		// Only screens opened after setWeek see the new week. Week 5 opens on page 1 and week 40
		// on page 8.
		assertPage((CheckTableActivity) open(hub, R.id.check_table), 1);
		setWeek(40);
		CheckTableActivity last = open(hub, R.id.check_table);
		assertPage(last, 8);
		TableSwipeListener lastSwipe = new TableSwipeListener(last);
		// A forward fling on the last page stays on page 8.
		lastSwipe.onFling(touch(300), touch(50), -1000, 0);
		assertPage(last, 8);
	}

	private static MotionEvent touch(float x) {
		long now = SystemClock.uptimeMillis();
		// The events differ only in x; y is fixed at 100 and no meta keys are pressed.
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 100, 0);
	}

	/** The page's asset is loaded and exists, and only its thumbnail is highlighted. */
	private static void assertPage(CheckTableActivity table, int page) throws Exception {
		String url = shadowOf((WebView) table.findViewById(R.id.showhtml_webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/check/" + page + ".html", url);
		// Opening the asset throws an IOException if the page file does not exist, which fails the
		// test; the stream is closed at once.
		table.getAssets().open("check/" + page + ".html").close();
		Gallery gallery = (Gallery) table.findViewById(R.id.check_gallery);
		assertEquals(page - 1, gallery.getSelectedItemPosition());
		// Each of the eight thumbnails is checked by resource name. For page 3, thumbnail index 2
		// must be check_no3_down and every other one check_noN_up.
		for (int i = 0; i < 8; i++) {
			ImageView thumb = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			int id = shadowOf(thumb.getDrawable()).getCreatedFromResId();
			String name = table.getResources().getResourceEntryName(id);
			assertEquals("check_no" + (i + 1) + (i == page - 1 ? "_down" : "_up"), name);
		}
	}

	@Test
	public void heightPredictsFromParentsAndSex() {
		HeightActivity height = open(hub(), R.id.height);
		height.findViewById(R.id.height_go).performClick();
		// With both height fields empty, a toast asks for the parents' heights.
		assertEquals("请输入爸爸和妈妈的身高", ShadowToast.getTextOfLatestToast());

		type(height, R.id.height_father, "175");
		height.findViewById(R.id.height_go).performClick();
		// With only the father's height entered, the result stays empty.
		assertEquals("", text(height, R.id.height_over));
		type(height, R.id.height_mother, "160");
		height.findViewById(R.id.height_go).performClick();
		// Before any sex is tapped, heights of 175 and 160 give 180, the same as after choosing
		// the boy button below.
		assertEquals("180", text(height, R.id.height_over));
		assertEquals("宝宝成年后的身高约为180厘米", text(height, R.id.height_over_info));

		height.findViewById(R.id.sex_f).performClick();
		// Tapping the girl button shows the girl button pressed and the boy button released.
		assertEquals(R.drawable.sex_choice_girl_down, shadowOf(height.findViewById(R.id.sex_f).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.sex_choice_boy_up, shadowOf(height.findViewById(R.id.sex_m).getBackground()).getCreatedFromResId());
		height.findViewById(R.id.height_go).performClick();
		// The girl result for the same parents is 160.
		assertEquals("160", text(height, R.id.height_over));
		height.findViewById(R.id.sex_m).performClick();
		height.findViewById(R.id.height_go).performClick();
		assertEquals("180", text(height, R.id.height_over));
	}

	@Test
	public void sexAnswersFromTheTableAndChecksItsInput() throws Exception {
		SexActivity sex = open(hub(), R.id.sex);
		// Each empty field is reported on its own toast: age first, then month.
		assertEquals("请输入妈妈年龄", toastAfterGo(sex));
		type(sex, R.id.age, "18");
		assertEquals("请输入怀孕月份", toastAfterGo(sex));
		// Ages 17 and 46 and months 0 and 13 are rejected, so the accepted ranges tested here are
		// ages 18 to 45 and months 1 to 12.
		for (String[] bad : new String[][] { { "17", "1", "输入年龄有误" }, { "46", "1", "输入年龄有误" },
				{ "18", "0", "输入月份有误" }, { "18", "13", "输入月份有误" } }) {
			type(sex, R.id.age, bad[0]);
			type(sex, R.id.month, bad[1]);
			// The message names the age/month pair, so a failing case identifies itself.
			assertEquals(bad[0] + "/" + bad[1], bad[2], toastAfterGo(sex));
		}
		// None of the rejected inputs produced a result text.
		assertEquals("", text(sex, R.id.sex_over_info));

		// The table's own corners: month 1 at 18 gives a girl, at 19 a boy; month 12 at 45 answers too.
		type(sex, R.id.month, "1");
		type(sex, R.id.age, "18");
		sex.findViewById(R.id.sex_go).performClick();
		assertEquals("按清宫表推算，可能是女孩", text(sex, R.id.sex_over_info));
		assertEquals(R.drawable.sex_get_girl, shadowOf(sex.findViewById(R.id.sex_over).getBackground()).getCreatedFromResId());
		type(sex, R.id.age, "19");
		sex.findViewById(R.id.sex_go).performClick();
		assertEquals("按清宫表推算，可能是男孩", text(sex, R.id.sex_over_info));
		assertEquals(R.drawable.sex_get_boy, shadowOf(sex.findViewById(R.id.sex_over).getBackground()).getCreatedFromResId());
		type(sex, R.id.month, "12");
		type(sex, R.id.age, "45");
		sex.findViewById(R.id.sex_go).performClick();
		// The expected text comes from the activity's own genderTable, indexed [month][age]. This
		// checks the lookup at the table's far corner without fixing the answer in the test.
		assertEquals(sex.genderTable[12][45].equals("男") ? "按清宫表推算，可能是男孩" : "按清宫表推算，可能是女孩",
				text(sex, R.id.sex_over_info));
	}

	/** ToastUtil posts from its own thread, so wait for the post and run it. */
	private static String toastAfterGo(SexActivity sex) throws InterruptedException {
		// Reset so that a toast from an earlier tap is not mistaken for this one.
		ShadowToast.reset();
		sex.findViewById(R.id.sex_go).performClick();
		// The loop polls up to 200 times, sleeping 10 ms and idling the main looper each round, so
		// it waits about two seconds at most. It returns null if no toast arrives.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void weightSuggestsFromHeightAndWeight() {
		WeightActivity weight = open(hub(), R.id.weight);
		// With the weight field empty, the result stays empty and the hint toast appears.
		type(weight, R.id.height, "165");
		weight.findViewById(R.id.weight_go).performClick();
		assertEquals("请输入身高和体重", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(weight, R.id.weight_over));

		type(weight, R.id.weight, "60");
		weight.findViewById(R.id.weight_go).performClick();
		// A height of 165 and a weight of 60 give 70.9 kg.
		assertEquals("70.9公斤", text(weight, R.id.weight_over));
		assertEquals("孕期理想体重约为70.9公斤", text(weight, R.id.weight_over_info));

		// a lone point is no number: the hint again, the last result stays
		type(weight, R.id.weight, ".");
		// Reset so the assertion below sees a new toast and not the one shown earlier.
		ShadowToast.reset();
		weight.findViewById(R.id.weight_go).performClick();
		assertEquals("请输入身高和体重", ShadowToast.getTextOfLatestToast());
		assertEquals("70.9公斤", text(weight, R.id.weight_over));
	}

	@Test
	public void showHtmlShowsTheNamedAssetPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowHtmlActivity.class);
		intent.putExtra("name", "check/2.html");
		ShowHtmlActivity page = Robolectric.buildActivity(ShowHtmlActivity.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.showhtml_webview);
		assertNotNull(webView);
		assertEquals("file:///android_asset/check/2.html", shadowOf(webView).getLastLoadedUrl());
	}

	/**
	 * The id must belong to an EditText; any other view makes the cast throw.
	 */
	static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Works for EditText fields as well, since EditText extends TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
