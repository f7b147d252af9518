/*
 * Toggles the favorite mark of the entry shown in BaikeDetailActivity and swaps the icon to match.
 * The current state is read again from the database instead of from detailActivity.entry. That
 * object is loaded once when the screen opens and is never updated, so a second click would
 * otherwise see a stale state.
 */
package com.sohu.yundian.activity.baike;

import android.view.View;

import com.leiti.yunqi.R;
import com.sohu.yundian.model.BaikeEntry;

final class FavoriteClickListener implements View.OnClickListener {
	final BaikeDetailActivity detailActivity;

	FavoriteClickListener(BaikeDetailActivity baikeDetailActivity) {
		detailActivity = baikeDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		// 查询该记录的收藏状态
		BaikeEntry tempEntry = detailActivity.dataManager.findById(detailActivity.context, detailActivity.entry.getId());
		// 如果该记录被收藏了
		if (tempEntry.getIsCollect() == 1) {
			// 则取消收藏=0
			detailActivity.dataManager.updateCollect(detailActivity.entry.getId(), detailActivity.context, 0);
			// 把图标设置为未收藏
			detailActivity.collectButton.setImageResource(R.drawable.radio_no_choice);
		} else {
			// Any stored value other than 1 is treated as not yet a favorite and is set to 1.
			detailActivity.dataManager.updateCollect(detailActivity.entry.getId(), detailActivity.context, 1);
			detailActivity.collectButton.setImageResource(R.drawable.radio_choice);
		}
	}
}
