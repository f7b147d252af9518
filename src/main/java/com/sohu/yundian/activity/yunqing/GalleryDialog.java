/*
 * Dialog that shows one background image at a caller-chosen pixel size, with a window animation,
 * and closes as soon as a touch reaches it.
 */
package com.sohu.yundian.activity.yunqing;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;

import com.leiti.yunqi.R;

final class GalleryDialog extends Dialog {

	private Window window = null;
	final YunQingActivity activity;

	public GalleryDialog(YunQingActivity yunQingActivity, Context context) {
		super(context);
		activity = yunQingActivity;
	}

	/**
	 * 定制大小的对话框
	 *
	 * @param cx
	 *            对话框的宽度(像素)
	 * @param cy
	 *            对话框的高度(像素)
	 * @param resLayoutId
	 *            窗体背景的资源ID
	 */
	public final void showWithSize(int cx, int cy, int resLayoutId) {
		// 对话框布局
		setContentView(R.layout.dialog);

		// 获得当前的窗体对象
		window = getWindow();
		// 窗口切入动画效果
		window.setWindowAnimations(R.style.dialogWindowAnim);
		// 窗体背景
		window.setBackgroundDrawableResource(resLayoutId);
		// 窗体大小
		window.setLayout(cx, cy);
		// Touches outside the window cancel it, and touches inside that no view handles reach
		// onTouchEvent below.
		setCanceledOnTouchOutside(true);
		// 显示对话框
		show();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Any finger-down reaching the dialog dismisses it at once, and the base handler still
		// runs afterwards, so its own outside-touch handling is kept.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			super.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
