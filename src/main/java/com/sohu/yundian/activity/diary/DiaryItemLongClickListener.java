package com.sohu.yundian.activity.diary;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * a class for handling the long click on a diary item
 */
final class DiaryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DiaryMainActivity mainActivity;

	DiaryItemLongClickListener(DiaryMainActivity activity) {
		mainActivity = activity;
	}
	/**
	 * This asks before deleting the long-pressed diary, and the position captured now is used when
	 * OK is pressed. Returning true consumes the long press, so the item click does not also fire.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
	                                     long id) {
		// initialize the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.context);
		builder.setMessage("您确定要删除该日志吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DeleteDiaryConfirmListener(this,position));
		builder.setNegativeButton("取消", new DeleteDiaryCancelListener(this));
		builder.create().show();
		return true;
	}
}
