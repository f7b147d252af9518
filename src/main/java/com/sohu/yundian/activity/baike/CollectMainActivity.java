/*
 * Shows the entries marked as favorites. onCreate only wires up the views. onResume reloads the
 * list from BaikeDao.listCollected and installs a new CollectListAdapter and item listener each
 * time. Because of this, an entry that was unmarked in a detail screen is gone when the user
 * returns here.
 */
package com.sohu.yundian.activity.baike;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.CollectListAdapter;
import com.sohu.yundian.database.BaikeDao;

import java.util.ArrayList;
import java.util.List;

public class CollectMainActivity extends BaseActivity implements View.OnClickListener {

	BaikeDao dataManager;
	List favorites = new ArrayList();
	ListView listView;
	CollectListAdapter adapter;
	Intent intent;
	Button returnButton;
	Context context = CollectMainActivity.this;

	@Override
	public void onClick(View v) {
		if (v.equals(returnButton)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		registerActivity(context);
		listView = (ListView) findViewById(R.id.collect_listview);
		returnButton = (Button) findViewById(R.id.collect_return);
		dataManager = new BaikeDao();
		intent = new Intent();
		returnButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume rather than once, so the list always matches the database when
		// the screen comes back.
		favorites = dataManager.listCollected(context);
		adapter = new CollectListAdapter(context, favorites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(CollectMainActivity.this));
	}
}
