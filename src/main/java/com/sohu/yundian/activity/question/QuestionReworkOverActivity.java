/*
 * Summary screen after a rework round. It reads the shared AppManager.correctCount and the size of
 * AppManager.currentQuestionIds left by AnswerActivity, shows them as a ratio with an
 * encouragement line, then zeroes the count. Its buttons start another rework round or close the
 * screen.
 */
package com.sohu.yundian.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;

/**
 * @ClassName: QuestionReworkOverActivity.java
 * @Description:展示错题回顾的等级类
 * 
 */
public class QuestionReworkOverActivity extends BaseActivity implements View.OnClickListener
{
	TextView accuracyView;			//正确率的显示View
	TextView contentView;			//回顾努力等级的类
	Button reworkButton;			//重做按钮的View
	Button returnButton;			//返回按钮的View
	
	
	private Context context = this;	//当前环境变量对象
	
	
	@Override
	public void onClick(View v)
	{	
		if(v.equals(this.reworkButton))
		{
			Intent intent = new Intent();	
			intent.setClass(context, AnswerActivity.class);				//设置跳转的目标类
			intent.putExtra("type", "rework");							//设置回答问题的类型是重做类型
			this.startActivity(intent);									//启动错题重做,答题等Activity
			finish();													//结束当前的Activity
		}
		else if(v.equals(this.returnButton))
		{
			finish();													//结束当前Activity
		}
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reworkover);						//设置装载的xml布局文件
		
		this.accuracyView = (TextView)findViewById(R.id.rework_accuracy); 	//正确率的View
		this.contentView = (TextView)findViewById(R.id.rework_content);		//努力等级的View
		this.reworkButton = (Button)findViewById(R.id.rework_rework_btn);	//重做的View
		this.returnButton = (Button)findViewById(R.id.rework_return_btn);	//返回的View
		
		this.reworkButton.setOnClickListener(this);							//给重做按钮添加点击事件
		this.returnButton.setOnClickListener(this);							//给返回按钮添加点击事件
		
		
		// Example: 3 correct out of 5 shows 3/5. Any nonzero count picks the progress message, and
		// zero picks the keep-trying message.
		this.accuracyView.setText("正确率" + AppManager.correctCount + "/" + AppManager.currentQuestionIds.size());    //设置正确率元素
		if(AppManager.correctCount != 0)   this.contentView.setText(this.getString(R.string.rework_jinbu));	//如果正确率不为0,则显示进步
		else   this.contentView.setText(this.getString(R.string.rework_nuli));				//否则,显示努力
		
		// Zeroed after display so leftover counts do not carry over; AnswerActivity also zeroes it
		// when a round starts.
		AppManager.correctCount = 0;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
