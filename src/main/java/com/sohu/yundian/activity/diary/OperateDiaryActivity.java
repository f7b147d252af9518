/*
 * Creates or edits one diary entry. A BabyInfo draft holds the working values, and on OK a
 * ProfileInfo record is stored through DiaryDao. The content, weight, waistline and weather are
 * packed into one content string with a separator, and the tags go into the remark. onCreate
 * either loads the record named by the "nowDate" extra, starts on AppManager.selectedDate when
 * useStoredDate is set, or starts on today. Photos come back through onActivityResult, and the
 * file name is shared through the static AppManager.photoName, which is set before picking and
 * reused when saving.
 */
package com.sohu.yundian.activity.diary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.config.StoragePaths;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.model.BabyInfo;
import com.sohu.yundian.model.ProfileInfo;
import com.sohu.yundian.ui.PhotoHelper;
import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.DateUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A class for adding and editing diary
 */
public class OperateDiaryActivity extends BaseActivity implements View.OnClickListener {

	// member variables
	Context context = OperateDiaryActivity.this;
	/**
	 * Set from getIntent() in onCreate and read there for the "nowDate" extra.
	 */
	Intent intent;
	private ImageView photoView;
	/**
	 * Set only on the two new-diary paths of onCreate. It stays null while editing.
	 */
	Date diaryDate;
	/**
	 * Gates the photo writes on OK. It is set to true only in the request-2 result branch.
	 */
	private boolean photoChanged = false;
	TextView timeView; // date and week on activity
	TextView weekView; // pregnant week on activity
	EditText contentEdit;
	EditText weightEdit;
	EditText waistlineEdit;

	/**
	 * Holds the yyyy-MM-dd date split on "-" into year, month and day, which showDate joins with
	 * dots.
	 */
	String[] dateParts;
	Button okButton;
	Button cancelButton;
	ImageView weatherSunny;
	ImageView weatherCloudy;
	ImageView weatherRain;
	ImageView weatherSnow;
	LinearLayout weatherGroup;
	Button childTagButton;
	Button eatTagButton;
	Button dreamTagButton;
	Button husbandTagButton;
	Button moodTagButton;
	Button modifyDateButton;
	/**
	 * Looks up diaries by date, checks whether one exists, and inserts or updates on OK.
	 */
	DiaryDao diaryStore;
	/**
	 * Working copy of the entry. Its date is the key for the existence check and is part of the
	 * photo name.
	 */
	BabyInfo diaryDraft;
	/**
	 * The record that is saved. It starts as an empty ProfileInfo and is replaced by the stored
	 * one when editing.
	 */
	ProfileInfo diaryRecord;
	/**
	 * The cropped or scaled photo that is shown and then written to photoDir on OK.
	 */
	Bitmap photoBitmap;
	/**
	 * Scaled copy of the picked or captured source, written to backupDir on OK.
	 */
	Bitmap backupBitmap;
	private Calendar calendar;
	/**
	 * Plain concatenation of the tag strings, toggled with contains and replace.
	 */
	String tags = "";// tag of the record

