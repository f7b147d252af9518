/*
 * Main week-by-week pregnancy screen, showing text and an image for one of weeks 1 to 40 beside a
 * gallery of weeks. showWeek loads a week's text through WeekInfoDao; onTouchEvent moves one week
 * at a time and calls it, and the listeners for gallery clicks, scroll-view swipes, the picture
 * and the date button are built with a reference to this activity. The header has two styles: the
 * actual current week shows week, day, due date and days left at size 15, while any other week
 * shows a large week title, blank due-date lines and a back button. currentWeek, selectedIndex and
 * the gallery fields are package-visible so those listener classes can read and change them.
 */
package com.sohu.yundian.activity.yunqing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.startup.core.AppInitializer;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.WeekInfoDao;
import com.sohu.yundian.model.AdviceItem;
import com.sohu.yundian.util.Config;
import com.sohu.yundian.util.DateUtil;
import com.sohu.yundian.widght.FriendlyScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 孕情主界面，按周显示孕期信息
 */
public class YunQingActivity extends BaseActivity {

	Gallery gallery;

	private TextView prenatalText;
	private TextView foodText;
	private TextView attentionText;
	private TextView growthText;
	private TextView careText;
	private TextView adviceText;

	/**
	 * x positions in pixels of the last press and release, compared in onTouchEvent.
	 */
	int downX;
	int upX;
	TextView daysLeftText;
	FriendlyScrollView scrollView;
	/**
	 * The week on screen, not necessarily the actual current week; selectedIndex is its zero-based
	 * gallery position, currentWeek - 1.
	 */
	int currentWeek;
	private GestureDetector gestureDetector;
	RelativeLayout yunqingLayout;
	WeekGalleryAdapter galleryAdapter;
	GalleryDialog galleryDialog;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SharedPreferences helpPrefs;
	TextView expectedDateText;
	TextView weekDayText;
	Button changeDateButton;
	int selectedIndex;
	 private ImageView smallPicView;
	 /**
	  * Static, so it is filled once and kept across instances; keys are boxed week numbers 1 to 40
	  * and values drawable ids.
	  */
	 static Map weekImages;
	 View lastTappedView;

	/**
	 * Takes the week as text, as callers pass currentWeek + ""; when WeekInfoDao finds no item
	 * nothing changes, currentWeek included. Each text gets a leading full-width indent.
	 */
	void showWeek(String week) {
		WeekInfoDao weekInfoDao = new WeekInfoDao();
		AdviceItem item = weekInfoDao.loadWeekInfo(this, week);
		if (item != null) {
			currentWeek = Integer.parseInt(week);
			attentionText.setText("　　" + item.getAdvice().getAttention());
			growthText.setText("　　" + item.getAdvice().getGrowth());
			careText.setText("　　" + item.getAdvice().getCare());
			adviceText.setText("　　" + item.getAdvice().getAdvice());
			prenatalText.setText("　　" + item.getAdvice().getPrenatalEducation());
			foodText.setText("　　" + item.getAdvice().getDiet());
			// The lookup uses the boxed currentWeek, which matches the 1 to 40 keys put in
			// onCreate.
			smallPicView.setImageResource((Integer) weekImages.get(currentWeek));

		}
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yunqing);
		AppInitializer.init(this);
		Config.startPage = 1;
		this.registerActivity(this);
		
		// Rebuilt only when missing or emptied, since the static map outlives this activity.
		if (weekImages == null || weekImages.isEmpty()) {
			weekImages = new HashMap();
			weekImages.put(1, R.drawable.yunqing_image_1);
			weekImages.put(2, R.drawable.yunqing_image_2);
			weekImages.put(3, R.drawable.yunqing_image_3);
			weekImages.put(4, R.drawable.yunqing_image_4);
			weekImages.put(5, R.drawable.yunqing_image_5);
			weekImages.put(6, R.drawable.yunqing_image_6);
			weekImages.put(7, R.drawable.yunqing_image_7);
			weekImages.put(8, R.drawable.yunqing_image_8);
			weekImages.put(9, R.drawable.yunqing_image_9);
			weekImages.put(10, R.drawable.yunqing_image_10);
			weekImages.put(11, R.drawable.yunqing_image_11);
			weekImages.put(12, R.drawable.yunqing_image_12);
			weekImages.put(13, R.drawable.yunqing_image_13);
			weekImages.put(14, R.drawable.yunqing_image_14);
			weekImages.put(15, R.drawable.yunqing_image_15);
			weekImages.put(16, R.drawable.yunqing_image_16);
			weekImages.put(17, R.drawable.yunqing_image_17);
			weekImages.put(18, R.drawable.yunqing_image_18);
			weekImages.put(19, R.drawable.yunqing_image_19);
			weekImages.put(20, R.drawable.yunqing_image_20);
			weekImages.put(21, R.drawable.yunqing_image_21);
			weekImages.put(22, R.drawable.yunqing_image_22);
			weekImages.put(23, R.drawable.yunqing_image_23);
			weekImages.put(24, R.drawable.yunqing_image_24);
			weekImages.put(25, R.drawable.yunqing_image_25);
			weekImages.put(26, R.drawable.yunqing_image_26);
			weekImages.put(27, R.drawable.yunqing_image_27);
			weekImages.put(28, R.drawable.yunqing_image_28);
			weekImages.put(29, R.drawable.yunqing_image_29);
			weekImages.put(30, R.drawable.yunqing_image_30);
			weekImages.put(31, R.drawable.yunqing_image_31);
			weekImages.put(32, R.drawable.yunqing_image_32);
			weekImages.put(33, R.drawable.yunqing_image_33);
			weekImages.put(34, R.drawable.yunqing_image_34);
			weekImages.put(35, R.drawable.yunqing_image_35);
			weekImages.put(36, R.drawable.yunqing_image_36);
			weekImages.put(37, R.drawable.yunqing_image_37);
			weekImages.put(38, R.drawable.yunqing_image_38);
			weekImages.put(39, R.drawable.yunqing_image_39);
			weekImages.put(40, R.drawable.yunqing_image_40);
		}
		
