/*
 * Robolectric tests of the encyclopedia section. Before each test a fresh launcher run leads to a
 * first screen, its options menu's 百科 item is picked, and BaikeMainNewActivity is built from the
 * queued intent. Helpers then click lists, stars, buttons and swipes, and every further screen is
 * built from the intent the previous one queued. The assertions cover seeded counts, read and
 * collect flags in the database, list order and colours, toasts at the ends of a topic or of the
 * favourites, and the exit dialog.
 */
package com.sohu.yundian.activity.baike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.activity.StartupActivity;
import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.BaikeDao;
import com.sohu.yundian.database.DatabaseHelper;
import com.sohu.yundian.model.BaikeEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The encyclopedia as a user reaches it: launcher, then the options menu's 百科 item, then the
 * screens the section's own listeners start.
 */
@RunWith(RobolectricTestRunner.class)
public class BaikeTest {

	private static final int FETAL_MOVEMENT = 8; // 胎动, the 9th topic of 发育, seeded with 3 articles

	/**
	 * Kept so that a test can stop the category screen and later restart and resume it.
	 */
	private ActivityController<BaikeMainNewActivity> mainController;
	private BaikeMainNewActivity main;
	private final BaikeDao dao = new BaikeDao();

	@Before
	public void openFromLauncherMenu() {
		// Empties the static list of open screens, so screens built by an earlier test are not in
		// it when exitApp runs.
		AppManager.activities.clear();
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Intent next = shadowOf(startup).getNextStartedActivity();
		// The queued intent's target is not checked; it only builds SetExpectedDateActivity, whose
		// options menu is used.
		Activity first = Robolectric.buildActivity(SetExpectedDateActivity.class, next).setup().get();
		RoboMenu menu = new RoboMenu(first);
		first.onCreateOptionsMenu(menu);
		MenuItem baike = null;
		// The menu is searched by title, not by id, so 百科 is found wherever it sits.
		for (int i = 0; i < menu.size(); i++) {
			if ("百科".equals(menu.getItem(i).getTitle().toString())) {
				baike = menu.getItem(i);
			}
		}
		assertNotNull("百科 menu item", baike);
		// Selecting the item only queues the started intent under Robolectric, and the next line
		// reads that intent back.
		first.onOptionsItemSelected(baike);
		next = shadowOf(first).getNextStartedActivity();
		assertEquals(BaikeMainNewActivity.class.getName(), next.getComponent().getClassName());
		mainController = Robolectric.buildActivity(BaikeMainNewActivity.class, next).setup();
		main = mainController.get();
	}

