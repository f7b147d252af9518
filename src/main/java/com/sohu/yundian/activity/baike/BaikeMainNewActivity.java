/*
 * Builds the encyclopedia's two-level menu: five group titles from string resources and five
 * hard-coded lists of topic keywords, where children.get(i) holds the topics of groups.get(i). The
 * click and collapse listeners in this package work directly on this activity's package fields:
 * GroupClickListener keeps at most one group open and records it in expandedGroup, and
 * ChildClickListener records the chosen group and child and opens KeySelectActivity. The collect
 * button opens the favorites screen and shows how many entries are favorites. Pressing back asks
 * for confirmation before leaving the app.
 */
package com.sohu.yundian.activity.baike;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.activity.adapter.BaikeExpandableAdapter;
import com.sohu.yundian.database.BaikeDao;

import java.util.ArrayList;
import java.util.List;

public class BaikeMainNewActivity extends BaseActivity {

	ExpandableListView listView;
	Intent intent;
	BaikeDao dataManager;
	Button collectButton;
	BaikeExpandableAdapter adapter;
	List groups, children;
	Context context = BaikeMainNewActivity.this;
	/**
	 * Title of the open group, handed to the adapter through setSelectedKey.
	 */
	String selectedGroup = "";
	/**
	 * -1 means no group is open; otherwise the index of the single open group.
	 */
	int expandedGroup = -1;
	/**
	 * Set by ChildClickListener to the last topic clicked.
	 */
	int groupPosition, childPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baike_modify);
		registerActivity(context);
		dataManager = new BaikeDao();
		collectButton = (Button) findViewById(R.id.baike_shoucang);
		listView = (ExpandableListView) findViewById(R.id.expandableList);
		// groups and children are read by the same index, so their order must stay aligned.
		groups = new ArrayList();
		children = new ArrayList();
		// 五个分类
		groups.add(getString(R.string.key_fayu));// 发育
		groups.add(getString(R.string.key_jibing));// 疾病
		groups.add(getString(R.string.key_baojian));// 保健
		groups.add(getString(R.string.key_yinshi));// 饮食
		groups.add(getString(R.string.key_taijiao));// 胎教

		// Each group title and topic string is sent on as the "mark" and "sign" extras, which
		// KeySelectActivity uses as the query values for listByMarkAndSign.
		List fayuList = new ArrayList();
		List jibingList = new ArrayList();
		List baojianList = new ArrayList();
		List yinshiList = new ArrayList();
		List taijiaoList = new ArrayList();

		fayuList.add("胎儿发育指标");
		fayuList.add("胎儿发育迟缓");
		fayuList.add("胎儿打嗝");
		fayuList.add("胎儿性别");
		fayuList.add("胎儿发育不良");
		fayuList.add("胎儿发育过程");
		fayuList.add("胎儿体重计算");
		fayuList.add("胎儿入盆");
		fayuList.add("胎动");

		jibingList.add("孕期阴道出血");
		jibingList.add("孕期腹痛");
		jibingList.add("孕期痔疮");
		jibingList.add("白带异常");
		jibingList.add("孕期感冒");
		jibingList.add("孕期便秘");
		jibingList.add("孕吐");
		jibingList.add("宫颈炎");
		jibingList.add("孕期阴道炎");
		jibingList.add("孕期抽筋");
		jibingList.add("孕期头晕");

		baojianList.add("产检");
		baojianList.add("孕酮");
		baojianList.add("产后检查");
		baojianList.add("唐氏筛查");
		baojianList.add("孕期腰酸");
		baojianList.add("性生活");
		baojianList.add("宫缩");
		baojianList.add("孕期睡眠");
		baojianList.add("防辐射");
		baojianList.add("孕期用药");
		baojianList.add("产后避孕");
		baojianList.add("妊娠纹");
		baojianList.add("侧切");
		baojianList.add("坐月子");
		baojianList.add("催乳");
		baojianList.add("孕期睡姿");
		baojianList.add("孕妇运动");
		baojianList.add("羊水");

		yinshiList.add("孕期体重");
		yinshiList.add("孕期补钙");
		yinshiList.add("孕期补铁");
		yinshiList.add("维生素");
		yinshiList.add("孕期食谱");
		yinshiList.add("孕期水果");
		yinshiList.add("孕妇奶粉");
		yinshiList.add("孕妇素食");
		yinshiList.add("孕期饮食禁忌");
		yinshiList.add("孕妇贫血饮食");
		yinshiList.add("叶酸");

		taijiaoList.add("胎教音乐");
		taijiaoList.add("胎教故事");
		taijiaoList.add("胎教儿歌");
		taijiaoList.add("胎教常识");
		taijiaoList.add("科学胎教");
		taijiaoList.add("胎教方法");
		taijiaoList.add("胎教环境");
		taijiaoList.add("胎教的黄金时间");
		taijiaoList.add("新型胎教");
		taijiaoList.add("胎教的忌讳");

		// Add order must match the groups above: the first list belongs to the first title, the
		// second to the second, and so on.
		children.add(fayuList);
		children.add(jibingList);
		children.add(baojianList);
		children.add(yinshiList);
		children.add(taijiaoList);

		adapter = new BaikeExpandableAdapter(context, groups, children);
		listView.setAdapter(adapter);
		// A null indicator removes the default expand arrow from the group rows.
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ChildClickListener(BaikeMainNewActivity.this));
		// 设置其中的某一列的消失的事件
		listView.setOnGroupCollapseListener(new GroupCollapseListener(BaikeMainNewActivity.this));
		// GroupClickListener returns true, so its own expand and collapse logic replaces the
		// list's default toggling.
		listView.setOnGroupClickListener(new GroupClickListener(BaikeMainNewActivity.this));
		// 查看已收藏
		collectButton.setOnClickListener(new OpenCollectListener(BaikeMainNewActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled; every other key falls through without action.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 询问是否退出程序
			// 创建退出对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(BaikeMainNewActivity.this);

			builder.setIcon(R.drawable.icon);

			// 设置对话框标题和消息，添加选择按钮并注册监听，然后显示对话框
			builder.setTitle("退出")
					.setMessage("您确定要退出程序吗？")
					.setPositiveButton(getString(R.string.sure), new ExitConfirmListener(BaikeMainNewActivity.this))
					.setNegativeButton(getString(R.string.cancel), new ExitCancelListener(BaikeMainNewActivity.this)).create().show();
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count is reloaded on every resume, so favorites changed in detail screens are
		// reflected when the user comes back.
		collectButton.setText(""+dataManager.countCollected(context));
		// Redraws the rows using the adapter's current selection state.
		adapter.notifyDataSetChanged();
	}
}