		// The help overlay opens while the "yunqing" flag is true or not yet stored, since true is
		// the default.
		helpPrefs = getSharedPreferences("help", Activity.MODE_WORLD_READABLE);
		if (helpPrefs.getBoolean("yunqing", true)) {
			Intent intent = new Intent();
			intent.putExtra("activity","yunqing");
			intent.setClass(this, FloatingActivity.class);
			startActivity(intent);
		}

		smallPicView = (ImageView) findViewById(R.id.small_pic);
		yunqingLayout = (RelativeLayout) findViewById(R.id.yunqing_layout);
		attentionText = (TextView) findViewById(R.id.guanzhu);
		growthText = (TextView) findViewById(R.id.chengzhang);
		careText = (TextView) findViewById(R.id.yunjian);
		adviceText = (TextView) findViewById(R.id.jianyi);
		prenatalText = (TextView) findViewById(R.id.taijiao);
		foodText = (TextView) findViewById(R.id.meishi);
		scrollView = (FriendlyScrollView) findViewById(R.id.scrollView);
		weekDayText = (TextView) findViewById(R.id.weekAndDayNumber);
		expectedDateText = (TextView) findViewById(R.id.expectedDate);
		daysLeftText = (TextView) findViewById(R.id.lastDay);
		changeDateButton = (Button) findViewById(R.id.changeExpectedDate);
		// Starts as the actual current week; the gallery adapter is told currentWeek - 1 as its
		// highlighted index.
		currentWeek = DateUtil.getCurrentWeek();
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setUnselectedAlpha(1.1f);
		gallery.setSpacing(3);
		galleryAdapter = new WeekGalleryAdapter(this, currentWeek - 1);
		selectedIndex = currentWeek - 1;
		gallery.setAdapter(galleryAdapter);
		// The gallery holds weeks 1 to 40 only; after the due date it stays on week 40.
		gallery.setSelection(Math.min(DateUtil.getCurrentWeek(), 40) - 1);
		// Default header for the actual week, at text size 15; the branch below may switch it to
		// the browsing style.
		weekDayText.setText("第" + DateUtil.getCurrentWeek() + "周    第"
				+ DateUtil.getDayOfWeek() + "天");
		expectedDateText.setText("预产期是："
				+ (dateFormat.format(AppManager.expectedDate)));
		daysLeftText.setText("距离您见到宝宝还有" + DateUtil.getDaysToDueDate() + "天！");
		changeDateButton.setBackgroundResource(R.drawable.change_ex_date);
		weekDayText.setTextSize(15);
		expectedDateText.setTextSize(15);
		daysLeftText.setTextSize(15);

		// If DateUtil.getStartDate returns a time after now, week 1 is shown in browsing style:
		// large week title, hidden due-date lines and a back button, with week 1 selected in the
		// gallery. Otherwise the current week is shown.
		if (DateUtil.getStartDate(AppManager.expectedDate).getTime() > new Date().getTime()) {
			currentWeek = 1;
			selectedIndex = currentWeek - 1;
			galleryAdapter.setSelectedIndex(selectedIndex);
			gallery.setSelection(selectedIndex);
			showWeek(currentWeek + "");
			weekDayText.setText("第"+currentWeek+"周 ");
			expectedDateText.setText("");
			changeDateButton.setBackgroundResource(R.drawable.back_my_yunzhou_click);
			weekDayText.setTextSize(30);
			daysLeftText.setText("");
			expectedDateText.setTextSize(5);
			daysLeftText.setTextSize(5);
			Toast.makeText(this, "感谢使用，期待您早日怀孕！", Toast.LENGTH_SHORT).show();
		}else{
			showWeek(DateUtil.getCurrentWeek() + "");
		}
		
