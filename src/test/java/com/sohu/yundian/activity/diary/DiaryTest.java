package com.sohu.yundian.activity.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import com.leiti.yunqi.R;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.config.StoragePaths;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.model.ProfileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryTest {
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStore.files.clear();
		Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 100);
		AppManager.expectedDate = due.getTime();
		AppManager.photoName = null;
		AppManager.selectedDate = null;
		OperateDiaryActivity.useStoredDate = false;
	}

	/** The media store as the host runs it: scanned files get a content uri that opens the file. */
	public static class MediaStore extends ContentProvider {
		static final Map<Uri, File> files = new HashMap<>();

		static Uri add(File file) {
			Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
			files.put(uri, file);
			return uri;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static Bitmap picture(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		return b;
	}

	@Test
	public void cameraPhoto() throws Exception {
		Intent i = new Intent().putExtra("diaryID", 0).putExtra("nowDate", "");
		OperateDiaryActivity op = Robolectric.buildActivity(OperateDiaryActivity.class, i).setup().get();
		op.contentEdit.setText("hello");
		op.photoView.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.take_picture).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(op).getNextStartedActivityForResult();
		assertEquals(0, camera.requestCode);
		Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (OutputStream f = new FileOutputStream(MediaStore.files.get(out))) {
			picture(1000, 600).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(op).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(op).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		shadowOf(op).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture(150, 150)));
		op.okButton.performClick();
		String today = DAY.format(new Date());
		ProfileInfo p = new DiaryDao().getDiaryByDate(op, today);
		assertEquals("hello-sohu--sohu--sohu-晴", p.getPhone());
		assertEquals("muying-" + today, p.getAddress());
		assertTrue(new File(StoragePaths.photoDir + p.getAddress() + ".jpg").exists());
		assertTrue(new File(StoragePaths.backupDir + p.getAddress() + ".jpg").exists());
		assertFalse(new File(StoragePaths.tempDir + p.getAddress() + ".jpg").exists());
		System.out.println(StoragePaths.photoDir);
	}
}
