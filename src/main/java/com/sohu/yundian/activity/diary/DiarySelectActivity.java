/*
 * Lists the diary entries whose tag matches the "type" extra this screen was started with, and
 * offers a back button and a write-diary button. onCreate wires the views and reads the tag.
 * onResume runs the query again and builds a fresh adapter, so entries added on the editing screen
 * appear on return. The write button checks whether an entry already exists for today's date and
 * opens OperateDiaryActivity either on that entry or with no entry. Thumbnails are cached in one
 * map that every adapter shares, and the cache is released when the screen is destroyed.
 */
package com.sohu.yundian.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.DiaryListAdapter;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.model.ProfileInfo;
import com.sohu.yundian.ui.BitmapRecycler;
import com.sohu.yundian.ui.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 显示含有标记的Diary集合 */
public class DiarySelectActivity extends BaseActivity implements
        View.OnClickListener {

    Context context = this;

    DiaryDao diaryManager;//Diary数据操作实例
    
    DiaryListAdapter adapter;//ListView的适配器

    /**
     * Holds the Intent that started this screen; onClick retargets this same object, so its "type"
     * extra also travels to the next screen.
     */
    Intent intent;

    ListView listView;

    Button addButton;//需要写日记按钮
    Button backButton;//返回按钮

    String diaryType;//当前查询的日记的标签

    TextView titleText;//ListView顶部显示标题的TextView

    List<ProfileInfo> diaryList = new ArrayList<ProfileInfo>();

    /**
     * The cache survives across onResume calls because each new DiaryListAdapter gets the same
     * map; onDestroy recycles and clears it.
     */
    @SuppressWarnings("unchecked")
    private Map thumbMap = new HashMap();//存储所有日记的缩略图
    
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//日期格式

    public void onClick(View view) {

        if (view.equals(backButton)) {

            finish();

        } else if (view.equals(addButton)) {

            Date date = new Date();//获取当前系统日期
            String now = dateFormat.format(date);//格式转换
            // The key is today's date in the yyyy-MM-dd form of dateFormat, so at most one entry
            // per day is looked up here.
            ProfileInfo diary = diaryManager.getDiaryByDate(context, now);//通过日期获取当天创建了的日记

            if (diary != null) {
                // 如果有该日期的diary，提示用户不要重复写入
                ToastUtil.showToast(context, getString(R.string.diary_writed));
                // An entry already exists for today, so its id and stored date are passed and that
                // entry is opened instead of a second one being created.
                intent.setClass(getApplicationContext(), OperateDiaryActivity.class);
                intent.putExtra("diaryID", diary.getId());
                intent.putExtra("nowDate", diary.getDate());
                startActivity(intent);
            } else {
                intent.setClass(getApplicationContext(), OperateDiaryActivity.class);
                // Id 0 and an empty date mean no existing entry is handed over.
                intent.putExtra("diaryID", 0);
                intent.putExtra("nowDate", "");
                startActivity(intent);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.diary_select);

        registerActivity(context);

        addButton = ((Button) findViewById(R.id.select_add_btn));
        backButton = ((Button) findViewById(R.id.title_btn));
        titleText = ((TextView) findViewById(R.id.title_text));

        listView = ((ListView) findViewById(R.id.select_listview));

        intent = getIntent();
        diaryType = intent.getStringExtra("type");

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        //添加listview点击事件
        listView.setOnItemClickListener(new DiarySelectItemClickListener(this));
    }

    protected void onDestroy() {
        super.onDestroy();

        BitmapRecycler.recycleBitmaps(thumbMap);
        thumbMap.clear();
    }

    protected void onResume() {
        super.onResume();
        
        // The query runs on every resume rather than once in onCreate, so the list reflects
        // changes made on the editing screen.
        diaryManager = new DiaryDao();
        diaryList = diaryManager.searchDiaries(context, diaryType);

        adapter = new DiaryListAdapter(context, diaryList, thumbMap);
        listView.setAdapter(adapter);

        // A tag that matches none of these five resources leaves the title text as the layout set
        // it.
        if (diaryType.equals(getString(R.string.tag_husband))) {
            titleText.setText("与老公有关的日志");
        } else if (diaryType.equals(getString(R.string.tag_child))) {
            titleText.setText("与宝宝有关的日志");
        } else if (diaryType.equals(getString(R.string.tag_eat))) {
            titleText.setText("与吃有关的日志");
        } else if (diaryType.equals(getString(R.string.tag_dream))) {
            titleText.setText("与梦有关的日志");
        } else if (diaryType.equals(getString(R.string.tag_mood))) {
            titleText.setText("与心情有关的日志");
        }
    }
}
