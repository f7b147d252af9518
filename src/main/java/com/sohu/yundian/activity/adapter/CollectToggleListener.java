package com.sohu.yundian.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.leiti.yunqi.R;
import com.sohu.yundian.database.BaikeDao;
import com.sohu.yundian.model.BaikeEntry;

/**
 * Flips an entry's collect flag in the database and swaps the clicked icon to match.
 */
final class CollectToggleListener implements View.OnClickListener {

	final CollectListAdapter adapter;
	private final BaikeEntry item;

	CollectToggleListener(CollectListAdapter adapter, BaikeEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		BaikeDao baikeDao = new BaikeDao();
		// The stored flag is read, not the item's copy, so repeated taps alternate. The item and
		// the tapped icon follow it, so a rebind draws the same state.
		ImageView icon = (ImageView) v.findViewById(R.id.collect_item_image);
		if (baikeDao.findById(adapter.context, item.getId()).getIsCollect() == 1) {
			baikeDao.updateCollect(item.getId(), adapter.context, 0);
			item.setIsCollect(0);
			icon.setBackgroundResource(R.drawable.radio_no_choice);
		} else {
			baikeDao.updateCollect(item.getId(), adapter.context, 1);
			item.setIsCollect(1);
			icon.setBackgroundResource(R.drawable.radio_choice);
		}
	}
}
