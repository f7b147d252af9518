package com.sohu.yundian.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.activity.bill.DetailBillActivity;
import com.sohu.yundian.activity.bill.UpdateBillActivity;
import com.sohu.yundian.config.StoragePaths;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.model.BabyInfo;
import com.sohu.yundian.model.ProfileInfo;
import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.DateUtil;
import com.sohu.yundian.widght.FriendlyScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description 日志详情
 */

public class DiaryDetailActivity extends BaseActivity implements View.OnClickListener {
	private Context context = DiaryDetailActivity.this;
	ImageView weatherView;
	private GestureDetector gestureDetector;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	ImageView photoView, childTagView, husbandTagView, eatTagView, dreamTagView, moodTagView;
	TextView timeView, weekView, weightView,waistlineView, textView;
	Button modifyButton, returnButton, billButton;
	RelativeLayout touchLayout;
	String[] dateParts;
	FriendlyScrollView scrollView;
	LinearLayout tagLayout;
	Intent intent;
	ProfileInfo diaryRecord;
	DiaryDao diaryManager;
	BillDao billManager;
	BabyInfo form;
	SharedPreferences prefs;
	String photoPath;
	String[] diaryFields = new String[4];
	Bitmap photoBitmap = null;
	int billState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_detail);
		registerActivity(context);
		// The "diary" flag defaults to true, so the help overlay opens on every visit until that
		// flag is stored as false.
		prefs = getSharedPreferences("help", Context.MODE_WORLD_READABLE);
		if(prefs.getBoolean("diary", true)){
			Intent intent = new Intent();
			intent.putExtra("activity", "diary");
			intent.setClass(DiaryDetailActivity.this, FloatingActivity.class);
			startActivity(intent);
		}
		touchLayout = (RelativeLayout) findViewById(R.id.detail_touch_layout);
		photoView = (ImageView) findViewById(R.id.detail_diary_photo);
		timeView = (TextView) findViewById(R.id.detail_diary_time);
		weekView = (TextView) findViewById(R.id.detail_diary_week);
		weightView = (TextView) findViewById(R.id.detail_diary_weight);
		textView = (TextView) findViewById(R.id.detail_diary_text);
		modifyButton = (Button) findViewById(R.id.detail_modify);
		returnButton = (Button) findViewById(R.id.detail_return_diary);
		waistlineView = (TextView) findViewById(R.id.detail_diary_waistline);
		billButton = (Button) findViewById(R.id.detail_diarytobill);
		scrollView = (FriendlyScrollView) findViewById(R.id.detail_scrollview);
		weatherView = (ImageView) findViewById(R.id.detail_diary_weather);
		tagLayout = (LinearLayout) findViewById(R.id.detail_tag_layout);
		childTagView = (ImageView) findViewById(R.id.detail_about_child);
		husbandTagView = (ImageView) findViewById(R.id.detail_about_hus);
		eatTagView = (ImageView) findViewById(R.id.detail_about_eat);
		dreamTagView = (ImageView) findViewById(R.id.detail_about_dream);
		moodTagView = (ImageView) findViewById(R.id.detail_about_mood);
		modifyButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		billButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		billManager = new BillDao();
		// This launch intent is reused for every navigation below. Its "diaryID" extra is what
		// onResume reads to load the entry, so extras written here persist across resumes.
		intent = getIntent();
		form = new BabyInfo();
		diaryManager = new DiaryDao();
		gestureDetector = new GestureDetector(new DiaryDetailGestureListener(this));
		scrollView.setGestureDetector(gestureDetector);
	}

	/**
	 * Walks forward to the next existing diary. If no entry exists on the current date, it
	 * advances via getNextDiaryDate and recurses. It stops when the date is null or after today,
	 * and otherwise restarts this activity on the found entry.
	 */
	final void goToNextDiary() {
		try {
			// getDate holds the current diary date in yyyy-MM-dd form, copied from
			// diaryRecord.getDate() in onResume.
			if (form.getDate() == null || dateFormat.parse(form.getDate()).after(new Date())) {
				Toast.makeText(context, getString(R.string.last_diary), Toast.LENGTH_SHORT).show();
			} else {
				ProfileInfo diary = diaryManager.getDiaryByDate(context, form.getDate());
				if (diary == null) {
					form.setDate(diaryManager.getNextDiaryDate(context, form.getDate()));
					goToNextDiary();
				} else {
					int gotoID = diary.getId();
					intent.putExtra("diaryID", gotoID);
					intent.putExtra("nowDay", form.getDate());
					intent.setClass(context, DiaryDetailActivity.class);
					startActivity(intent);
					// Finishing after startActivity replaces this screen instead of stacking one
					// detail page per step.
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of goToNextDiary. It gives up when the date returned by getPreviousDiaryDate is later
	 * than the current one, and otherwise steps back until an entry is found.
	 */
	final void goToPreviousDiary() {
		ProfileInfo diary = diaryManager.getDiaryByDate(context, form.getDate());
		try {
			if (dateFormat.parse(form.getDate()).before(dateFormat.parse(diaryManager.getPreviousDiaryDate(context, form.getDate())))) {
				Toast.makeText(context, getString(R.string.first_diary), Toast.LENGTH_SHORT).show();
			}else{
				 if (diary == null) {
					form.setDate(diaryManager.getPreviousDiaryDate(context, form.getDate()));
					goToPreviousDiary();
				 }else{
					 int gotoID = diary.getId();
					 intent.putExtra("diaryID", gotoID);
					 intent.putExtra("nowDay", form.getDate());
					 intent.setClass(context, DiaryDetailActivity.class);
					 startActivity(intent);
					 finish();
				 }
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		if (v.equals(modifyButton)) {
			// The same id is written back, so onResume reloads this entry after the editor
			// returns.
			intent.putExtra("diaryID", diaryRecord.getId());
			intent.setClass(context, ModifyDiaryActivity.class);
			startActivity(intent);
		}
		else if (v.equals(returnButton)) {
			finish();
		} 
		else if(v.equals(billButton)){
			// billState is set in onResume: 1 opens the existing bill for this date, 0 opens the
			// bill editor.
			if(billState==1){
				Bundle b=new Bundle();
				b.putString("currentDate", form.getDate());
				intent.putExtra("data", b);
				intent.setClass(context, DetailBillActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context,UpdateBillActivity.class);
				Bundle bu=new Bundle();
				bu.putString("date",form.getDate());
				intent.putExtra("date",bu);
				startActivity(intent);
			}
		}else if(v.equals(photoView)){
			if(diaryRecord.getPhoto() == null || diaryRecord.getPhoto().equals("")){
				ToastUtil.showToast(context, getString(R.string.diary_no_photo));
			}else{
				// The full-size view uses the file under the original folder. The thumbnail in
				// onResume reads StoragePaths.photoDir instead; both append ".jpg" to the photo name.
				intent.putExtra("photo", StoragePaths.backupDir+diaryRecord.getPhoto()+".jpg");
				intent.setClass(context, ShowImageActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bitmap last decoded in onResume.
		if(photoBitmap != null && !photoBitmap.isRecycled())
			photoBitmap.recycle();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// All five tag views are re-added before the absent ones are removed. This lets a tag
		// dropped on an earlier resume reappear once the entry carries it.
		tagLayout.removeAllViews();
		tagLayout.addView(childTagView);
		tagLayout.addView(husbandTagView);
		tagLayout.addView(eatTagView);
		tagLayout.addView(dreamTagView);
		tagLayout.addView(moodTagView);
		int diaryID = intent.getIntExtra("diaryID", 0);
		diaryRecord = diaryManager.getDiaryById(context, diaryID);
		if (diaryRecord == null) return;
		form.setDate(diaryRecord.getDate());
		if (billManager.getBillByDate(context, form.getDate()) == null) {
			billButton.setBackgroundResource(R.drawable.diary_add_bill);
			billState = 0;
		} else {
			billButton.setBackgroundResource(R.drawable.diary_see_bill);
			billState = 1;
		}
		// getContent packs four fields joined by "-sohu-". For example,
		// "hello-sohu-55-sohu-80-sohu-X" gives diaryFields {"hello","55","80","X"}; limit -1 keeps empty
		// trailing fields.
		diaryFields = diaryRecord.getContent().split("-sohu-", -1);
		form.setTags(diaryRecord.getRemark());
		form.setContent(diaryFields[0]);
		form.setWeight(diaryFields[1]);
		form.setWaistline(diaryFields[2]);
		form.setWeather(diaryFields[3]);
		// Tags are matched by substring in the remark, so one entry can show several tags.
		if (form.getTags().contains(getString(R.string.tag_husband))) {// 丈夫
			husbandTagView.setBackgroundResource(R.drawable.diary_tag_husband_down);
		} else {
			tagLayout.removeView(husbandTagView);
		}
		if (form.getTags().contains(getString(R.string.tag_child))) {// 孩子
			childTagView.setBackgroundResource(R.drawable.diary_tag_child_down);
		} else {
			tagLayout.removeView(childTagView);
		}
		if (form.getTags().contains(getString(R.string.tag_eat))) {// 饮食
			eatTagView.setBackgroundResource(R.drawable.diary_tag_eat_down);
		} else {
			tagLayout.removeView(eatTagView);
		}
		if (form.getTags().contains(getString(R.string.tag_dream))) {// 梦境
			dreamTagView.setBackgroundResource(R.drawable.diary_tag_dream_down);
		} else {
			tagLayout.removeView(dreamTagView);
		}
		if (form.getTags().contains(getString(R.string.tag_mood))) {// 心情
			moodTagView.setBackgroundResource(R.drawable.diary_tag_mood_down);
		} else {
			tagLayout.removeView(moodTagView);
		}
		dateParts = diaryRecord.getDate().split("-");
		try {
			// A date in yyyy-MM-dd form is shown as "yyyy.MM.dd. 星期" plus the weekday with "周"
			// stripped.
			timeView.setText(dateParts[0] + "." + dateParts[1] + "."+ dateParts[2] + "." + " " + "星期"+ DateUtil.parseWeekday(form.getDate(), "yyyy-MM-dd").replace("周", ""));
		} catch (Exception e) {
			ToastUtil.showToast(context, "程序出现未知错误");
		}
		// The waistline and weight labels are only set when the field is non-empty; otherwise the
		// view keeps its previous text.
		if (form.getWaistline() != null && !form.getWaistline().equals("")) {
			waistlineView.setText("腰围:" + form.getWaistline()
					+ "厘米");
		}
		if (form.getWeight() != null && !form.getWeight().equals("")) {
			weightView.setText("体重:" + form.getWeight() + "公斤 ");
		}
		weekView.setText("第" + DateUtil.getCurrentWeek() + "周");
		// Unmatched weather text leaves only the background, with no icon.
		weatherView.setBackgroundResource(R.drawable.weather_bg_down);
		if (form.getWeather().equals(getString(R.string.weather_fine))) {// 晴
			weatherView.setImageResource(R.drawable.weather0);
		} else if (form.getWeather().equals(getString(R.string.weather_cloudy))) {// 多云
			weatherView.setImageResource(R.drawable.weather1);
		} else if (form.getWeather().equals(getString(R.string.weather_rain))) {// 雨
			weatherView.setImageResource(R.drawable.weather2);
		} else if (form.getWeather().equals(getString(R.string.weather_snow))) {// 雪
			weatherView.setImageResource(R.drawable.weather3);
		}
		textView.setText(form.getContent());
		if(diaryRecord.getPhoto() == null || diaryRecord.getPhoto().equals("")){
			photoView.setBackgroundResource(R.drawable.photo_nophoto);
		}
		else{
			photoPath = StoragePaths.photoDir +diaryRecord.getPhoto()+".jpg";
			photoBitmap = BitmapFactory.decodeFile(photoPath);
			photoView.setImageBitmap(photoBitmap);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

}
