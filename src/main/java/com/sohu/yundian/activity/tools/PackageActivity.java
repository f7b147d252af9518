/*
 * List screen on the same needs_layout as the new-child list, but with package strings and items
 * from PackageDao. Items are loaded once in onCreate and shown through NeedsListAdapter. Item
 * clicks go to PackageItemClickListener and the return button goes to PackageBackListener, and
 * both are built with this activity.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.NeedsListAdapter;
import com.sohu.yundian.database.PackageDao;

import java.util.List;

public class PackageActivity extends BaseActivity {
	/**
	 * Set at construction, so it is usable as a Context before onCreate.
	 */
	Context context = this;
	PackageDao dataSource;
	List items;
	ListView listView;
	TextView titleView;
	TextView contentView;
	NeedsListAdapter adapter;
	Button returnButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needs_layout);
		registerActivity(context);
		// Every view is found first, and only then are text, data and listeners applied.
		titleView = (TextView)findViewById(R.id.needs_title_text);
		contentView = (TextView)findViewById(R.id.needs_title_content);
		listView = (ListView)findViewById(R.id.needs_listview);
		returnButton = (Button)findViewById(R.id.needs_return);
		titleView.setText(getString(R.string.package_title));
		contentView.setText(getString(R.string.package_content));
		dataSource = new PackageDao();
		// The item list comes from PackageDao once per onCreate; the screen does not reload it
		// later.
		items = dataSource.listPackages(context);
		adapter = new NeedsListAdapter(context, items);
		listView.setAdapter(adapter);
		// The click listeners are set last, after the adapter has its data.
		listView.setOnItemClickListener(new PackageItemClickListener(this));
		returnButton.setOnClickListener(new PackageBackListener(this));
		
	}
}
