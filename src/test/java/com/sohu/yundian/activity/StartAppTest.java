/*
 * Drives StartupActivity twice under Robolectric. With no saved date it must route to
 * SetExpectedDateActivity. After a date 100 days ahead is picked and saved, it must route to
 * YunQingActivity, whose visible text must contain the waiting line. show prints a screen's
 * visible text and saves a PNG of it, and collectText gathers that text.
 */
package com.sohu.yundian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.menu.SetExpectedDateActivity;
import com.sohu.yundian.activity.yunqing.YunQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app started as its launcher starts it: a fresh install reaches the expected-date screen,
 * and once a date is saved the launcher opens the week screen. Prints each screen's text and
 * saves a screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherReachesExpectedDateThenWeekScreen() throws Exception {
		// Each launch builds a new StartupActivity, so the second call sees the record stored by
		// the save click.
		Intent next = launch();
		assertEquals(SetExpectedDateActivity.class.getName(), next.getComponent().getClassName());
		SetExpectedDateActivity setDate = Robolectric.buildActivity(SetExpectedDateActivity.class, next).setup().get();
		show(setDate, "1-expected-date");

		Calendar due = Calendar.getInstance();
		// Calendar rolls the month and year over, so the picked date is always a valid day 100
		// days from now.
		due.add(Calendar.DAY_OF_MONTH, 100);
		((DatePicker) setDate.findViewById(R.id.realdate)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
		setDate.findViewById(R.id.save).performClick();

		next = launch();
		assertEquals(YunQingActivity.class.getName(), next.getComponent().getClassName());
		YunQingActivity week = Robolectric.buildActivity(YunQingActivity.class, next).setup().get();
		String text = show(week, "2-week");
		assertTrue(text, text.contains("距离您见到宝宝还有"));
	}

	private static Intent launch() {
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// StartupActivity finishes during setup, and the screen it chose is only queued, so
		// getNextStartedActivity reads it back.
		assertTrue(startup.isFinishing());
		return shadowOf(startup).getNextStartedActivity();
	}

	private static String show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + text);
		// The bitmap takes the decor view's laid-out size, and drawing uses the class's NATIVE
		// graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return text.toString();
	}

	private static void collectText(View view, StringBuilder text) {
		// Hidden or gone subtrees are skipped whole, so text they hold never reaches the
		// assertion.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
