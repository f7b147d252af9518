/*
 * Summary screen after a "new" round. It keeps a per-day score in the "score" preferences: a round
 * with correctCount at 10 adds one to "todayScore", and the score restarts when the stored
 * "saveDateStr" is not today. If the day's score beats the stored high score, it is saved as the
 * new high score. The screen then draws one heart per high-score point and uses ScoreDao.getScore
 * to count how many more points reach the next title.
 */
package com.sohu.yundian.activity.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.HighScoreDao;
import com.sohu.yundian.database.QuestionDao;
import com.sohu.yundian.database.ScoreDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: QuestionWheelOverActivity.java
 * @Description: 答题功能的中的新版本次结束后展示的界面,显示了本地回答的正确率以及对应的称号和得分等数据
 *
 */
public class QuestionWheelOverActivity extends BaseActivity implements View.OnClickListener
{
	TextView scoreView;			//标题文字的View
	TextView text1View;			//描述语句1的View
	TextView text2View;			//描述语句2的view
	TextView text3View;			//描述语句3的View
	Button nextAnswerButton;		//立即下一轮答题按钮的View
	Button returnButton;			//返回按钮的View
	
	LinearLayout starLayout;		//定义星星的容器
	
	Date date;							//获取当前的时间便于记录
	private SharedPreferences prefs;	//配置文件便于记录当前值
		
	private SharedPreferences.Editor	prefsEditor; //配置文件当前的变更器
	
	private Context context = this;		//当前环境变量对象
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");	//时间格式确定对象
		
	QuestionDao questionManager;				//题目的DAO对象
	HighScoreDao scoreStore;					//最高分值对象
	ScoreDao titleManager;						//称号对象
	
	String todayStr = "";	//当前的字符串值
	String savedDate ="";	//已经保存了的字符串时间
	@Override
	public void onClick(View v)
	{
		if(v.equals(this.nextAnswerButton))
		{
			Intent intent = new Intent();
			intent.putExtra("type", "new");		//设置当前答题类型是新题
			intent.setClass(context, AnswerActivity.class);		//设置相应的跳转目标类
			this.startActivity(intent);			//启动新的Activity,也就是新题Activity
			finish();
		}
		else if(v.equals(this.returnButton))			//判断点击者是否是返回按钮
		{
			finish();									//结束Activity
		}
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wheel_over);
		
		this.scoreView = (TextView)findViewById(R.id.wheel_over_score);					//得分状态View
		this.text1View = (TextView)findViewById(R.id.wheel_layout_text1);				//描述语句View
		this.text2View = (TextView)findViewById(R.id.wheel_layout_text2);				//描述语句2的View
		this.text3View = (TextView)findViewById(R.id.wheel_layout_text3);				//描述语句3的View
		this.nextAnswerButton = (Button)findViewById(R.id.wheel_next_answer);			//立即开始下一次答题按钮
		this.returnButton = (Button)findViewById(R.id.wheel_return);					//返回按钮
		this.starLayout = (LinearLayout)findViewById(R.id.wheel_imageview);				//星星容器布局对象
		this.questionManager = new QuestionDao();										//问题DAO对象
		this.scoreStore = new HighScoreDao();
		this.titleManager = new ScoreDao();
		
		this.date = new Date();															//获得当前的时间对象
		this.todayStr = this.dateFormat.format(date);
		this.prefs = this.getSharedPreferences("score", Context.MODE_PRIVATE);								//读取相关配置文件
		// Loaded from the file each time, since AppManager.todayScore may be stale or zero after a
		// clear.
		AppManager.todayScore = this.prefs.getInt("todayScore", 0);						//读取今日的分数
		this.savedDate = this.prefs.getString("saveDateStr", "");						//读取当前已经存储的时间
		// Added before the date check; the same-day branch stores this sum, and the new-day branch
		// overrides it.
		if(AppManager.correctCount == 10)	AppManager.todayScore ++;		//如果说回答的全对,则今日奖章+1
		this.prefsEditor = prefs.edit();												//获取配置文件的编辑器
		// Example: stored date is today with score 2 and this round is perfect, so 3 is stored. If
		// the stored date is an earlier day, the score becomes 1 for a perfect round and 0
		// otherwise, whatever was stored.
		if(this.savedDate.equals(this.todayStr))										//如果说当前日期已经存起来了
		{
			this.prefsEditor.putInt("todayScore", AppManager.todayScore);					//放置信息
			this.prefsEditor.putString("saveDateStr", this.todayStr);//配置文件中放置信息
			this.prefsEditor.commit();							//提交数据到文件
		}
		else
		{
			if(AppManager.correctCount == 10) {		//如果说所有的题目都回答正确
				this.prefsEditor.putInt("todayScore", 1);
				AppManager.todayScore = 1;
			}
			else
			{
				this.prefsEditor.putInt("todayScore", 0);
				AppManager.todayScore = 0;
			}
			this.prefsEditor.putString("saveDateStr", this.todayStr); //配置文件存入日期
			this.prefsEditor.commit();
		}
		
		// Uses correctCount before it is zeroed below.
		this.scoreView.setText("答对"+AppManager.correctCount+"道/共"+AppManager.currentQuestionIds.size()+"道");	//设置章节信息
		
		// Example: a day score of 3 against a stored high score of 2 saves 3 and announces a
		// title; a day score of 2 or less only shows the current title.
		if(AppManager.todayScore > this.scoreStore.getHighScore(context)) //如果说当前奖章卡的数量已经大于最高信息的等级
		{
			this.scoreStore.saveHighScore(context, AppManager.todayScore);
			AppManager.highScore = AppManager.todayScore;	//下面的称号按新的最高分计算
			this.text1View.setText("答对了"+AppManager.todayScore+"组题，积累"+AppManager.todayScore+"颗心，并且获得了荣誉称号");
		}
		else
		{
			// This uses AppManager.highScore as QuestionMainActivity last loaded it, or as a
			// record saved on this page raised it.
			String nowTitle = this.titleManager.getScore(context, AppManager.highScore);
			this.text1View.setText("您现在的称号是：" + nowTitle );
		}
		// Zeroed once both the day score and the display have used it.
		AppManager.correctCount = 0;
		
		// The loop bound reads the stored high score, so the hearts reflect any new record saved
		// just above.
		for(int i=0; i<this.scoreStore.getHighScore(this.context); i++)	//绘制当前的心形数目
		{
			ImageView iv = new ImageView(this.context);
			iv.setBackgroundResource(R.drawable.radio_choice);
			this.starLayout.addView(iv);
		}
		
		// Steps the score up from AppManager.highScore until getScore returns a different title.
		// Example: high score 2 with the title changing at 4, so score 3 gives interval 1 and
		// score 4 differs at interval 2. If nothing changes within ten steps, compareTitle stays
		// empty and interval ends at 10.
		int interval = 0;
		int i = 1;
		
		// Recomputed from AppManager.highScore, which the branch above may have just raised.
		String nowTitle = this.titleManager.getScore(context, AppManager.highScore);
		
		String compareTitle = "";
		
		//向后查找第一个不同于当前称号的称号,最多查找10组
		while(i < 11) {
			String nextTitle = this.titleManager.getScore(context, AppManager.highScore + i);
			interval++;
			if(!(nextTitle.equals(nowTitle))) { compareTitle = nextTitle; break; }
			i++;
			
		}
		
		this.text2View.setText("距离获得'"+compareTitle+"'称号");		//设置语句
		this.text3View.setText("只需再答对'"+interval+"'组题");	//设置语句还要再答对的次数
		
		nextAnswerButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);				//设置点击事件
	}
}
