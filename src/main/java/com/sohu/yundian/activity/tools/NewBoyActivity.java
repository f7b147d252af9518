/*
 * List screen built on the shared needs_layout: it sets the title and body text from the newchild
 * strings, loads items once from NewChildDao and shows them through NeedsListAdapter. Item clicks
 * go to NewBoyItemClickListener and the return button goes to NewBoyBackListener, and both are
 * given this activity, so they can use its fields.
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
import com.sohu.yundian.database.NewChildDao;

import java.util.List;

public class NewBoyActivity extends BaseActivity{
	
	/**
	 * Field initializer, so context is this activity before onCreate runs.
	 */
	Context context = this;
	NewChildDao dataSource;
	List items;
	TextView titleView;
	TextView contentView;
	ListView listView;
	NeedsListAdapter adapter;
	Button returnButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needs_layout);
		registerActivity(context);
		titleView = (TextView)findViewById(R.id.needs_title_text);
		contentView = (TextView)findViewById(R.id.needs_title_content);
		// Title and body text come from string resources, so this layout can be reused by other
		// list screens with other strings.
		titleView.setText(getString(R.string.newchild_title));
		contentView.setText(getString(R.string.newchild_content));
		dataSource = new NewChildDao();
		returnButton = (Button)findViewById(R.id.needs_return);
		
		// The list is read once per onCreate and is not refreshed while the screen stays open.
		items = dataSource.listNewChildren(context);
		listView = (ListView)findViewById(R.id.needs_listview);
		adapter = new NeedsListAdapter(context, items);
        listView.setAdapter(adapter);
        
		// Listeners are attached after the adapter, so a click always lands on a list that already
		// has items.
		listView.setOnItemClickListener(new NewBoyItemClickListener(this));
		returnButton.setOnClickListener(new NewBoyBackListener(this));
	}

	
	
}
