/*
 * Runs one round of four-option questions. onCreate reads the "type" extra and loads ids from
 * QuestionDao: "new" picks random ids and "rework" lists wrongly answered ones. It copies them
 * into the shared AppManager.currentQuestionIds and zeroes AppManager.correctCount. Tapping an
 * option saves the choice and the day's date, then opens AnswerDetailActivity; when that screen
 * closes, onResume moves to the next question and redraws. After the last question it opens
 * QuestionWheelOverActivity or QuestionReworkOverActivity, which read the list size and correct
 * count this round left behind.
 */
package com.sohu.yundian.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.QuestionDao;
import com.sohu.yundian.model.QuestionItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: AnswerActivity.java
 * @Description: 答题功能的答题界面,用以显示问题和让用户做出答案
 * 
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener
{	
	TextView titleView;		//题目的View
	TextView answer1View;	//选项1的View
	TextView answer2View;	//选项2的View
	TextView answer3View;	//选项3的View
	TextView answer4View;	//选项4的View 
	TextView answerNumView;	//回答的问题数目的View
	
	Button returnButton;	//返回按钮的View
	
	/**
	 * The launching intent is reused. onClick retargets it to the detail screen and adds
	 * "questionId" and "answer", and onResume later retargets it to a summary screen, so the
	 * "type" extra stays on it the whole time.
	 */
	Intent intent;			//原始intent
	
	/**
	 * Day-level format, so the answer date saved in onClick carries no time of day.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	QuestionDao questionManager;		//数据访问层变量,用以和DAO层交互
	/**
	 * Raw list from the DAO; its elements are cast to Integer when they are copied into the shared
	 * list.
	 */
	List questionIds;					//问题的ID列表,会被复制到全局列表中
	QuestionItem question;				//问题的一个封装体
	int unusedCount = 0;				//没有用处的变量
		
	public boolean answered = false;	//标志位,判断当前的题目是否已经回答
	/**
	 * Index into AppManager.currentQuestionIds, not into questionIds, starting at 0; only onResume
	 * moves it forward.
	 */
	int position = 0;					//回答当前题目的序号
	String type = "";					//回答当前题目的类型,如果是rework,说明是错题回顾,如果是new说明是新题回顾
	
	private Context context = this;		//当前环境变量
	
	
	@Override
	public void onClick(View v)
	{	
		// The target and question id are set before the branch. When the return button is hit, the
		// method exits before startActivity, so these settings go unused in that case.
		intent.setClass(context, AnswerDetailActivity.class);	//设置跳转的目标为答案详情页
		intent.putExtra("questionId", AppManager.currentQuestionIds.get(position));
		
		if(v.equals(answer1View))	//如果是选项一
		{
			// Each option branch stores its letter, passes the same letter to the detail screen
			// and marks the tapped view as pressed; letters a to d line up with answers A to D as
			// set in showQuestion.
			questionManager.saveUserChoice(AppManager.currentQuestionIds.get(position), context, "a");
			intent.putExtra("answer", "a");
			// The pressed background stays until onResume resets all four options.
			answer1View.setBackgroundResource(R.drawable.needs_list_down);
		}
		else if(v.equals(answer2View))	//如果是选项二
		{
			questionManager.saveUserChoice(AppManager.currentQuestionIds.get(position), context, "b");
			intent.putExtra("answer", "b");
			answer2View.setBackgroundResource(R.drawable.needs_list_down);
		}
		else if(v.equals(answer3View))	//如果是选项三
		{
			questionManager.saveUserChoice(AppManager.currentQuestionIds.get(position), context, "c");
			intent.putExtra("answer", "c");
			answer3View.setBackgroundResource(R.drawable.needs_list_down);
		}
		
		else if(v.equals(answer4View))	//如果是选项四
		{
			questionManager.saveUserChoice(AppManager.currentQuestionIds.get(position), context, "d");
			intent.putExtra("answer", "d");
			answer4View.setBackgroundResource(R.drawable.needs_list_down);
		}
		else if(v.equals(returnButton))	//如果是返回按钮
		{
			// Returning early skips the date save and leaves answered false, so position does not
			// advance.
			finish();											//结束当前的Activity
			return;
		}
		// Reached only for the four options, since just these five views get this listener and the
		// return branch exits above.
		questionManager.saveAnswerDate(context, AppManager.currentQuestionIds.get(position), dateFormat.format(new Date()));
		// onResume advances position once and clears the flag, so a pause without an answer
		// keeps the current question.
		answered = true;
		
		startActivity(intent);									//跳转到答案详情页进行互动
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.answer);					//加载布局文件
		
		//当前图形组件的初始化工作
		this.titleView = (TextView)findViewById(R.id.answer_title); 		
		this.answer1View = (TextView)findViewById(R.id.answer_1);
		this.answer2View = (TextView)findViewById(R.id.answer_2);
		this.answer3View = (TextView)findViewById(R.id.answer_3);
		this.answer4View = (TextView)findViewById(R.id.answer_4);
		this.answerNumView = (TextView)findViewById(R.id.answer_num);
		
		this.returnButton = (Button)findViewById(R.id.answer_return);
		
		this.intent = this.getIntent();							//获得当前的Intent
		this.questionManager = new QuestionDao(); 				//实例化当前的DAO对象
		
		this.type = this.intent.getStringExtra("type");			//从intent提取中提取相应的数据 (类型)
		
		// The screens in this package send "new" or "rework" here.
		if(type.equals("new"))									//如果说是new类型的数据
		{
			this.questionIds = questionManager.pickRandomIds(context);		//获取随机的问题列表
		}
		else if(type.equals("rework"))									//如果说是rework类型的数据
		{
			this.questionIds = questionManager.listWrongIds(context);		//获取错误的问题列表
		}
		
		// The shared list and count are reset so the summary screens see only this round; they use
		// the list size as the round length.
		AppManager.currentQuestionIds.clear();							//清空当前的全局值
		AppManager.correctCount = 0;	//新一轮从0开始计算答对数
		for(int i=0; i<this.questionIds.size(); i++)			
		{
			AppManager.currentQuestionIds.add((Integer) this.questionIds.get(i));	//把当前的数据遍历后放置到全局对象中
		}
		
		// With no ids the screen shows a toast and finishes. finish does not stop onCreate, so
		// showQuestion runs next and meets the same empty check.
		if(AppManager.currentQuestionIds.size() == 0)						//如果全局变量的长度为0
		{
			Toast toast=Toast.makeText(context, "您已经答过所有的题目,请清空答题后重新作答,您也可以选择答错题", Toast.LENGTH_SHORT);
			toast.show();	
			finish();
		}
		else
		{
			this.question = questionManager.loadQuestion(context, AppManager.currentQuestionIds.get(position));		//加载当前的问题
		}
				
		// onResume also runs right after onCreate. Because answered starts false and position
		// stays 0, it shows "1/N" and redraws the first question.
		this.showQuestion();
		
		this.answer1View.setOnClickListener(this);	//设置按钮
		this.answer2View.setOnClickListener(this);
		this.answer3View.setOnClickListener(this);
		this.answer4View.setOnClickListener(this);
		this.returnButton.setOnClickListener(this);
	
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears the pressed highlight left by the answer just given.
		this.answer1View.setBackgroundResource(R.drawable.needs_list_up);	//设置背景全部为弹出状态
		this.answer2View.setBackgroundResource(R.drawable.needs_list_up);
		this.answer3View.setBackgroundResource(R.drawable.needs_list_up);
		this.answer4View.setBackgroundResource(R.drawable.needs_list_up);
		
		// Example: after answering the first of ten questions, position goes from 0 to 1 and the
		// counter below reads 2/10.
		if(answered)	//如果当前题目已经回答过
		{
			position++;	//答案指针向下一个题目移动
			answered = false;
		}
		
		// Example: with ten ids, answering the tenth makes position 10 and the round ends. The
		// summary screen gets this intent, which still holds "type" and the last "questionId" and
		// "answer".
		if(position >= AppManager.currentQuestionIds.size())	//如果当前要回答的问题序号已经大于了全局变量中的长度
		{
			if(this.type.equals("new"))	//如果当前类型是new,则说明是新题的全部批次全部答完
			{
				Toast toast=Toast.makeText(context, "一轮答题结束", Toast.LENGTH_SHORT);
				toast.show();
				intent.setClass(context, QuestionWheelOverActivity.class);	//设置跳转目标类,所有新题回答完毕后的界面,这个界面会显示当前回答的百分比之类的
				this.startActivity(intent);			//启动当前Activity
				finish();							//结束本Activity
			}
			else if(this.type.equals("rework"))		//如果说当前回答类型是错题重做
			{
				Toast toast=Toast.makeText(context, "错题已经回答完毕", Toast.LENGTH_SHORT);
				toast.show();
				intent.setClass(context, QuestionReworkOverActivity.class);	//设置错题重做结束后跳转目标界面
				this.startActivity(intent);			//启动新Activity,该Activity会在后期界面中显示错题重做的正确率
				finish();							//结束当前Activity
			}
			
		}
		else
		{
			// position is zero-based, hence the +1.
			this.answerNumView.setText(String.valueOf(position+1)+"/"+AppManager.currentQuestionIds.size());		//显示当前要回答的题目
			this.showQuestion();
		}
	}
	
	/**
	 *  @Title: showQuestion 
	 *  @Description: 显示相应的题目，方法没有任何返回值 
	 */
	private void showQuestion()
	{
		if(AppManager.currentQuestionIds.size() == 0)	//如果还没有题目则显示没有题目
		{
			Toast toast=Toast.makeText(context, "您已经答过所有的题目,请清空答题后重新作答,您也可以选择答错题", Toast.LENGTH_SHORT);
			toast.show();
			finish();
		}
		else								//如果还会有题目则说明没有回答完当前的批次
		{
			// Requires position below the list size; onResume checks this before calling. The quiz
			// getters fill the title and options A to D in the order that onClick maps to letters
			// a to d.
			this.question = questionManager.loadQuestion(context, AppManager.currentQuestionIds.get(position));
			this.titleView.setText(question.getQuiz().getTitle());
			this.answer1View.setText(question.getQuiz().getAnswerA());
			this.answer2View.setText(question.getQuiz().getAnswerB());
			this.answer3View.setText(question.getQuiz().getAnswerC());
			this.answer4View.setText(question.getQuiz().getAnswerD());
		}
	}
}
