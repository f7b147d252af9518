/*
 * Shows one numbered HTML checkup page from the app's assets in a WebView, with a Gallery strip
 * for picking pages. onCreate asks CheckDao for the previous check week for the current week, uses
 * 1 when that is 0, and then builds the Gallery adapter around the zero-based index, selects it
 * and loads the page. A Gallery click rebuilds the adapter around the clicked position and loads
 * page position+1. Swipes on the scroll view go to a GestureDetector built around
 * TableSwipeListener, which is given this activity.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.database.CheckDao;
import com.sohu.yundian.util.DateUtil;
import com.sohu.yundian.widght.FriendlyScrollView;

public class CheckTableActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * One-based page number, shared by onCreate, loadPage and item clicks; the Gallery works with
	 * page-1.
	 */
	int page;
	FriendlyScrollView scrollView;
	Gallery gallery;
	private WebView webView;
	private Context context = this;	
	//基本手势
	private GestureDetector gestureDetector;
	
	void loadPage(String name) {
		
		page = Integer.parseInt(name);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/check/"+page+".html");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_table);
		registerActivity(context);
		webView = (WebView) findViewById(R.id.showhtml_webview);
		
		page = new CheckDao().getPreviousCheckWeek(this, DateUtil.getCurrentWeek());
		// 0 is mapped to page 1 so the Gallery index page-1 is 0, not -1.
		if (page == 0){
			page = 1;
		}
		
        gallery = (Gallery) findViewById(R.id.check_gallery);
        scrollView = (FriendlyScrollView) findViewById(R.id.scrollView);
        gallery.setSpacing(3);
        
        // The adapter takes the zero-based index, so page 4 is passed as 3 and selected as 3.
        CheckImageAdapter adapter = new CheckImageAdapter(this, page - 1);
        gallery.setAdapter(adapter);
        gallery.setSelection(page-1);
        gallery.setOnItemClickListener(this);
        
        loadPage(page+"");
        
        //手势
        gestureDetector = new GestureDetector(new TableSwipeListener(this));
		scrollView.setGestureDetector(gestureDetector);
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A new adapter is built on every click so it knows the chosen position, and then the same
		// position is selected.
		CheckImageAdapter adapter = new CheckImageAdapter(this, position);
        gallery.setAdapter(adapter);
        gallery.setSelection(position);
        // position is zero-based, so position 0 loads 1.html.
        loadPage((position+1)+"");
	}
}
