/*
 * Main tools menu with nine buttons, each given its own listener object built with this activity.
 * The back key is intercepted so that it shows a confirm-exit dialog instead of leaving at once.
 */
package com.sohu.yundian.activity.tools;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

import java.text.SimpleDateFormat;

public class ToolsMainActivity extends BaseActivity {
	

	private Button readyButton;
	private Button checkValueButton;
	private Button checkTableButton;
	private Button questionButton;
	private Button billButton;
	private Button heightButton;
	private Button sexButton;
	private Button weightButton;
	private Button checkHelpButton;
	
	/**
	 * This formatter is not read anywhere in the methods here.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_main);
		registerActivity(this);
		
		/* Find Buttons */
		billButton = (Button) findViewById(R.id.bill);
		checkHelpButton = (Button) findViewById(R.id.check_help);
		questionButton = (Button) findViewById(R.id.question);
		heightButton = (Button) findViewById(R.id.height);
		sexButton = (Button) findViewById(R.id.sex);
		weightButton = (Button) findViewById(R.id.weight);
		checkTableButton = (Button) findViewById(R.id.check_table);
		checkValueButton = (Button) findViewById(R.id.check_value);
		readyButton = (Button) findViewById(R.id.ready);
		
		/* Assign onClickListeners to Buttons */
		readyButton.setOnClickListener(new OpenNewBoyListener(this));
		checkValueButton.setOnClickListener(new OpenPackageListener(this));
		checkTableButton.setOnClickListener(new OpenCheckTableListener(this));
		questionButton.setOnClickListener(new OpenQuestionListener(this));
		billButton.setOnClickListener(new OpenBillListener(this));
		heightButton.setOnClickListener(new OpenHeightListener(this));
		sexButton.setOnClickListener(new OpenSexListener(this));
		weightButton.setOnClickListener(new OpenWeightListener(this));
		checkHelpButton.setOnClickListener(new OpenAlarmListener(this));		
	}
	
	/**
	 * super.onKeyDown is never called, so the Activity's default key handling does not run from
	 * here, and every key, back included, returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) { 
			case KeyEvent.KEYCODE_BACK: 
			  
			 // show() does not block, so the break runs at once. Only ExitDialogOkListener on the
			 // confirm button acts on the choice, and cancel goes to DialogDismissListener.
			 new AlertDialog.Builder(this)
			 	.setIcon(R.drawable.icon)
			 	.setTitle("退出")
			    .setMessage("您确定要退出程序吗？")
			    .setPositiveButton("确定", new ExitDialogOkListener(this))
			    .setNegativeButton("取消", new DialogDismissListener(this))
		 		.create()
		 		.show();
			 
			   break;
		}
		
		return false;
		
	}
}