	/**
	 * When true, onCreate starts a new diary on AppManager.selectedDate even if nowDate is given.
	 * onResume clears it, so it applies to one creation only.
	 */
	public static boolean useStoredDate = false;// is the date stored
	/**
	 * These are the four parts split from the record's content field, in the order content, weight,
	 * waistline, weather.
	 */
	String[] diaryFields = new String[4];
	/**
	 * Every date string in this screen is formatted and parsed with this one pattern.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Only RESULT_OK is handled. Request codes 0 and 1 start a crop, and 2 takes its result. super
	 * is still called for every result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:// picture taken on camera
				// This reads the file named by photoName, which onClick set before the
				// choice dialog. Changing that name in between would point at another file.
				File tmpFile = new File(StoragePaths.tempDir, AppManager.photoName + ".jpg");// temporary file
				// The camera result is read from the temp file instead of from data.
				Uri uri = Uri.fromFile(tmpFile);// uri for temporary file
				// The crop begins from the file, and the uncropped image is kept scaled in
				// backupBitmap.
				PhotoHelper.startCrop(context, uri);// for crop
				backupBitmap = PhotoHelper.loadScaledBitmap(backupBitmap, context, uri);// the bitmap for picture
				break;
			case 1:// get photo from album
				// Sets the name to the prefix plus the draft date, so each date maps to one photo
				// name.
				AppManager.photoName = "muying-" + diaryDraft.getDate();
				// For an album pick, the image location comes from the returned data instead of a
				// temp file.
				Uri pickedUri = data.getData();
				PhotoHelper.startCrop(context, pickedUri);
				backupBitmap = PhotoHelper.loadScaledBitmap(backupBitmap, context, pickedUri);
				break;
			// When data is null, the photo is read back from the temp file. Otherwise it is taken
			// from the "data" extra.
			case 2:
				if (data == null) {
					// The path is joined by plain string concatenation, so tempDir must end with a
					// separator.
					photoBitmap = BitmapFactory.decodeFile(StoragePaths.tempDir + AppManager.photoName + ".jpg");// the photo bitmap
					// The size is chosen only by which side is longer, and the exact ratio is not
					// kept. For example, 600x900 has height greater than width and becomes
					// 480x800, while 900x600 becomes 800x480.
					if (photoBitmap.getHeight() > photoBitmap.getWidth()) {
						photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 480, 800, false);
					} else {
						photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 800, 480, false);
					}
					PhotoHelper.saveBitmap(AppManager.photoName, photoBitmap,
							StoragePaths.tempDir);
					photoView.setImageBitmap(photoBitmap);
					ToastUtil.showToast(context, "请用手机自带的相机进行拍摄");// tip to use the phone's own camera
				} else {
					// The bitmap is read from the extras under the "data" key.
					Bundle extras = data.getExtras();// handle to the content
					if (extras != null) {
						photoBitmap = extras.getParcelable("data");// bitmap of the photo
						photoView.setImageBitmap(photoBitmap);
						PhotoHelper.saveBitmap(AppManager.photoName,
								photoBitmap, StoragePaths.tempDir);
					}
				}
				// Set after both branches, including when extras is null.
				photoChanged = true;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles every button, the photo view and the four weather views, dispatching on which view
	 * was clicked.
	 */
	@Override
	public void onClick(View btn) {
		if (btn.equals(photoView)) {
			// The name must be set before the choice dialog, because the camera result later reads
			// the temp file by this name.
			AppManager.photoName = "muying-" + diaryDraft.getDate();
			PhotoHelper.showChoiceDialog(context);
		} else if (btn.equals(okButton)) {
			// Deleting the temp files first does not lose the photo, since the saves below write
			// from the in-memory bitmaps.
			PhotoHelper.deleteTempPhotos();// delete the temp photos
			// With no weather chosen, the same word as the sunny button is stored.
			if (diaryDraft.getWeather() == null || diaryDraft.getWeather().equals("")) {
				diaryDraft.setWeather("晴");
			}
			// Joins four fields in the fixed order content, weight, waistline, weather. For
			// example, the text "hi" with empty weight and waistline and sunny weather gives "hi",
			// sep, sep, sep, then the weather word. loadDiary splits this back into four fields.
			diaryDraft.setContent(new StringBuilder(contentEdit.getText().toString()).append("-sohu-").append(weightEdit.getText().toString())
					.append("-sohu-").append(waistlineEdit.getText().toString()).append("-sohu-").append(diaryDraft.getWeather()).toString());
			// The date is copied from the draft because the date picker and onCreate only change
			// the draft.
			diaryRecord.setDate(diaryDraft.getDate());
			// A failed photo save only shows a toast. The text parts are still stored, and the
			// photo keeps its earlier value.
			try {
				// The backup copy goes to backupDir and the display copy goes to photoDir. Only
				// then does the record point at the name.
				if (photoChanged) {
					PhotoHelper.saveBitmap(AppManager.photoName,
							backupBitmap, StoragePaths.backupDir);
					PhotoHelper.saveBitmap(AppManager.photoName,
							photoBitmap, StoragePaths.photoDir);
					diaryRecord.setPhoto(AppManager.photoName);
				}
			} catch (Exception ex) {
				ToastUtil.showToast(context, "上传照片出错");
			}
			// The remark stores the concatenated tags as they stand.
			diaryRecord.setRemark(tags);
			diaryRecord.setContent(diaryDraft.getContent());
			// The choice between update and insert depends only on whether a diary exists for the
			// draft date.
			if (diaryStore.existsDiary(diaryDraft.getDate(), context)) {
				// update diary
				diaryStore.updateDiary(getApplicationContext(), diaryRecord);
			} else {
				// insert
				diaryStore.insertDiary(getApplicationContext(), diaryRecord);
			}
			// The screen closes only after the store call returns.
			this.finish();
		} else if (btn.equals(childTagButton)) {
			// Toggles the tag. If it is absent, the tag is appended and the button shows pressed.
			// Otherwise the tag text is removed and the button shows released. The four tag
			// branches below follow the same pattern.
			if (!tags.contains(getString(R.string.tag_child))) {
				// add tag
				tags += getString(R.string.tag_child);
				childTagButton.setBackgroundResource(R.drawable.diary_tag_child_down);
			} else {
				tags = tags.replace(getString(R.string.tag_child), "");
				childTagButton.setBackgroundResource(R.drawable.diary_tag_child_up);
			}
		} else if (btn.equals(dreamTagButton)) {
			if (!tags.contains(getString(R.string.tag_dream))) {
				// add tag
				tags += getString(R.string.tag_dream);
				dreamTagButton.setBackgroundResource(R.drawable.diary_tag_dream_down);
			} else {
				tags = tags.replace(getString(R.string.tag_dream), "");
				dreamTagButton.setBackgroundResource(R.drawable.diary_tag_dream_up);
			}
		} else if (btn.equals(eatTagButton)) {
			if (!tags.contains(getString(R.string.tag_eat))) {
				// add tag
				tags += getString(R.string.tag_eat);
				eatTagButton.setBackgroundResource(R.drawable.diary_tag_eat_down);
			} else {
				tags = tags.replace(getString(R.string.tag_eat), "");
				eatTagButton.setBackgroundResource(R.drawable.diary_tag_eat_up);
			}
		} else if (btn.equals(husbandTagButton)) {
			if (!tags.contains(getString(R.string.tag_husband))) {
				// add tag
				tags += getString(R.string.tag_husband);
				husbandTagButton.setBackgroundResource(R.drawable.diary_tag_husband_down);
			} else {
				tags = tags.replace(getString(R.string.tag_husband), "");
				husbandTagButton.setBackgroundResource(R.drawable.diary_tag_husband_up);
			}
		} else if (btn.equals(moodTagButton)) {
			if (!tags.contains(getString(R.string.tag_mood))) {
				// add tag
				tags += getString(R.string.tag_mood);
				moodTagButton.setBackgroundResource(R.drawable.diary_tag_mood_down);
			} else {
				tags = tags.replace(getString(R.string.tag_mood), "");
				moodTagButton.setBackgroundResource(R.drawable.diary_tag_mood_up);
			}
		} else if (btn.equals(modifyDateButton)) {
			// The picker opens on the values in calendar, which onCreate sets to the current time,
			// and hands the chosen date to DiaryDateSetListener.
			new DatePickerDialog(OperateDiaryActivity.this, new DiaryDateSetListener(this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		} else if (btn.equals(weatherSunny)) {
			// All four weather views go through selectWeather, which keeps exactly one
			// highlighted.
			selectWeather(weatherSunny);
		} else if (btn.equals(weatherCloudy)) {
			selectWeather(weatherCloudy);
		} else if (btn.equals(weatherRain)) {
			selectWeather(weatherRain);
		} else if (btn.equals(weatherSnow)) {
			selectWeather(weatherSnow);
		} else if (btn.equals(cancelButton)) {
			// Cancel closes without storing anything and clears the temp photos.
			this.finish();
			// delete the temp photos
			PhotoHelper.deleteTempPhotos();
		}
	}

	/**
	 * The views must be bound before either branch below, because loadDiary and showDate write
	 * into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_add);
		registerActivity(context);
		// get handle to the views
		photoView = (ImageView) findViewById(R.id.diary_photo);
		weekView = (TextView) findViewById(R.id.add_diary_week);
		timeView = (TextView) findViewById(R.id.add_diary_time);
		okButton = (Button) findViewById(R.id.add_diary_ok);
		cancelButton = (Button) findViewById(R.id.cancel_diary);
		weatherGroup = (LinearLayout) findViewById(R.id.add_diary_weather_choice_group);
		weightEdit = (EditText) findViewById(R.id.add_diary_weight);
		waistlineEdit = (EditText) findViewById(R.id.add_diary_waistline);
		childTagButton = (Button) findViewById(R.id.about_child);
		dreamTagButton = (Button) findViewById(R.id.about_dream);
		eatTagButton = (Button) findViewById(R.id.about_eat);
		husbandTagButton = (Button) findViewById(R.id.about_hus);
		moodTagButton = (Button) findViewById(R.id.about_mood);
		contentEdit = (EditText) findViewById(R.id.add_diary_edit_text);
		modifyDateButton = (Button) findViewById(R.id.modify_date_btn);

		// initialization
		calendar = Calendar.getInstance();
		photoChanged = false;
		// The weather choices are built in code and added to weatherGroup in the order sunny,
		// cloudy, rain, snow, with this activity as their click handler.
		weatherSunny = new ImageView(context);
		weatherCloudy = new ImageView(context);
		weatherRain = new ImageView(context);
		weatherSnow = new ImageView(context);
		weatherSunny.setImageResource(R.drawable.weather0);
		weatherCloudy.setImageResource(R.drawable.weather1);
		weatherRain.setImageResource(R.drawable.weather2);
		weatherSnow.setImageResource(R.drawable.weather3);
		weatherSunny.setBackgroundResource(R.drawable.weather_bg_up);
		weatherCloudy.setBackgroundResource(R.drawable.weather_bg_up);
		weatherRain.setBackgroundResource(R.drawable.weather_bg_up);
		weatherSnow.setBackgroundResource(R.drawable.weather_bg_up);
		weatherGroup.addView(weatherSunny);
		weatherGroup.addView(weatherCloudy);
		weatherGroup.addView(weatherRain);
		weatherGroup.addView(weatherSnow);
		weatherSunny.setOnClickListener(this);
		weatherCloudy.setOnClickListener(this);
		weatherRain.setOnClickListener(this);
		weatherSnow.setOnClickListener(this);
		// Serves as the record for a new diary. When editing, it is replaced below by the stored
		// record.
		diaryRecord = new ProfileInfo();// empty temp diary
		diaryStore = new DiaryDao();// store of diary
		intent = getIntent();// get the intent
		// An empty "nowDate" means a new diary, and a non-empty one names the date of the diary to
		// edit.
		String nowDate = intent.getStringExtra("nowDate");

		// Editing is chosen only when a date is given and the stored-date flag is off. The flag
		// takes priority over a given date.
		if (!nowDate.equals("") && !useStoredDate) {
			// edit existing diary
			diaryRecord = diaryStore.getDiaryByDate(context, nowDate);
			loadDiary();

		} else {
			// If AppManager.selectedDate fails to parse, only the stack trace is printed and
			// diaryDraft stays unset.
			if (useStoredDate) {
				try {
					// get the stored date
					diaryDate = dateFormat.parse(AppManager.selectedDate);
					// set the diary date
					diaryDraft = new BabyInfo();
					// Formatting the parsed date again stores it in the same yyyy-MM-dd form as
					// every other path.
					diaryDraft.setDate(dateFormat.format(diaryDate));
					dateParts = dateFormat.format(diaryDate).split("-");
					// show the date
					showDate(dateParts, diaryDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				// add new diary
				diaryDate = new Date();
				diaryDraft = new BabyInfo();// holds the diary data
				diaryDraft.setDate(dateFormat.format(diaryDate));
				dateParts = dateFormat.format(diaryDate).split("-");
				showDate(dateParts, diaryDate);
			}
		}
		// bind buttons to the listeners
		photoView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		childTagButton.setOnClickListener(this);
		dreamTagButton.setOnClickListener(this);
		eatTagButton.setOnClickListener(this);
		husbandTagButton.setOnClickListener(this);
		moodTagButton.setOnClickListener(this);
		modifyDateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * All tag and weather buttons are reset to unpressed first. The draft and views are then
	 * filled from diaryRecord, whose content field must split into at least four parts.
	 */
	final void loadDiary() {
		// initialize
		photoView.setImageBitmap(null);
		husbandTagButton.setBackgroundResource(R.drawable.diary_tag_husband_up);
		childTagButton.setBackgroundResource(R.drawable.diary_tag_child_up);
		eatTagButton.setBackgroundResource(R.drawable.diary_tag_eat_up);
		dreamTagButton.setBackgroundResource(R.drawable.diary_tag_dream_up);
		moodTagButton.setBackgroundResource(R.drawable.diary_tag_mood_up);
		weatherSunny.setBackgroundResource(R.drawable.weather_bg_up);
		weatherCloudy.setBackgroundResource(R.drawable.weather_bg_up);
		weatherRain.setBackgroundResource(R.drawable.weather_bg_up);
		weatherSnow.setBackgroundResource(R.drawable.weather_bg_up);
		diaryDraft = new BabyInfo();

		// parse the data
		diaryFields = diaryRecord.getContent().split("-sohu-", -1);
		diaryDraft.setTags(diaryRecord.getRemark());
		diaryDraft.setContent(diaryFields[0]);
		diaryDraft.setWeight(diaryFields[1]);
		diaryDraft.setWaistline(diaryFields[2]);
		diaryDraft.setWeather(diaryFields[3]);
		diaryDraft.setDate(diaryRecord.getDate());
		// The stored date must have the yyyy-MM-dd form, because showDate reads parts 0 to 2.
		dateParts = diaryDraft.getDate().split("-");
		try {
			Date date = dateFormat.parse(diaryDraft.getDate());
			showDate(dateParts, date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Tags are loaded from the remark, so toggling on this screen starts from the saved set.
		tags = diaryRecord.getRemark();
		// load user's data
		weightEdit.setText(diaryDraft.getWeight());
		waistlineEdit.setText(diaryDraft.getWaistline());
		contentEdit.setText(diaryDraft.getContent());
		// If the record has no photo name, the tap-to-shoot placeholder is shown instead.
		if (diaryRecord.getPhoto() != null && !diaryRecord.getPhoto().equals("")) {
			// The record holds only the photo name. The file is looked up in photoDir with a .jpg
			// suffix.
			photoBitmap = BitmapFactory.decodeFile(StoragePaths.photoDir + diaryRecord.getPhoto() + ".jpg");
			photoView.setImageBitmap(photoBitmap);
			// Reusing the stored name means a new photo saved on OK overwrites the same files.
			AppManager.photoName = diaryRecord.getPhoto();
		} else {
			photoView.setImageResource(R.drawable.photo_dianjipaizhao);
		}

		// Each tag found anywhere in the remark string marks its button as pressed.
		if (tags.contains(getString(R.string.tag_husband)))
			husbandTagButton.setBackgroundResource(R.drawable.diary_tag_husband_down);
		if (tags.contains(getString(R.string.tag_child)))
			childTagButton.setBackgroundResource(R.drawable.diary_tag_child_down);
		if (tags.contains(getString(R.string.tag_eat)))
			eatTagButton.setBackgroundResource(R.drawable.diary_tag_eat_down);
		if (tags.contains(getString(R.string.tag_dream)))
			dreamTagButton.setBackgroundResource(R.drawable.diary_tag_dream_down);
		if (tags.contains(getString(R.string.tag_mood)))
			moodTagButton.setBackgroundResource(R.drawable.diary_tag_mood_down);

		// display weather
		if (diaryDraft.getWeather().equals(getString(R.string.weather_fine)))
			weatherSunny.setBackgroundResource(R.drawable.weather_bg_down);
		else if (diaryDraft.getWeather().equals(getString(R.string.weather_cloudy)))
			weatherCloudy.setBackgroundResource(R.drawable.weather_bg_down);
		else if (diaryDraft.getWeather().equals(getString(R.string.weather_rain)))
			weatherRain.setBackgroundResource(R.drawable.weather_bg_down);
		else if (diaryDraft.getWeather().equals(getString(R.string.weather_snow)))
			weatherSnow.setBackgroundResource(R.drawable.weather_bg_down);
	}

	/**
	 * Highlights the chosen view, resets the other three, and stores that weather's word in the
	 * draft.
	 */
	private void selectWeather(ImageView selected) {
		if (selected.equals(weatherSunny)) {
			weatherSunny.setBackgroundResource(R.drawable.weather_bg_down);
			weatherCloudy.setBackgroundResource(R.drawable.weather_bg_up);
			weatherRain.setBackgroundResource(R.drawable.weather_bg_up);
			weatherSnow.setBackgroundResource(R.drawable.weather_bg_up);
			diaryDraft.setWeather("晴");
		} else if (selected.equals(weatherCloudy)) {
			weatherCloudy.setBackgroundResource(R.drawable.weather_bg_down);
			weatherSunny.setBackgroundResource(R.drawable.weather_bg_up);
			weatherRain.setBackgroundResource(R.drawable.weather_bg_up);
			weatherSnow.setBackgroundResource(R.drawable.weather_bg_up);
			diaryDraft.setWeather("阴");
		} else if (selected.equals(weatherRain)) {
			weatherRain.setBackgroundResource(R.drawable.weather_bg_down);
			weatherSunny.setBackgroundResource(R.drawable.weather_bg_up);
			weatherCloudy.setBackgroundResource(R.drawable.weather_bg_up);
			weatherSnow.setBackgroundResource(R.drawable.weather_bg_up);
			diaryDraft.setWeather("雨");
		} else if (selected.equals(weatherSnow)) {
			weatherSnow.setBackgroundResource(R.drawable.weather_bg_down);
			weatherSunny.setBackgroundResource(R.drawable.weather_bg_up);
			weatherCloudy.setBackgroundResource(R.drawable.weather_bg_up);
			weatherRain.setBackgroundResource(R.drawable.weather_bg_up);
			diaryDraft.setWeather("雪");
		}
	}

	/**
	 * Shows the date as year.month.day followed by the weekday, with "周" removed from DateUtil's
	 * name. For example, "周三" is shown as "三". The pregnancy week comes from
	 * DateUtil.getCurrentWeek and does not depend on date.
	 */
	private void showDate(final String[] dateParts, final Date date) {
		// display the date
		timeView.setText(new StringBuilder(dateParts[0]).append(".").append(dateParts[1]).append(".")
				.append(dateParts[2]).append(" ").append("星期")
				.append(DateUtil.getWeekdayName(date).replace("周", "")));
		// display the week
		weekView.setText("孕" + DateUtil.getCurrentWeek() + "周");
	}

	/**
	 * Only calls through to super.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Temp photos are deleted here as well, which covers leaving the screen by back. Recycled
	 * bitmaps must not be drawn after this point.
	 */
	@Override
	protected void onDestroy() {
		PhotoHelper.deleteTempPhotos();// delete temp photos
		// recycle the bitmap to release memory
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
		}
		if (backupBitmap != null && !backupBitmap.isRecycled()) {
			backupBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * onCreate has already read the flag by this point. Clearing it here makes a stored date apply
	 * to one launch only.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// reset the flag
		useStoredDate = false;
	}

}
