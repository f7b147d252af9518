/*
 * Opens the asset file named by the Intent extra "name" in a WebView with JavaScript on. It
 * extends plain Activity rather than BaseActivity, so it does not call registerActivity.
 */
package com.sohu.yundian.activity.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.leiti.yunqi.R;

public class ShowHtmlActivity extends Activity {
	WebView webView;
	Intent intent;
	String assetName;
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showhtml_layout);
		intent = getIntent();
		assetName = intent.getStringExtra("name");
		webView = (WebView) findViewById(R.id.showhtml_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/"+assetName);
	}
}
