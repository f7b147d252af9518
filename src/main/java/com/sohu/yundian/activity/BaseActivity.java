/*
 * Base for the app's screens. A subclass passes itself to registerActivity so that
 * AppManager.exitApp can finish it, and onDestroy takes it back out of that shared list. The
 * options menu holds six items: four open a module screen and one opens the about screen. The
 * update item marks the check as started by the user and then runs UpdateCheckRunnable on a new
 * thread.
 */
package com.sohu.yundian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.sohu.yundian.activity.baike.BaikeMainNewActivity;
import com.sohu.yundian.activity.diary.DiaryMainActivity;
import com.sohu.yundian.activity.menu.AboutActivity;
import com.sohu.yundian.activity.menu.UpdateCheckRunnable;
import com.sohu.yundian.activity.tools.ToolsMainActivity;
import com.sohu.yundian.activity.yunqing.YunQingActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.util.Config;

/**
 * 所有界面的父类：登记界面以便退出，并提供切换各模块的菜单
 */
public class BaseActivity extends Activity {

	/**
	 * These values are both the menu item ids and the switch labels in onOptionsItemSelected, so
	 * each must stay distinct.
	 */
	private static final int MENU_YUNQING = 1;
	private static final int MENU_BAIKE = 2;
	private static final int MENU_TOOLS = 3;
	private static final int MENU_DIARY = 4;
	private static final int MENU_UPDATE = 7;
	private static final int MENU_ABOUT = 8;

	/**
	 * 登记界面，退出程序时一并关闭
	 */
	public void registerActivity(Context context) {
		// The cast requires an Activity. Registering the same screen twice adds two entries, and
		// the remove in onDestroy drops only the first.
		AppManager.activities.add((Activity) context);
	}

	@Override
	protected void onDestroy() {
		AppManager.activities.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_YUNQING, 0, "孕情");
		menu.add(0, MENU_BAIKE, 0, "百科");
		menu.add(0, MENU_TOOLS, 0, "工具");
		menu.add(0, MENU_DIARY, 0, "日记");
		menu.add(0, MENU_UPDATE, 0, "检查更新");
		menu.add(0, MENU_ABOUT, 0, "关于");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_YUNQING:
			startActivity(new Intent(this, YunQingActivity.class));
			return true;
		case MENU_BAIKE:
			startActivity(new Intent(this, BaikeMainNewActivity.class));
			return true;
		case MENU_TOOLS:
			startActivity(new Intent(this, ToolsMainActivity.class));
			return true;
		case MENU_DIARY:
			startActivity(new Intent(this, DiaryMainActivity.class));
			return true;
		case MENU_UPDATE:
			// The flag is set before the thread starts, so it is already 1 when the check runs.
			Config.updateCheckByUser = 1;
			new Thread(new UpdateCheckRunnable(this)).start();
			return true;
		case MENU_ABOUT:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
