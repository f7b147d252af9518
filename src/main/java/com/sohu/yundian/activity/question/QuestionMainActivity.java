/*
 * Home screen of the quiz. It shows lifetime answer counts, a title picked from the high score and
 * ten stars, and it launches rounds. onResume reloads AppManager.highScore from HighScoreDao and
 * redraws, so results from a finished round appear on return. The buttons open AnswerActivity with
 * "type" set to "new" or "rework", open the rules screen, or open a confirm dialog. The dialog
 * listeners reach into this activity's package-private fields and call drawStars and refreshStats
 * to show the cleared state in place.
 */
package com.sohu.yundian.activity.question;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.HighScoreDao;
import com.sohu.yundian.database.QuestionDao;
import com.sohu.yundian.database.ScoreDao;

import java.util.ArrayList;

/**
 * @ClassName: QuestionMainActivity.java
 * @Description: 答题功能的主类,主要起传递功能和跳转功能
 *
 */
public class QuestionMainActivity extends BaseActivity implements View.OnClickListener
{
	TextView welcomeView;		//标题文字
	TextView appellationView;	//称号文字view
	
	TextView result1View;		//统计文字PART 1
	TextView result2View;		//统计文字PART 2
	TextView result3View;		//统计文字PART 3
	
	LinearLayout starLayout;	//星星的容器
	
	
	/**
	 * Package-private so ConfirmClearListener can call questionManager and scoreStore directly.
	 */
	QuestionDao questionManager;	//question的Dao对象
	HighScoreDao scoreStore;		//最高SCORE存放对象
	/**
	 * getScore maps a score to a title name, which refreshStats displays.
	 */
	ScoreDao titleManager;			//称号的DAO对象
	
	Button todayReplyButton;	//今日答题按钮
	Button titleButton;			//标题栏按钮
	Button clearRecordButton;	//清空记录按钮
	Button reworkButton;		//错题重做按钮
	Button regulationButton;	//游戏规则按钮
	
	
	/**
	 * Holds the ten star ImageViews built by drawStars; it is cleared on each redraw.
	 */
	ArrayList stars = new ArrayList();	//星星存放的队列
	
	/**
	 * Assigned only by ConfirmClearListener when it writes the reset day score.
	 */
	SharedPreferences prefs;			//配置文件变量
	SharedPreferences.Editor	prefsEditor;	//配置文件的编辑器
	
	Context context = this;				//当前的上下文变量
	
	
	/**
	 *  @Title: refreshStats 
	 *  @Description: 更新当前的状态
	 */
	final void refreshStats()
	{
		welcomeView.setText(R.string.question_title);	//显示欢迎语
		// The DAO is queried again for each figure, and the wrong count is answered minus correct;
		// for example, 12 answered and 9 correct show 3 wrong.
		result1View.setText("共回答  " + this.questionManager.countAnswered(context)+"  题");//统计文字
		result2View.setText("  答对  " + this.questionManager.countCorrectAnswers(context)+"  题"); //统计文字
		result3View.setText("  答错  " + (this.questionManager.countAnswered(context) - this.questionManager.countCorrectAnswers(context))+"  题"); //统计文字
		// Depends on AppManager.highScore. onResume loads it before calling this, and
		// ConfirmClearListener zeroes it before calling this.
		String appellationname =this. titleManager.getScore(context, AppManager.highScore);		//获取称号文字
		// Both text and background are cleared because each branch below sets only one of them;
		// otherwise an old image or old text would remain.
		appellationView.setText("");				//清除上一次的称号文字和图片
		appellationView.setBackgroundResource(0);
		String noTitle = "无称号";
		String qualifiedMomTitle = "合格妈妈";
		String goodMomTitle = "好好妈妈";
		String bestMomTitle = "最棒妈妈";
		String perfectMomTitle = "完美妈妈";
		// The no-title name and any unmatched name appear as text; the four named titles show
		// images chenghao1 to chenghao4 instead.
		if(appellationname.equals(noTitle))
		{
			appellationView.setText(appellationname); 					//设置称号对应得文字
		}
		else if(appellationname.equals(qualifiedMomTitle))
		{
			appellationView.setBackgroundResource(R.drawable.chenghao1);
		}
		else if(appellationname.equals(goodMomTitle))
		{
			appellationView.setBackgroundResource(R.drawable.chenghao2);
		}
		else if(appellationname.equals(bestMomTitle))
		{
			appellationView.setBackgroundResource(R.drawable.chenghao3);
		}
		else if(appellationname.equals(perfectMomTitle))
		{
			appellationView.setBackgroundResource(R.drawable.chenghao4);
		}
		else
		{
			appellationView.setText(appellationname); 					//其他称号直接显示文字
		}
	}
	
