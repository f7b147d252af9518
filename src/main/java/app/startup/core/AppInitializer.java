/*
 * Reads the saved due-date record and copies its date into the shared AppManager.expectedDate;
 * when there is no record the field keeps its current value.
 */
package app.startup.core;

import android.content.Context;

import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.YunqiDao;
import com.sohu.yundian.model.DateRecord;

/**
 * 启动时把保存的预产期读入AppManager
 */
public final class AppInitializer {

	public static void init(Context context) {
		DateRecord record = new YunqiDao().loadYunqi(context);
		if (record != null) {
			AppManager.expectedDate = record.getDate();
		}
	}
}