	@Test
	public void browseCategoriesOneOpenAtATimeWithCounts() {
		ExpandableListView list = main.listView;
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String[] keys = { main.getString(R.string.key_fayu), main.getString(R.string.key_jibing),
				main.getString(R.string.key_baojian), main.getString(R.string.key_yinshi), main.getString(R.string.key_taijiao) };
		assertEquals(5, adapter.getGroupCount());
		int topics = 0;
		for (int g = 0; g < 5; g++) {
			assertEquals(keys[g], adapter.getGroup(g));
			// every topic's badge equals what its list shows: mark = category string, sign = topic
			for (int c = 0; c < adapter.getChildrenCount(g); c++, topics++) {
				View row = adapter.getChildView(g, c, false, null, list);
				String sign = (String) adapter.getChild(g, c);
				int listed = dao.listByMarkAndSign(main, keys[g], sign).size();
				assertTrue(sign, listed > 0);
				assertEquals(sign, "" + listed, ((TextView) row.findViewById(R.id.childLabel_count)).getText().toString());
			}
		}
		// topics goes up once per child across all five groups, so 59 is the seeded total of
		// topics.
		assertEquals(59, topics);
		assertEquals("3", ((TextView) adapter.getChildView(0, FETAL_MOVEMENT, false, null, list)
				.findViewById(R.id.childLabel_count)).getText().toString());
		// Nothing has been collected yet, so the favourites button shows 0.
		assertEquals("0", main.collectButton.getText().toString());

		clickGroup(0);
		assertTrue(list.isGroupExpanded(0));
		// Opening group 1 must collapse group 0, and a second click on the open group must close
		// it, so at most one category is open.
		clickGroup(1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		clickGroup(1);
		assertFalse(list.isGroupExpanded(1));
	}

	@Test
	public void topicListsUnreadFirstTintsReadAndReturns() {
		KeySelectActivity topic = openTopic(0, FETAL_MOVEMENT);
		assertEquals("胎动", topic.titleView.getText().toString());
		ListAdapter rows = topic.listView.getAdapter();
		assertEquals(3, rows.getCount());
		int firstId = ((BaikeEntry) rows.getItem(0)).getId();

		// Opening row 0 marks that article read. The same adapter must then draw that row in the
		// read colour, while row 1 keeps the unread one.
		openDetail(topic, 0);
		assertEquals(Color.parseColor("#e4bcd5"), titleColor(topic, 0));
		assertEquals(Color.parseColor("#d53f8a"), titleColor(topic, 1));

		// the one read is listed after the unread ones next time
		KeySelectActivity again = openTopic(0, FETAL_MOVEMENT);
		// With three rows, index 2 is the last one, so the article read earlier sorts after both
		// unread ones.
		assertEquals(firstId, (int) ((BaikeEntry) again.listView.getAdapter().getItem(2)).getId());

		again.returnButton.performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void readArticleMarksReadShowsLinesAndHelpOnce() {
		// Row 0 is tapped directly instead of through openDetail, so the help overlay's intent
		// stays queued for the checks below.
		KeySelectActivity topic = openTopic(0, 0);
		BaikeEntry first = (BaikeEntry) KeySelectActivity.keyList.get(0);
		topic.listView.performItemClick(null, 0, 0);
		Intent toDetail = shadowOf(topic).getNextStartedActivity();
		BaikeDetailActivity detail = Robolectric.buildActivity(BaikeDetailActivity.class, toDetail).setup().get();

		assertEquals(first.getTitle(), detail.titleView.getText().toString());
		String text = detail.contentView.getText().toString();
		// The content must show real line breaks, not the two-character escape sequences.
		assertTrue(text, text.contains("\r\n") && !text.contains("\\r\\n"));
		assertEquals(1, readFlag(first.getId()));

		Intent help = shadowOf(detail).getNextStartedActivity();
		assertEquals(FloatingActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("baike", help.getStringExtra("activity"));
		FloatingActivity overlay = Robolectric.buildActivity(FloatingActivity.class, help).setup().get();
		// Tapping the help text stores false under baike, so a second detail screen built from the
		// same intent queues nothing.
		overlay.findViewById(R.id.help_text).performClick();

		BaikeDetailActivity second = Robolectric.buildActivity(BaikeDetailActivity.class, toDetail).setup().get();
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void swipeMovesThroughTopicWithToastsAtEnds() {
		KeySelectActivity topic = openTopic(0, FETAL_MOVEMENT);
		BaikeDetailActivity detail = openDetail(topic, 0);
		// A fling from x 100 to 400 asks for the previous article. At position 0 it must only
		// toast, and the screen stays open.
		swipe(detail, 100, 400);
		assertEquals("这是该类别第一篇百科哦", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());

		// A fling from x 400 to 100 must start position 1 with the second row's id and finish the
		// current screen.
		swipe(detail, 400, 100);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(BaikeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
		assertEquals((int) ((BaikeEntry) KeySelectActivity.keyList.get(1)).getId(), next.getIntExtra("baikeID", 0));
		assertTrue(detail.isFinishing());

		// Position 2 is the last of three, so a forward fling only toasts and a backward one goes
		// to position 1.
		BaikeDetailActivity last = openDetail(topic, 2);
		swipe(last, 400, 100);
		assertEquals("这是该类别最后一篇百科哦", ShadowToast.getTextOfLatestToast());
		swipe(last, 100, 400);
		assertEquals(1, shadowOf(last).getNextStartedActivity().getIntExtra("position", -1));
	}

	@Test
	public void starTogglesCollectAndCountRefreshesOnReturn() {
		// Stops the category screen as if another screen were in front, so the later restart and
		// resume act like coming back to it.
		mainController.pause().stop();
		BaikeDetailActivity detail = openDetail(openTopic(1, 0), 0);
		int id = detail.entry.getId();
		// getCreatedFromResId tells which resource the star's drawable was made from.
		assertEquals(R.drawable.radio_no_choice, shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId());

		detail.collectButton.performClick();
		assertEquals(1, dao.findById(main, id).getIsCollect());
		assertEquals(R.drawable.radio_choice, shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId());
		mainController.restart().resume();
		// After the round trip the category screen must count the one collected article.
		assertEquals("1", main.collectButton.getText().toString());

		detail.collectButton.performClick();
		assertEquals(0, dao.findById(main, id).getIsCollect());
		assertEquals(R.drawable.radio_no_choice, shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void favouritesOpenAndSwipeWithToastsAtEnds() {
		// collect opens row 0 of a topic, taps its star and returns the article id, so groups 0
		// and 4 give two favourites.
		int a = collect(0, 0);
		int b = collect(4, 0);
		CollectMainActivity favourites = openFavourites();
		ListAdapter rows = favourites.listView.getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals(a, (int) ((BaikeEntry) rows.getItem(0)).getId());

		favourites.listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		// With ifcollect set, swipes walk the two favourites: going back from the first one
		// toasts, and going forward reaches b with the flag still set.
		assertTrue(open.getBooleanExtra("ifcollect", false));
		BaikeDetailActivity detail = buildDetail(open);
		assertEquals(a, (int) detail.entry.getId());
		swipe(detail, 100, 400);
		assertEquals("这是第一篇收藏哦", ShadowToast.getTextOfLatestToast());
		swipe(detail, 400, 100);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(b, next.getIntExtra("baikeID", 0));
		assertTrue(next.getBooleanExtra("ifcollect", false));

		BaikeDetailActivity second = buildDetail(next);
		swipe(second, 400, 100);
		assertEquals("这是最后一篇收藏哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowIconTogglesOnlyItsOwnRowAcrossRebinds() {
		int a = collect(0, 0);
		int b = collect(1, 0);
		CollectMainActivity favourites = openFavourites();
		ListAdapter rows = favourites.listView.getAdapter();
		View row0 = rows.getView(0, null, favourites.listView);
		View row1 = rows.getView(1, null, favourites.listView);

		row0.findViewById(R.id.collect_item_image).performClick();
		assertEquals(0, dao.findById(favourites, a).getIsCollect());
		assertEquals(1, dao.findById(favourites, b).getIsCollect());
		// Each row is rebound into its own view. Row 0 must stay unselected and row 1 selected,
		// which shows the toggle did not spread to the other row.
		rows.getView(1, row1, favourites.listView);
		rows.getView(0, row0, favourites.listView);
		assertEquals(R.drawable.radio_no_choice, iconBackground(row0));
		assertEquals(R.drawable.radio_choice, iconBackground(row1));

		// A second tap reads the stored 0 and sets it back to 1.
		row0.findViewById(R.id.collect_item_image).performClick();
		assertEquals(1, dao.findById(favourites, a).getIsCollect());
		assertEquals(R.drawable.radio_choice, iconBackground(row0));
	}

	@Test
	public void backOnCategoryScreenAsksThenExits() {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出程序吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work the button posted before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	private void clickGroup(int group) {
		ExpandableListView list = main.listView;
		// Turns the group's packed position into a flat list position. An open group's children
		// shift later positions, so the position is worked out again for each click.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
	}

	/** Opens a category and taps one of its topics, as ChildClickListener hands on. */
	private KeySelectActivity openTopic(int group, int child) {
		// The group is clicked only when it is not already open, because clicking an open group
		// collapses it.
		if (main.expandedGroup != group) {
			clickGroup(group);
		}
		ExpandableListView list = main.listView;
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The topic intent must carry the group's category string as mark.
		assertEquals(main.groups.get(group), intent.getStringExtra("mark"));
		return Robolectric.buildActivity(KeySelectActivity.class, intent).setup().get();
	}

	private BaikeDetailActivity openDetail(KeySelectActivity topic, int position) {
		topic.listView.performItemClick(null, position, position);
		return buildDetail(shadowOf(topic).getNextStartedActivity());
	}

	/** Builds a detail screen and takes the help overlay it starts off the queue. */
	private static BaikeDetailActivity buildDetail(Intent intent) {
		assertEquals(BaikeDetailActivity.class.getName(), intent.getComponent().getClassName());
		BaikeDetailActivity detail = Robolectric.buildActivity(BaikeDetailActivity.class, intent).setup().get();
		// This drops the queued overlay, so later reads return the detail screen's own navigation.
		// When no overlay is queued, the call returns null and drops nothing.
		shadowOf(detail).getNextStartedActivity();
		return detail;
	}

	private int collect(int group, int child) {
		BaikeDetailActivity detail = openDetail(openTopic(group, child), 0);
		detail.collectButton.performClick();
		return detail.entry.getId();
	}

	private CollectMainActivity openFavourites() {
		main.collectButton.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectMainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CollectMainActivity.class, intent).setup().get();
	}

	/** A horizontal fling on the article's scroll view, fed through its touch dispatch. */
	private static void swipe(BaikeDetailActivity detail, float fromX, float toX) {
		// All three events share one down time. The move and up events come 10 and 20 ms later at
		// y 200, so the finger travels 300 px horizontally in 20 ms, with a midpoint sample in
		// between.
		long t = SystemClock.uptimeMillis();
		View view = detail.scrollView;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private int readFlag(int id) {
		// Reads is_read with raw SQL through a new helper instead of the DAO, and closes the
		// cursor and the database afterwards.
		SQLiteDatabase db = new DatabaseHelper(main).getReadableDatabase();
		Cursor cursor = db.rawQuery("select is_read from sh_baike where id = ?", new String[] { "" + id });
		cursor.moveToFirst();
		int flag = cursor.getInt(0);
		cursor.close();
		db.close();
		return flag;
	}

	private static int titleColor(KeySelectActivity topic, int position) {
		// A fresh row is bound with no recycled view, so the colour comes only from the adapter's
		// current data.
		View row = topic.listView.getAdapter().getView(position, null, topic.listView);
		return ((TextView) row.findViewById(R.id.baike_item_title)).getCurrentTextColor();
	}

	private static int iconBackground(View row) {
		// Reads the background, not the image drawable, because the favourites icon's state is set
		// as its background.
		return shadowOf(((ImageView) row.findViewById(R.id.collect_item_image)).getBackground()).getCreatedFromResId();
	}
}
