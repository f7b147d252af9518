/*
 * Shows the outcome of one answer. It reads "questionId" and "answer" from AnswerActivity's
 * intent, reloads the question from QuestionDao and compares the chosen letter with the stored
 * correct letter. A match raises the shared AppManager.correctCount that the summary screens read;
 * a miss shows the text of the correct option. The next button finishes this screen, which returns
 * to AnswerActivity, and its onResume then moves on.
 */
package com.sohu.yundian.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.QuestionDao;
import com.sohu.yundian.model.QuestionItem;

/**
 * @ClassName: AnswerDetailActivity.java
 * @Description: 答题详情类,用来表示每题的详细情况,展示每题的解答分析
 * 
 */
public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener
{
	
	TextView resultView;		//显示用户是否正确的View
	TextView descView;			//显示题目解释的View
	TextView trueAnswerView;	//显示用户正确答案的View
	TextView trueAnswerTextView;//显示用户正确答案内容的View
	
	Button nextButton;			//跳转到下一题页面的按钮
	
	QuestionDao questionManager;	//题目DAO对象,为了和数据层交互
	QuestionItem question;			//一个题目的封装体
	
	Intent intent;					//当前的Intent,从题目界面跳转过来,并且可以获取到一些信息
	
	int questionId;					//这个题目的ID
	String userAnswer;				//用户给出的答案
	int unusedCount = 0;			//未使用的变量
	
	String correctAnswerText;		//题目的正确答案
	
	private Context context = this;	//当前上下文
	
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(this.nextButton))
		{
			// AnswerActivity set answered before starting this screen, so closing it moves that
			// screen to the next question.
			finish();
		}
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		//无标题
		this.setContentView(R.layout.answer_detail);			//设置相关界面的布局内容
		
		this.resultView = (TextView)findViewById(R.id.answer_result); 		//用户是否答对的数据View
		this.descView = (TextView)findViewById(R.id.answer_desc);			//题目介绍的View
		this.trueAnswerView = (TextView)findViewById(R.id.answer_result_true);//用户正确答案的View
		this.trueAnswerTextView = (TextView)findViewById(R.id.answer_result_true_text);	//用户正确答案描述序号的View
		this.nextButton = (Button)findViewById(R.id.answer_next_btn);			//跳转到下一问的View
		
		this.questionManager = new QuestionDao(); 				//问题的DAO对象
		this.intent = this.getIntent();							//当前的Intent对象
		// Defaults to 0 when the extra is absent.
		this.questionId = intent.getIntExtra("questionId", 0); 	//当前回答的题目对象
		this.question = questionManager.loadQuestion(context, questionId);

		
		this.userAnswer = intent.getStringExtra("answer");									//获取用户回答的问题
		// getAnswer holds the correct option letter, which is compared with the "a"–"d" letter
		// sent by AnswerActivity.
		if(this.userAnswer.equals(this.question.getAnswer()))								//如果用户回答的问题和题目的键值相同
		{
			// The count stops at 10, the value QuestionWheelOverActivity checks to award a point
			// for a round; more correct answers in one round still leave it at 10.
			if( AppManager.correctCount<10)	{AppManager.correctCount ++;}							//则把全局变量的正确数+1
			resultView.setText(getString(R.string.answer_ok));								//显示这个View的内容			
		}
		else																				//如果回答的问题和题目不相同
		{
			resultView.setText(getString(R.string.answer_error));							//则显示错误
			// Maps the correct letter to its option text; a letter other than a to d leaves
			// correctAnswerText unset.
			if(this.question.getAnswer().equals("a"))			this.correctAnswerText = this.question.getQuiz().getAnswerA();		//如果正确答案是a
			else if(this.question.getAnswer().equals("b")) 	this.correctAnswerText = this.question.getQuiz().getAnswerB();		//如果正确答案是b
			else if(this.question.getAnswer().equals("c")) 	this.correctAnswerText = this.question.getQuiz().getAnswerC();		//如果正确答案是c
			else if(this.question.getAnswer().equals("d")) 	this.correctAnswerText = this.question.getQuiz().getAnswerD();		//如果正确答案是d
			this.trueAnswerTextView.setText("正确答案为：");			//显示值
			this.trueAnswerView.setText(this.correctAnswerText);	//显示值
		}
		// The explanation is shown for right and wrong answers alike.
		this.descView.setText("    " + this.question.getQuiz().getAnswerDesc());								//显示问题的描述
		this.nextButton.setOnClickListener(this);								//绑定按钮
	}
}