		// Each listener receives this activity so it can reach the package-visible fields.
		gallery.setOnItemClickListener(new WeekItemClickListener(this));
		changeDateButton
				.setOnClickListener(new ExpectedDateClickListener(this));
		
		smallPicView.setOnClickListener(new ShowDialogClickListener(this));
	
		// The detector is handed to the scroll view, so swipes over scrolling content reach
		// WeekSwipeListener.
		this.gestureDetector = new GestureDetector(new WeekSwipeListener(this));

		this.scrollView.setGestureDetector(gestureDetector);
	}
	
	
	/**
	 * Back opens an exit dialog whose buttons use ExitOkListener and DialogCancelListener; the
	 * method returns false for every key, Back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("退出")
					.setMessage("您确定要退出程序吗？")
					.setPositiveButton("确定",
							 new ExitOkListener(this))
					.setNegativeButton("取消", 
							new DialogCancelListener(
											this)).create().show();
			break;
		}
		return false;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	
	/**
	 * Tracks a drag by its x at down and up; a move over 100 pixels changes the week by one, so a
	 * press at x 300 released at 450, 150 to the right, goes back a week, and 450 to 300 goes
	 * forward. Every touch event is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = (int) event.getX();
			if (upX - downX > 100) { // 右划
				if (currentWeek > 1) {
					// Math.min caps the result at 40: if currentWeek were 45, a right drag would
					// land on 40.
					currentWeek = Math.min(currentWeek - 1, 40);
					// Back on the actual week the full header returns; any other week gets the
					// browsing style.
					if(currentWeek == DateUtil.getCurrentWeek()){
						weekDayText.setText("第" + currentWeek + "周    第"
								+ DateUtil.getDayOfWeek() + "天");
						expectedDateText.setText("预产期是："
								+ (dateFormat.format(AppManager.expectedDate)));
						daysLeftText.setText("距离您见到宝宝还有"
								+ DateUtil.getDaysToDueDate() + "天！");
						changeDateButton
								.setBackgroundResource(R.drawable.change_ex_date);
						weekDayText.setTextSize(15);
						expectedDateText.setTextSize(15);
						daysLeftText.setTextSize(15);
					}else{
						weekDayText.setText("第"+currentWeek+"周 ");
						expectedDateText.setText("");
						weekDayText.setTextSize(30);
						changeDateButton.setBackgroundResource(R.drawable.back_my_yunzhou_click);
						daysLeftText.setText("");
						expectedDateText.setTextSize(5);
						daysLeftText.setTextSize(5);
					}
					showWeek(currentWeek + "");
					// A fresh adapter carries the new highlighted index, then the selection moves
					// to it.
					galleryAdapter = new WeekGalleryAdapter(this,
							currentWeek - 1);
					selectedIndex = currentWeek - 1;
					gallery.setAdapter(galleryAdapter);
					gallery.setSelection(currentWeek - 1);
					
				} else {
					// At week 1 a right drag changes nothing and only shows the toast.
					Toast.makeText(this, "这是第一周孕情哦", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (downX - upX > 100) { // 左划
				// Forward moves stop at 40, the last gallery item; at 40 only the toast appears.
				if (currentWeek < 40) {
					currentWeek = currentWeek + 1;
					if(currentWeek == DateUtil.getCurrentWeek()){
						weekDayText.setText("第" + currentWeek + "周    第"
								+ DateUtil.getDayOfWeek() + "天");
						expectedDateText.setText("预产期是："
								+ (dateFormat.format(AppManager.expectedDate)));
						daysLeftText.setText("距离您见到宝宝还有"
								+ DateUtil.getDaysToDueDate() + "天！");
						changeDateButton
								.setBackgroundResource(R.drawable.change_ex_date);
						weekDayText.setTextSize(15);
						expectedDateText.setTextSize(15);
						daysLeftText.setTextSize(15);
					}else{
						weekDayText.setText("第"+currentWeek+"周 ");
						weekDayText.setTextSize(30);
						expectedDateText.setText("");
						changeDateButton.setBackgroundResource(R.drawable.back_my_yunzhou_click);
						daysLeftText.setText("");
						expectedDateText.setTextSize(5);
						daysLeftText.setTextSize(5);
					}
					showWeek(currentWeek + "");
					galleryAdapter = new WeekGalleryAdapter(this,
							currentWeek - 1);
					selectedIndex = currentWeek - 1;
					gallery.setAdapter(galleryAdapter);
					gallery.setSelection(currentWeek - 1);
				} else {
					Toast.makeText(this, "这是第四十周孕情哦", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		return true;
	}

}