	/**
	 *  @Title: drawStars 
	 *  @Description: 对星星进行绘制,方法不返回任何值 
	 */
	final void drawStars()
	{
		// Both the list and the layout are emptied so repeated calls do not add stars on top of
		// old ones.
		this.stars.clear();
		this.starLayout.removeAllViews();					//清空所有View对象
		LinearLayout firstLayout = new LinearLayout(this.context);			//用来装第一行星星
		LinearLayout secondLayout = new LinearLayout(this.context);			//用来装第二行行星星
		// Example: highScore 3 gives three filled stars and then seven empty ones, ten in all. A
		// highScore above 10 gives that many filled stars and no empty ones.
		for(int i=0; i<AppManager.highScore; i++)			//循环创建实线的五角星
		{
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.question_star_down);
			this.stars.add(iv);
		}
		for(int i= AppManager.highScore; i<10;i++)			//循环创建虚线的五角星
		{
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.question_star_up);
			this.stars.add(iv);
		}
		for(int i=0; i<this.stars.size();i++)
		{
			// Indexes 0 to 4 fill the first row and all later ones go into the second.
			if(i<5)	//如果数量比5要小
			{
				firstLayout.addView((View) this.stars.get(i));
			}
			else
			{
				secondLayout.addView((View) this.stars.get(i));
			}
		}
		this.starLayout.addView(firstLayout);
		this.starLayout.addView(secondLayout);
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(this.todayReplyButton))		//如果是今日答题按钮
		{
			Intent intent = new Intent();
			intent.setClass(this.context, AnswerActivity.class);
			intent.putExtra("type", "new");
			this.startActivity(intent);
		}
		else if(v.equals(this.regulationButton))	//如果是规则按钮
		{
			Intent intent = new Intent();
			intent.setClass(this.context, RegulationActivity.class);
			this.startActivity(intent);
		}
		
		else if(v.equals(this.titleButton))			//如果是标题栏按钮
		{
			finish();
		}
		
		else if(v.equals(this.reworkButton))		//如果是错题重做按钮
		{
			// Rework is refused with a message when nothing has been answered, and then when no
			// wrong answers are listed; otherwise a rework round starts.
			if(this.questionManager.countAnswered(context) == 0) 
			{
				Toast toast=Toast.makeText(this.context, this.getString(R.string.cant_rework_null), Toast.LENGTH_SHORT);
				toast.show();
			}
			else if(this.questionManager.listWrongIds(context).size() == 0)
			{
				Toast toast=Toast.makeText(this.context, this.getString(R.string.cant_rework), Toast.LENGTH_SHORT);
				toast.show();
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this.context, AnswerActivity.class);
				intent.putExtra("type", "rework");
				this.startActivity(intent);
			}
		}
		
		else if(v.equals(this.clearRecordButton)) //如果是清空记录的按钮
		{
			// Both dialog listeners receive this activity so they can reach its fields and redraw
			// it.
			AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(this);
			dialogBuilder.setTitle("");
			dialogBuilder.setMessage(this.getString(R.string.question_clear_data));
			dialogBuilder.setPositiveButton(this.getString(R.string.sure),new ConfirmClearListener(this));	//弹出详细选项  确认
			dialogBuilder.setNegativeButton(this.getString(R.string.cancel),new CancelClickListener(this));	//弹出详细选项  取消
			dialogBuilder.create().show();																	//弹出详细选项
		}
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.question);
		this.registerActivity(context);
		
		
		//相关信息的界面
		this.welcomeView = (TextView)findViewById(R.id.question_welcome);	//欢迎文字View
		this.starLayout = (LinearLayout)findViewById(R.id.question_image_layout); //星星的容器栏
		this.appellationView  = (TextView)findViewById(R.id.question_appellation);//称号的View
		this.result1View  = (TextView)findViewById(R.id.question_result_1);		//结果文字1的View
		this.result2View  = (TextView)findViewById(R.id.question_result_2);		//结果文字2的View
		this.result3View  = (TextView)findViewById(R.id.question_result_3);		//结果文字3的View
		
		//按钮
		this.todayReplyButton = (Button)findViewById(R.id.question_today_reply);	//今日答题按钮的View
		this.titleButton = (Button)findViewById(R.id.title_btn);					//标题栏按钮的View
		this.clearRecordButton = (Button)findViewById(R.id.question_clear_record);	//清空记录按钮的View
		this.reworkButton = (Button)findViewById(R.id.question_rework);				//重做按钮的View
		
		this.regulationButton = (Button)findViewById(R.id.regulation_btn);					//游戏规则按钮的View
		//DAO对象
		this.questionManager = new QuestionDao();									//题目的DAO数据值对象
		this.scoreStore = new HighScoreDao();										//最高分值储存的数据值对象
		this.titleManager = new ScoreDao();
		
		//给游戏规则按钮添加点击事件
		this.regulationButton.setOnClickListener(this);
		//给标题栏按钮添加点击事件
		this.titleButton.setOnClickListener(this);
		//给今日答题按钮添加点击事件
		this.todayReplyButton.setOnClickListener(this);
		//给清空记录按钮添加点击事件
		this.clearRecordButton.setOnClickListener(this);
		//给重做按钮添加点击事件
		this.reworkButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloaded on every return, since QuestionWheelOverActivity may have saved a higher score
		// while this screen was hidden.
		AppManager.highScore = this.scoreStore.getHighScore(context);
		this.drawStars();
		this.refreshStats();
	} 
}
