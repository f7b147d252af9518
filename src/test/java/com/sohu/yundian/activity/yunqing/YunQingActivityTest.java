/*
 * Drives the pregnancy week screen under Robolectric: each test stores a due date through the DAO,
 * lets the startup screen route to the week screen, then fires touches, clicks and keys and reads
 * back currentWeek, the gallery selection, label texts, toasts, dialogs and started intents. Week
 * and day figures come from 280 days counted back from the due date, so every expected number
 * shifts with the days given to openWeekScreen. AppManager's static fields outlive a single test,
 * so they are reset before each one.
 */
package com.sohu.yundian.activity.yunqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.activity.StartupActivity;
import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.YunqiDao;
import com.sohu.yundian.model.DateRecord;
import com.sohu.yundian.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class YunQingActivityTest {

	@Before
	public void setUp() {
		// Both fields are static and survive from one test to the next in the same process;
		// without the reset, screens built by an earlier test stay in the list and are finished or
		// counted again.
		AppManager.expectedDate = null;
		AppManager.activities.clear();
	}

	/** Saves a due date the given number of days from today and opens the week screen from the launcher. */
	private YunQingActivity openWeekScreen(int daysToDue) {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, daysToDue);
		DateRecord record = new DateRecord();
		record.setDate(due.getTime());
		new YunqiDao().saveYunqi(RuntimeEnvironment.getApplication(), record);
		// The week screen is built from the intent the startup screen actually started rather than
		// from a bare intent, so it opens the way the launcher routes it.
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Intent next = shadowOf(startup).getNextStartedActivity();
		return Robolectric.buildActivity(YunQingActivity.class, next).setup().get();
	}

	private static String text(YunQingActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void weekScreenShowsTheCurrentWeekAndTheHelpOnce() {
		YunQingActivity activity = openWeekScreen(100);
		// 280 - 100 = 180 days pregnant: week 180 / 7 + 1 = 26, day 180 % 7 + 1 = 6
		assertEquals(26, activity.currentWeek);
		assertEquals("第26周    第6天", text(activity, R.id.weekAndDayNumber));
		// The due time was taken a few milliseconds before the screen computes it, so slightly
		// under 100 whole days remain; the partial day is dropped, giving 99.
		assertTrue(text(activity, R.id.lastDay).contains("99天"));
		assertTrue(text(activity, R.id.chengzhang).contains("第26周"));
		// Gallery positions are zero-based, so week 26 sits at position 25.
		assertEquals(25, activity.gallery.getSelectedItemPosition());

		// The first opening starts the help overlay, and a click on its text finishes it; a second
		// week screen starts nothing, so the help appears only once.
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(FloatingActivity.class.getName(), help.getComponent().getClassName());
		FloatingActivity overlay = Robolectric.buildActivity(FloatingActivity.class, help).setup().get();
		overlay.findViewById(R.id.help_text).performClick();
		assertTrue(overlay.isFinishing());

		YunQingActivity again = Robolectric.buildActivity(YunQingActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void weeksAreBrowsedBySwipeAndGalleryWithinOneToForty() {
		YunQingActivity activity = openWeekScreen(100);
		long t = SystemClock.uptimeMillis();
		// a swipe to the left on the screen: next week
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		// Moving 200 pixels leftwards advances one week; a week other than the current one is
		// labelled with the week alone, without the day.
		assertEquals(27, activity.currentWeek);
		assertEquals("第27周 ", text(activity, R.id.weekAndDayNumber));
		assertTrue(text(activity, R.id.chengzhang).contains("第27周"));

		// a tap in the gallery, then a fling to the right on the scroll view at week 1
		activity.gallery.performItemClick(activity.galleryAdapter.getView(0, null, activity.gallery), 0, 0);
		assertEquals(1, activity.currentWeek);
		activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 200, 102, 0));
		activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 104, 0));
		assertEquals(1, activity.currentWeek);
		assertEquals("这是第一周孕情哦", ShadowToast.getTextOfLatestToast());

		// Item 39 selects week 40, and the leftwards swipe stays there with the week-forty toast.
		activity.gallery.performItemClick(activity.galleryAdapter.getView(39, null, activity.gallery), 39, 39);
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(40, activity.currentWeek);
		assertEquals("这是第四十周孕情哦", ShadowToast.getTextOfLatestToast());

		// the button goes back to the current week: a fresh week screen
		shadowOf(activity).getNextStartedActivity();
		// While another week is being browsed, the button starts a new week screen and finishes
		// this one.
		activity.changeDateButton.performClick();
		assertEquals(YunQingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void smallPictureOpensTheEnlargedWeekPicture() {
		YunQingActivity activity = openWeekScreen(100);
		activity.findViewById(R.id.small_pic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GalleryDialog);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void backAsksAndOkClosesEveryRegisteredScreen() {
		YunQingActivity activity = openWeekScreen(100);
		YunQingActivity other = Robolectric.buildActivity(YunQingActivity.class).setup().get();
		// Back shows a confirmation dialog; its positive button finishes every screen in
		// AppManager.activities, including the second one built above.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that work posted by the click runs before finishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void aPassedDueDateShowsTheWeekScreenWithoutAdvice() {
		YunQingActivity activity = openWeekScreen(-10);
		// Ten days past the due date gives 290 days: week 290 / 7 + 1 = 42, beyond the 40 weeks
		// that have advice, so the growth text stays empty.
		assertEquals(42, DateUtil.getCurrentWeek());
		assertFalse(activity.isFinishing());
		assertEquals("", text(activity, R.id.chengzhang));
		// on the current week past the due date, the button asks for a new date
		shadowOf(activity).getNextStartedActivity();
		activity.changeDateButton.performClick();
		assertEquals(SetExpectedDateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnWeekOneBeforeTheStartTheButtonChangesTheDate() {
		// the 280 days begin in three days: week 1, shown as browsed until it is swiped back to
		YunQingActivity activity = openWeekScreen(283);
		assertEquals(1, activity.currentWeek);
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 100, 0));
		// After the two swipes, week 1 is labelled with the day again, as the current week, and
		// the button then asks for a new due date.
		assertTrue(text(activity, R.id.weekAndDayNumber).startsWith("第1周    第"));
		shadowOf(activity).getNextStartedActivity();
		activity.changeDateButton.performClick();
		assertEquals(SetExpectedDateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOverdueWeekSwipesBackToWeekFortyAndOn() {
		YunQingActivity activity = openWeekScreen(-10);
		long t = SystemClock.uptimeMillis();
		// a swipe to the right on the screen from week 42
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 100, 0));
		// The swipe from week 42 lands on week 40, not 41; the looper is idled so posted updates
		// reach the gallery and the text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, activity.currentWeek);
		assertEquals(39, activity.gallery.getSelectedItemPosition());
		assertTrue(text(activity, R.id.chengzhang).contains("第40周"));

		// a fling to the right on the scroll view of another overdue week screen, twice
		YunQingActivity other = Robolectric.buildActivity(YunQingActivity.class).setup().get();
		// A fresh screen also starts on week 42: its first fling lands on 40 and its second on 39.
		for (int week = 40; week >= 39; week--) {
			other.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
			other.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 200, 102, 0));
			other.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 104, 0));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(week, other.currentWeek);
		}
	}

	@Test
	public void aLastPeriodOnThe31stGivesTheDueDate280DaysOn() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The remaining month lengths from the end of July add up to 31+30+31+30+31+31+28+31+30 =
		// 273 days to the end of April, and 7 more days reach the 280th day on the 7th of May.
		assertEquals("2027-05-07", format.format(SetExpectedDateActivity.calculateDueDate(format.parse("2026-07-31"))));
	}
}
