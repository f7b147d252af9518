/*
 * Lists the entries whose mark and sign match the group title and topic sent by
 * ChildClickListener, with the topic shown as the screen title. The list is kept in the static
 * keyList, so SwipeNavigationListener in a detail screen can step through it by position.
 * onDestroy empties it again. Item clicks go to KeySelectItemClickListener.
 */
package com.sohu.yundian.activity.baike;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.BaikeListAdapter;
import com.sohu.yundian.database.BaikeDao;

import java.util.ArrayList;
import java.util.List;

public class KeySelectActivity extends BaseActivity implements View.OnClickListener {

	BaikeDao dataManager;
	ListView listView;
	/**
	 * Static and shared: the detail screens read entries from it by index, so it must still hold
	 * this screen's results while they are open.
	 */
	public static List keyList = new ArrayList();
	BaikeListAdapter adapter;
	Intent intent;
	String mark, sign;
	Button returnButton;
	TextView titleView;
	Context context = KeySelectActivity.this;

	@Override
	public void onClick(View v) {
		if(v.equals(returnButton))
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyselect);
		registerActivity(context);
		listView = (ListView) findViewById(R.id.keyselect_listview);
		returnButton = (Button) findViewById(R.id.keyselect_return);
		titleView = (TextView) findViewById(R.id.keyselect_title_text);
		dataManager = new BaikeDao();
		intent = getIntent();
		returnButton.setOnClickListener(this);
		mark = intent.getStringExtra("mark");
		sign = intent.getStringExtra("sign");
		titleView.setText(sign);
		// Replaces the shared list's reference with the fresh query result.
		keyList = dataManager.listByMarkAndSign(context, mark, sign);
		adapter = new BaikeListAdapter(context, keyList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KeySelectItemClickListener(KeySelectActivity.this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared list object when this screen is destroyed.
		keyList.clear();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on every return to this screen, for example after detail screens called
		// BaikeListAdapter.addSelectedPosition.
		adapter.notifyDataSetChanged();
	}
}
