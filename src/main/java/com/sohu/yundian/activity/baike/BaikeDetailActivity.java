/*
 * Shows one encyclopedia entry, found by the "baikeID" extra, and marks it as read each time the
 * screen opens. The launching intent also carries the entry's index in its list ("position"), the
 * list size ("listSize") and whether the user is browsing favorites ("ifcollect"). The
 * package-visible fields are shared state: SwipeNavigationListener reads them to open the
 * neighbouring entry, and FavoriteClickListener uses dataManager, entry and collectButton to
 * toggle the favorite mark. While the "help" preference "baike" is true, which is also its
 * default, FloatingActivity is started on top with "activity" set to "baike".
 */
package com.sohu.yundian.activity.baike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.FloatingActivity;
import com.sohu.yundian.database.BaikeDao;
import com.sohu.yundian.model.BaikeEntry;
import com.sohu.yundian.widght.FriendlyScrollView;

public class BaikeDetailActivity extends BaseActivity implements View.OnClickListener {

	Context context = BaikeDetailActivity.this;
	Button returnButton;
	BaikeDao dataManager;
	SharedPreferences prefs;
	Intent intent;
	TextView titleView, contentView;
	/**
	 * Stays 0 when the intent has no "baikeID" extra.
	 */
	int baikeId = 0;
	BaikeEntry entry = null;
	int position = 0;
	int listSize = 0;
	boolean ifCollect = false;
	FriendlyScrollView scrollView;
	private GestureDetector gestureDetector;
	ImageView collectButton;

	@Override
	public void onClick(View v) {
		if (v.equals(returnButton)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baike_detail);
		registerActivity(context);
		titleView = (TextView) findViewById(R.id.baike_detail_title_text);
		contentView = (TextView) findViewById(R.id.baike_detail_textview);
		returnButton = (Button) findViewById(R.id.baike_detail_return);
		scrollView = (FriendlyScrollView) findViewById(R.id.scrollView);
		collectButton = (ImageView) findViewById(R.id.baike_detail_collect);
		intent = getIntent();
		dataManager = new BaikeDao();
		returnButton.setOnClickListener(this);

		// 显示帮助页面
		prefs = getSharedPreferences("help", Activity.MODE_WORLD_READABLE);
		// 如果没标明已经显示过帮助页面，那么显示帮助页面
		if (prefs.getBoolean("baike", true)) {
			// This local variable hides the field, so the extras read below still come from the
			// launching intent stored in the field.
			Intent intent = new Intent();
			intent.putExtra("activity", "baike");
			intent.setClass(BaikeDetailActivity.this, FloatingActivity.class);
			startActivity(intent);
		}

		// The scroll view forwards touches to this detector, so flings over the text reach
		// SwipeNavigationListener.
		gestureDetector = new GestureDetector(new SwipeNavigationListener(BaikeDetailActivity.this));
		scrollView.setGestureDetector(gestureDetector);
		baikeId = intent.getIntExtra("baikeID", 0);
		position = intent.getIntExtra("position", 0);
		listSize = intent.getIntExtra("listSize", 0);
		ifCollect = intent.getBooleanExtra("ifcollect", false);
		// findById must return an entry, because entry is dereferenced below without a null check.
		entry = dataManager.findById(context, baikeId);
		dataManager.markAsRead(baikeId, context);

		// Only the value 1 counts as a favorite; any other value shows the unchecked icon.
		if (entry.getIsCollect() == 1) {// 如果已经收藏则标记为收藏,反之标记为未收藏
			collectButton.setImageResource(R.drawable.radio_choice);
		} else
			collectButton.setImageResource(R.drawable.radio_no_choice);

		collectButton.setOnClickListener(new FavoriteClickListener(BaikeDetailActivity.this));

		titleView.setText(entry.getTitle());
		// Turns each literal backslash-r backslash-n pair stored in the text into a real line
		// break, so "a\r\nb" written with literal backslashes shows as two lines.
		String content = entry.getContent().replace("\\r\\n", "\r\n");
		contentView.setText(content);

	}
}
