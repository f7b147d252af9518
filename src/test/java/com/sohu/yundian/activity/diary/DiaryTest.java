package com.sohu.yundian.activity.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.activity.StartupActivity;
import com.sohu.yundian.activity.bill.DetailBillActivity;
import com.sohu.yundian.activity.bill.UpdateBillActivity;
import com.sohu.yundian.activity.yunqing.YunQingActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.config.StoragePaths;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.database.YunqiDao;
import com.sohu.yundian.model.BalanceRecord;
import com.sohu.yundian.model.DateRecord;
import com.sohu.yundian.model.ProfileInfo;
import com.sohu.yundian.ui.PhotoHelper;
import com.sohu.yundian.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The diary, reached as a user reaches it: launcher, week screen, the 日记 menu item. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	/** The media store as the host runs it: a scanned file gets a content uri. */
	public static class MediaStore extends ContentProvider {
		/**
		 * Maps each uri handed out to the file path it was given; it is static so takePhoto can
		 * find the file behind a camera output uri, and setUp clears it.
		 */
		static final Map<Uri, File> files = new HashMap<>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Numbers uris from the map size plus one, so the first is ".../1" and the second
			// ".../2".
			Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
			files.put(uri, new File(arg));
			Bundle out = new Bundle();
			// Whoever calls call() gets the new uri back under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		/**
		 * Every uri reports the JPEG type.
		 */
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private final DiaryDao dao = new DiaryDao();

	@Before
	public void setUp() {
		// Reports external storage as mounted for any code that checks it before writing photos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a missing file decodes to null, as on a device
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		MediaStore.files.clear();
		// Registers the provider under the platform media authority, so content resolver calls to
		// that authority reach it.
		Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
		// These statics outlive a single test, so each test clears them before starting.
		AppManager.expectedDate = null;
		AppManager.photoName = null;
		AppManager.selectedDate = null;
		AppManager.activities.clear();
		OperateDiaryActivity.useStoredDate = false;
		// A due date 100 days ahead is saved through YunqiDao before any screen opens.
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 100);
		DateRecord record = new DateRecord();
		record.setDate(due.getTime());
		new YunqiDao().saveYunqi(RuntimeEnvironment.getApplication(), record);
	}

	private static DiaryMainActivity openDiary() {
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// Startup leads to the week screen by starting its intent, which follow() picks out and
		// builds.
		YunQingActivity week = follow(startup, YunQingActivity.class);
		chooseMenu(week, "日记");
		DiaryMainActivity main = follow(week, DiaryMainActivity.class);
		// the week screen's help overlay
		assertEquals(FloatingActivity.class.getName(), shadowOf(week).getNextStartedActivity().getComponent().getClassName());
		return main;
	}

	private static void chooseMenu(Activity activity, String title) {
		Menu menu = new RoboMenu(activity);
		// Fills a RoboMenu through the activity's own onCreateOptionsMenu and then selects the
		// item whose title matches, failing if none does.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(menu.getItem(i).getTitle().toString())) {
				activity.onOptionsItemSelected(menu.getItem(i));
				return;
			}
		}
		fail("no menu item " + title);
	}

	private static Intent next(Activity from, Class<?> type) {
		Intent next;
		// Intents of other classes met before the match are dropped, so a later call cannot see
		// them.
		while ((next = shadowOf(from).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		throw new AssertionError(type.getSimpleName() + " not started");
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, next(from, type)).setup().get();
	}

	/** ToastUtil shows its toasts from another thread through the main looper. */
	private static String toastAfter(int before) throws InterruptedException {
		// Polls at most 300 times, 10 ms apart (about 3 s), idling the main looper each round
		// until a new toast is counted.
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() <= before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After a timeout this returns whatever toast came last, so the caller's assertion fails
		// on its text.
		return ShadowToast.getTextOfLatestToast();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Today moved by offset days, formatted as the diary stores dates.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static Bitmap picture(int w, int h, int color) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static byte[] jpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps the colour close enough for thumbColor to recognise.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	private static void write(File file, Bitmap bitmap) throws Exception {
		// Creates missing parent folders so photo and backup paths can be written in a fresh
		// environment.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(bitmap));
		}
	}

	/**
	 * Reads the entry back by date to return the id the database gave it.
	 */
	private int entry(String date, String content, String key, boolean photo) throws Exception {
		ProfileInfo diary = new ProfileInfo();
		diary.setDate(date);
		diary.setContent(content);
		diary.setRemark(key);
		if (photo) {
			diary.setPhoto("muying-" + date);
			// The thumbnail is 150x150 and the full-size copy 800x480, so tests can tell the two
			// apart by width.
			write(new File(StoragePaths.photoDir + "muying-" + date + ".jpg"), picture(150, 150, Color.RED));
			write(new File(StoragePaths.backupDir + "muying-" + date + ".jpg"), picture(800, 480, Color.RED));
		}
		dao.insertDiary(RuntimeEnvironment.getApplication(), diary);
		return dao.getDiaryByDate(RuntimeEnvironment.getApplication(), date).getId();
	}

	/**
	 * A bill with only a date and an empty description, enough for the diary screens to find that
	 * day's bill.
	 */
	private static void bill(String date) {
		BalanceRecord bill = new BalanceRecord();
		bill.setDate(date);
		bill.setDescription("");
		new BillDao().insertBill(RuntimeEnvironment.getApplication(), bill);
	}

	private static int resId(Drawable drawable) {
		// The drawable id a drawable was created from, for comparing against R.drawable values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The strongest channel of the saved thumbnail's centre (JPEG keeps colours only nearly). */
	private static int thumbColor(String date) {
		// (75, 75) is the centre of a 150x150 thumbnail.
		int pixel = BitmapFactory.decodeFile(StoragePaths.photoDir + "muying-" + date + ".jpg").getPixel(75, 75);
		int max = Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)));
		// Ties favour red, then green.
		return max == Color.red(pixel) ? Color.RED : max == Color.green(pixel) ? Color.GREEN : Color.BLUE;
	}

	/** The camera writes to the file behind its output uri; the crop host returns a 150x150 bitmap. */
	private static void takePhoto(Activity activity, int color) throws Exception {
		// The photo button opens a dialog whose take-picture option starts the camera.
		activity.findViewById(R.id.diary_photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.take_picture).performClick();
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, camera.requestCode);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		write(MediaStore.files.get(out), picture(1000, 600, color));
		// The camera result carries no data; the picture is already in the output file.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop(activity, color);
	}

	/** The album hands back a content uri of the picked picture. */
	private static void pickPhoto(Activity activity, int color) throws Exception {
		activity.findViewById(R.id.diary_photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.choice_picture).performClick();
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 1 with ACTION_PICK marks the album request.
		assertEquals(1, album.requestCode);
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// A uri unrelated to the provider's numbering, whose content is a 600x1000 portrait JPEG
		// registered with the shadow resolver.
		Uri picked = Uri.parse("content://media/external/images/media/77");
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(picture(600, 1000, color))));
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		crop(activity, color);
	}

	private static void crop(Activity activity, int color) {
		// Request code 2 with the crop action; the result holds a 150x150 bitmap under "data".
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture(150, 150, color)));
	}

	private static void pickDate(OperateDiaryActivity editor, int offset) {
		// The date button opens a DatePickerDialog; Calendar.MONTH is zero-based as updateDate
		// expects.
		editor.modifyDateButton.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fling(DiaryDetailActivity detail, float from, float to) {
		// Down, move and up over 60 ms, drifting only 4 pixels vertically so the gesture reads as
		// horizontal; unlike BillTest it does not idle afterwards.
		long t = SystemClock.uptimeMillis();
		detail.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		detail.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (from + to) / 2, 102, 0));
		detail.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, 104, 0));
	}

	@Test
	public void monthListShowsEachEntryAndStepsByMonth() throws Exception {
		String today = day(0);
		// The entry has two tags and a photo, and a bill exists for the same day.
		entry(today, "今天很好-sohu-60-sohu-80-sohu-晴", "孩子心情", true);
		bill(today);
		Calendar last = Calendar.getInstance();
		// The first day of last month, so the entry is shown only after stepping back a month.
		last.set(Calendar.DAY_OF_MONTH, 1);
		last.add(Calendar.MONTH, -1);
		entry(new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()), "上个月-sohu--sohu--sohu-雨", "", false);

		DiaryMainActivity main = openDiary();
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertEquals(month + "月日志", main.monthTitleView.getText().toString());
		assertEquals(1, main.adapter.getCount());
		View row = main.adapter.getView(0, null, main.listView);
		assertEquals("今天很好", ((TextView) row.findViewById(R.id.diary_item_momo)).getText().toString());
		// child, mood and the bill of that day
		assertEquals(3, ((ViewGroup) row.findViewById(R.id.diary_item_tags)).getChildCount());
		ImageView photo = row.findViewById(R.id.diary_item_photo);
		// The row shows the 150-pixel thumbnail, not the full-size copy.
		assertEquals(150, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

		int toasts = ShadowToast.shownToastCount();
		main.nextMonthButton.performClick();
		// Moving past the current month is refused with a toast, and the title stays.
		assertEquals(main.getString(R.string.diary_cant_next), toastAfter(toasts));
		assertEquals(month + "月日志", main.monthTitleView.getText().toString());

		main.lastMonthButton.performClick();
		assertEquals((last.get(Calendar.MONTH) + 1) + "月日志", main.monthTitleView.getText().toString());
		assertEquals(1, main.adapter.getCount());
		row = main.adapter.getView(0, null, main.listView);
		assertEquals("上个月", ((TextView) row.findViewById(R.id.diary_item_momo)).getText().toString());
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.diary_item_tags)).getChildCount());
		// An entry without tags shows no tag views, and one without a photo shows the placeholder
		// drawable.
		assertEquals(R.drawable.photo_nophoto, resId(((ImageView) row.findViewById(R.id.diary_item_photo)).getDrawable()));

		main.nextMonthButton.performClick();
		assertEquals(month + "月日志", main.monthTitleView.getText().toString());
		assertEquals(today, ((ProfileInfo) main.adapter.getItem(0)).getDate());
		main.listView.performItemClick(null, 0, 0);
		assertEquals(today, follow(main, DiaryDetailActivity.class).diaryRecord.getDate());

		// Back asks for confirmation; confirming finishes the main screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void todaysEntryIsWrittenWithACameraPhotoAndReopened() throws Exception {
		String today = day(0);
		DiaryMainActivity main = openDiary();
		main.findViewById(R.id.add_new_diary).performClick();
		OperateDiaryActivity editor = follow(main, OperateDiaryActivity.class);
		// The time line starts with the date in "yyyy.MM.dd" followed by the weekday.
		assertTrue(editor.timeView.getText().toString().startsWith(today.replace('-', '.') + " 星期"));
		assertEquals("孕" + DateUtil.getCurrentWeek() + "周", editor.weekView.getText().toString());
		editor.contentEdit.setText("胎动了");
		editor.weightEdit.setText("60");
		editor.waistlineEdit.setText("85");
		editor.weatherCloudy.performClick();
		editor.childTagButton.performClick();
		editor.eatTagButton.performClick();
		// A second click on a tag turns it off again, so only the child tag stays down.
		editor.eatTagButton.performClick();
		assertEquals(R.drawable.diary_tag_child_down, resId(editor.childTagButton.getBackground()));
		assertEquals(R.drawable.diary_tag_eat_up, resId(editor.eatTagButton.getBackground()));
		takePhoto(editor, Color.BLUE);
		editor.okButton.performClick();
		assertTrue(editor.isFinishing());

		ProfileInfo saved = dao.getDiaryByDate(editor, today);
		// Weight and waistline are stored between the text and the cloudy weather's name, and the
		// remark holds only the child tag.
		assertEquals("胎动了-sohu-60-sohu-85-sohu-阴", saved.getContent());
		assertEquals("孩子", saved.getRemark());
		assertEquals("muying-" + today, saved.getPhoto());
		assertEquals(Color.BLUE, thumbColor(today));
		// The backup keeps the 1000x600 landscape picture as 800 wide, and the temp copy is
		// removed after saving.
		assertEquals(800, BitmapFactory.decodeFile(StoragePaths.backupDir + "muying-" + today + ".jpg").getWidth());
		assertFalse(new File(StoragePaths.tempDir + "muying-" + today + ".jpg").exists());

		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.add_new_diary).performClick();
		// Today already has an entry, so adding shows a toast and the editor opens with that entry
		// loaded.
		assertEquals(main.getString(R.string.diary_writed), toastAfter(toasts));
		OperateDiaryActivity again = follow(main, OperateDiaryActivity.class);
		assertEquals("胎动了", again.contentEdit.getText().toString());
		assertEquals("60", again.weightEdit.getText().toString());
		assertEquals(R.drawable.weather_bg_down, resId(again.weatherCloudy.getBackground()));
		assertEquals(R.drawable.diary_tag_child_down, resId(again.childTagButton.getBackground()));
		again.cancelButton.performClick();
		assertTrue(again.isFinishing());
		// Cancelling the editor leaves the saved photo in place.
		assertTrue(new File(StoragePaths.photoDir + "muying-" + today + ".jpg").exists());
	}

	@Test
	public void anotherDateIsPickedAndGetsAnAlbumPhoto() throws Exception {
		String old = day(-2);
		entry(old, "旧的-sohu-50-sohu-70-sohu-雪", "梦境", false);
		DiaryMainActivity main = openDiary();
		main.findViewById(R.id.add_new_diary).performClick();
		OperateDiaryActivity editor = follow(main, OperateDiaryActivity.class);

		pickDate(editor, -2);
		// Picking a day that has an entry loads it into the same editor, with its snow weather and
		// dream tag down.
		assertEquals("旧的", editor.contentEdit.getText().toString());
		assertEquals("70", editor.waistlineEdit.getText().toString());
		assertEquals(R.drawable.weather_bg_down, resId(editor.weatherSnow.getBackground()));
		assertEquals(R.drawable.diary_tag_dream_down, resId(editor.dreamTagButton.getBackground()));

		int toasts = ShadowToast.shownToastCount();
		pickDate(editor, 1);
		// A future date is refused with a toast and the editor stays open.
		assertEquals("请选择正确日期", toastAfter(toasts));
		assertFalse(editor.isFinishing());

		String empty = day(-5);
		pickDate(editor, -5);
		// A day without an entry finishes this editor and starts a fresh one for that day.
		assertTrue(editor.isFinishing());
		OperateDiaryActivity other = follow(editor, OperateDiaryActivity.class);
		assertTrue(other.timeView.getText().toString().startsWith(empty.replace('-', '.')));
		other.contentEdit.setText("补记");
		pickPhoto(other, Color.GREEN);
		other.okButton.performClick();

		ProfileInfo saved = dao.getDiaryByDate(other, empty);
		// Empty weight and waistline leave adjacent separators, and the stored weather is the
		// sunny one though none was clicked.
		assertEquals("补记-sohu--sohu--sohu-晴", saved.getContent());
		assertEquals("", saved.getRemark());
		assertEquals("muying-" + empty, saved.getPhoto());
		assertEquals(Color.GREEN, thumbColor(empty));
		// a portrait picture is kept as 480x800
		assertEquals(480, BitmapFactory.decodeFile(StoragePaths.backupDir + "muying-" + empty + ".jpg").getWidth());
		// The entry edited away from earlier is left unchanged.
		assertEquals("旧的-sohu-50-sohu-70-sohu-雪", dao.getDiaryByDate(other, old).getContent());
	}

	@Test
	public void entryIsReadAndSwipedToItsNeighbours() throws Exception {
		String first = day(-2);
		String second = day(0);
		// The first entry has two tags and a photo; only the second day has a bill.
		int firstId = entry(first, "第一篇-sohu-55-sohu-75-sohu-雨", "孩子丈夫", true);
		// saved with no weather
		entry(second, "第二篇-sohu--sohu--sohu-", "孩子", false);
		bill(second);
		DiaryMainActivity main = openDiary();
		main.findViewById(R.id.about_child).performClick();
		DiarySelectActivity select = follow(main, DiarySelectActivity.class);
		// The child-tag list is newest first, so position 1 is the older entry.
		select.listView.performItemClick(null, 1, 1);
		DiaryDetailActivity detail = follow(select, DiaryDetailActivity.class);

		FloatingActivity help = follow(detail, FloatingActivity.class);
		help.findViewById(R.id.help_text).performClick();
		// Tapping the overlay's text finishes it.
		assertTrue(help.isFinishing());

		assertEquals(2, detail.tagLayout.getChildCount());
		assertTrue(text(detail, R.id.detail_diary_time).startsWith(first.replace('-', '.') + ". 星期"));
		// The weight line ends with a space before the waistline line.
		assertEquals("体重:55公斤 ", text(detail, R.id.detail_diary_weight));
		assertEquals("腰围:75厘米", text(detail, R.id.detail_diary_waistline));
		assertEquals("第" + DateUtil.getCurrentWeek() + "周", text(detail, R.id.detail_diary_week));
		assertEquals("第一篇", text(detail, R.id.detail_diary_text));
		assertEquals(R.drawable.weather2, resId(detail.weatherView.getDrawable()));
		assertEquals(150, ((BitmapDrawable) detail.photoView.getDrawable()).getBitmap().getWidth());
		// Without a bill that day the bill button offers to add one and opens the edit screen for
		// that date.
		assertEquals(R.drawable.diary_add_bill, resId(detail.billButton.getBackground()));

		detail.photoView.performClick();
		ShowImageActivity image = follow(detail, ShowImageActivity.class);
		// The full view loads the 800-pixel backup copy, and a tap on it finishes the viewer.
		assertEquals(800, ((BitmapDrawable) image.imageView.getDrawable()).getBitmap().getWidth());
		image.imageView.performClick();
		assertTrue(image.isFinishing());

		detail.billButton.performClick();
		assertEquals(first, text(follow(detail, UpdateBillActivity.class), R.id.date));
		detail.modifyButton.performClick();
		// Edit passes the entry's database id as "diaryID".
		assertEquals(firstId, next(detail, ModifyDiaryActivity.class).getIntExtra("diaryID", 0));

		fling(detail, 100, 400);
		// Flinging toward earlier entries at the oldest one shows a toast.
		assertEquals(detail.getString(R.string.first_diary), ShadowToast.getTextOfLatestToast());
		fling(detail, 400, 100);
		// Flinging toward later entries finishes this detail and starts one for the next entry.
		assertTrue(detail.isFinishing());
		DiaryDetailActivity next = follow(detail, DiaryDetailActivity.class);
		assertEquals("第二篇", text(next, R.id.detail_diary_text));
		assertNull(next.weatherView.getDrawable());
		// The second detail starts no help overlay.
		assertNull(shadowOf(next).getNextStartedActivity());

		int toasts = ShadowToast.shownToastCount();
		next.photoView.performClick();
		assertEquals(next.getString(R.string.diary_no_photo), toastAfter(toasts));
		// With a bill that day the bill button shows it in DetailBillActivity instead.
		assertEquals(R.drawable.diary_see_bill, resId(next.billButton.getBackground()));
		next.billButton.performClick();
		assertEquals(second, text(follow(next, DetailBillActivity.class), R.id.date));
		fling(next, 400, 100);
		assertEquals(next.getString(R.string.last_diary), ShadowToast.getTextOfLatestToast());
		next.modifyButton.performClick();
		assertEquals("第二篇", follow(next, ModifyDiaryActivity.class).contentEdit.getText().toString());
		// Today's entry is the second one, so the main screen's add button opens an editor holding
		// its text.
		main.findViewById(R.id.add_new_diary).performClick();
		assertEquals("第二篇", follow(main, OperateDiaryActivity.class).contentEdit.getText().toString());
	}

	@Test
	public void editedEntryIsSavedAndKeepsItsPhoto() throws Exception {
		String today = day(0);
		entry(today, "原文-sohu-60-sohu-80-sohu-晴", "心情", true);
		DiaryMainActivity main = openDiary();
		main.listView.performItemClick(null, 0, 0);
		DiaryDetailActivity detail = follow(main, DiaryDetailActivity.class);
		detail.modifyButton.performClick();
		ActivityController<ModifyDiaryActivity> controller =
				Robolectric.buildActivity(ModifyDiaryActivity.class, next(detail, ModifyDiaryActivity.class)).setup();
		ModifyDiaryActivity edit = controller.get();
		assertEquals("修改日志", edit.titleText.getText().toString());
		// Editing keeps the date fixed, with the date button hidden.
		assertEquals(View.INVISIBLE, edit.modifyDateButton.getVisibility());
		assertEquals("原文", edit.contentEdit.getText().toString());
		assertEquals(R.drawable.weather_bg_down, resId(edit.sunnyView.getBackground()));
		assertEquals(R.drawable.diary_tag_mood_down, resId(edit.moodButton.getBackground()));

		edit.contentEdit.setText("改过");
		edit.snowyView.performClick();
		// Mood is clicked off and eat on, so the remark becomes the eat tag alone.
		edit.moodButton.performClick();
		edit.eatButton.performClick();
		edit.okButton.performClick();
		// Runs the rest of the lifecycle before reading the store.
		controller.pause().stop().destroy();
		ProfileInfo saved = dao.getDiaryByDate(edit, today);
		assertEquals("改过-sohu-60-sohu-80-sohu-雪", saved.getContent());
		assertEquals("饮食", saved.getRemark());
		assertEquals("muying-" + today, saved.getPhoto());
		// Saving without a new photo keeps the red thumbnail.
		assertEquals(Color.RED, thumbColor(today));

		detail.modifyButton.performClick();
		controller = Robolectric.buildActivity(ModifyDiaryActivity.class, next(detail, ModifyDiaryActivity.class)).setup();
		edit = controller.get();
		takePhoto(edit, Color.BLUE);
		edit.okButton.performClick();
		controller.pause().stop().destroy();
		// A new camera photo replaces both the thumbnail and the 800-wide backup.
		assertEquals(Color.BLUE, thumbColor(today));
		assertEquals(800, BitmapFactory.decodeFile(StoragePaths.backupDir + "muying-" + today + ".jpg").getWidth());
	}

	@Test
	public void longPressDeletesAnEntryAfterTheDialog() throws Exception {
		String today = day(0);
		entry(today, "要删的-sohu--sohu--sohu-晴", "", false);
		DiaryMainActivity main = openDiary();
		// consumed, so the item click does not open the entry too
		assertTrue(main.listView.getOnItemLongClickListener().onItemLongClick(main.listView, null, 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除该日志吗？", shadowOf(dialog).getMessage().toString());
		// Declining keeps the entry in the store.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNotNull(dao.getDiaryByDate(main, today));

		main.listView.getOnItemLongClickListener().onItemLongClick(main.listView, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the deletion's toast and list refresh run before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您已经成功删除" + today + "的日志", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.adapter.getCount());
		assertNull(dao.getDiaryByDate(main, today));
	}

	@Test
	public void tagButtonListsTheEntriesHoldingThatTagNewestFirst() throws Exception {
		// The child tag sits in two remarks, at the end of one and at the start of the other, and
		// the husband and mood tags in one each.
		int oldId = entry(day(-2), "早-sohu--sohu--sohu-晴", "孩子梦境", false);
		entry(day(-1), "中-sohu--sohu--sohu-晴", "丈夫", false);
		entry(day(0), "晚-sohu--sohu--sohu-晴", "心情孩子", false);
		DiaryMainActivity main = openDiary();
		main.findViewById(R.id.about_child).performClick();
		DiarySelectActivity select = follow(main, DiarySelectActivity.class);
		assertEquals("与宝宝有关的日志", select.titleText.getText().toString());
		assertEquals(2, select.adapter.getCount());
		// Newest first: today before two days ago.
		assertEquals(day(0), ((ProfileInfo) select.adapter.getItem(0)).getDate());
		assertEquals(day(-2), ((ProfileInfo) select.adapter.getItem(1)).getDate());
		select.listView.performItemClick(null, 1, 1);
		assertEquals(oldId, next(select, DiaryDetailActivity.class).getIntExtra("diaryID", 0));

		int toasts = ShadowToast.shownToastCount();
		select.addButton.performClick();
		// Adding from the list for a day that has an entry shows a toast and opens today's entry.
		assertEquals(main.getString(R.string.diary_writed), toastAfter(toasts));
		assertEquals("晚", follow(select, OperateDiaryActivity.class).contentEdit.getText().toString());

		main.findViewById(R.id.about_hus).performClick();
		select = follow(main, DiarySelectActivity.class);
		assertEquals("与老公有关的日志", select.titleText.getText().toString());
		assertEquals(1, select.adapter.getCount());
		main.findViewById(R.id.about_mood).performClick();
		assertEquals(1, follow(main, DiarySelectActivity.class).adapter.getCount());
	}

	@Test
	public void menuItemRestoresTheDatabaseFromAPickedFile() throws Exception {
		String today = day(0);
		int id = entry(today, "备份-sohu--sohu--sohu-晴", "", false);
		// The copy is taken while the entry exists, then the entry is deleted so a restore must
		// bring it back.
		File backup = new File(Environment.getExternalStorageDirectory(), "yundian.db");
		Files.copy(new File(StoragePaths.databasePath).toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
		dao.deleteDiary(RuntimeEnvironment.getApplication(), id);
		DiaryMainActivity main = openDiary();

		int toasts = ShadowToast.shownToastCount();
		chooseMenu(main, "恢复数据");
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// Request code 10 with ACTION_GET_CONTENT starts the file pick.
		assertEquals(10, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
		assertEquals("文件恢复成功!", toastAfter(toasts));
		assertEquals("备份-sohu--sohu--sohu-晴", dao.getDiaryByDate(main, today).getContent());

		toasts = ShadowToast.shownToastCount();
		chooseMenu(main, "恢复数据");
		pick = shadowOf(main).getNextStartedActivityForResult();
		File missing = new File(Environment.getExternalStorageDirectory(), "none.db");
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
		// A file that does not exist is refused with a toast asking for the backup file by name.
		assertEquals("请选中yundian.db文件进行恢复", toastAfter(toasts));

		// a file that opens but fails to read leaves the database whole
		toasts = ShadowToast.shownToastCount();
		chooseMenu(main, "恢复数据");
		pick = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/proc/self/mem"))));
		assertEquals("请选中yundian.db文件进行恢复", toastAfter(toasts));
		// The entry restored earlier is still readable.
		assertEquals("备份-sohu--sohu--sohu-晴", dao.getDiaryByDate(main, today).getContent());
	}

	@Test
	public void photoThatIsNoPictureOrHasNoFolderIsSkipped() {
		Uri text = Uri.parse("content://media/external/images/media/78");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(text, new ByteArrayInputStream("text".getBytes()));
		// Bytes that are no picture decode to null.
		assertNull(PhotoHelper.loadScaledBitmap(null, RuntimeEnvironment.getApplication(), text));
		PhotoHelper.saveBitmap("x", picture(2, 2, Color.RED), StoragePaths.photoDir + "none/none/");
		// Saving into folders that do not exist writes no file.
		assertFalse(new File(StoragePaths.photoDir + "none/none/x.jpg").exists());
	}
}
