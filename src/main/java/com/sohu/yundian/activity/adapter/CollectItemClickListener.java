package com.sohu.yundian.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.leiti.yunqi.R;
import com.sohu.yundian.database.BaikeDao;
import com.sohu.yundian.model.BaikeEntry;

/**
 * Flips an entry's collect flag in the database and swaps the clicked icon to match.
 */
final class CollectItemClickListener implements View.OnClickListener {

	final CollectListAdapter adapter;
	private final BaikeEntry item;

	CollectItemClickListener(CollectListAdapter adapter, BaikeEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		BaikeDao baikeDao = new BaikeDao();
		// The stored flag is read, not the item's copy, so repeated taps alternate. The item
		// itself is never updated here.
		if (baikeDao.findById(adapter.context, item.getId()).getIsCollect() == 1) {
			baikeDao.updateCollect(item.getId(), adapter.context, 0);
			adapter.holder.icon = (ImageView) v.findViewById(R.id.collect_item_image);
			adapter.holder.icon.setBackgroundResource(R.drawable.radio_no_choice);
		} else {
			baikeDao.updateCollect(item.getId(), adapter.context, 1);
			adapter.holder.icon = (ImageView) v.findViewById(R.id.collect_item_image);
			adapter.holder.icon.setBackgroundResource(R.drawable.radio_choice);
		}
	}
}
