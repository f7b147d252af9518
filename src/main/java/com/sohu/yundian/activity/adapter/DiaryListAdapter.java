/*
 * Binds ProfileInfo diary entries to rows showing a photo, the date, the text before the first
 * "-sohu-" separator and a strip of tag icons. Tag icons come from matching the entry's remark
 * against five string resources, plus a bill icon when BillDao finds a bill for the entry's date.
 * Photos come through loadPhoto, which checks the caller's cache map first, then decodes the JPEG
 * from storage and caches it.
 */
package com.sohu.yundian.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.config.StoragePaths;
import com.sohu.yundian.database.BillDao;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.model.ProfileInfo;
import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.Config;

import java.util.List;
import java.util.Map;

public class DiaryListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Read once when the adapter is built; later mount changes are not seen.
	 */
	boolean mounted = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED);
	DiaryDao diaryDao;
	BillDao billDao;
	/**
	 * Supplied by the caller and keyed by full file path; this adapter only adds entries and never
	 * removes any.
	 */
	private Map photoCache;
	/**
	 * Holds the last bitmap loadPhoto found or decoded.
	 */
	Bitmap bitmap = null;

	public DiaryListAdapter(Context context, List items, Map photoCache) {
		this.context = context;
		this.items = items;
		diaryDao = new DiaryDao();
		billDao = new BillDao();
		this.photoCache = photoCache;
	}

	/**
	 * Order matters: a cached path is returned even when storage is not mounted; otherwise an
	 * unmounted card shows a toast and gives null, and a failed decode gives null without caching,
	 * so that path is tried again on the next bind.
	 */
	private Bitmap loadPhoto(String pathString) {
		if (photoCache.containsKey(pathString)) {
			bitmap = (Bitmap) photoCache.get(pathString);
			return bitmap;
		}

		else if (!mounted) {
			ToastUtil.showToast(context, "SD卡不存在");
			return null;
		} else {
			bitmap = BitmapFactory.decodeFile(pathString);
			if (bitmap == null) {
				return null;
			} else {
				photoCache.put(pathString, bitmap);
				return (Bitmap) photoCache.get(pathString);
			}
		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		DiaryViewHolder holder = null;
		ProfileInfo item = (ProfileInfo) items.get(position);

		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.diray_list_item, null);

			holder = new DiaryViewHolder();
			holder.photoView = (ImageView) itemView
					.findViewById(R.id.diary_item_photo);
			holder.timeView = (TextView) itemView
					.findViewById(R.id.diary_item_time);
			holder.momoView = (TextView) itemView
					.findViewById(R.id.diary_item_momo);
			holder.tagsLayout = (LinearLayout) itemView
					.findViewById(R.id.diary_item_tags);
			// Also clears a freshly inflated row, so the strip holds only the icons added below.
			holder.tagsLayout.removeAllViews();
			holder.layout = (RelativeLayout) itemView
					.findViewById(R.id.diary_list_layout);
			itemView.setTag(holder);
		} else {
			holder = (DiaryViewHolder) itemView.getTag();
			// a recycled row still holds the previous entry's tag icons
			holder.tagsLayout.removeAllViews();
		}

		// 明细列表背景
		holder.layout.setBackgroundResource((position & 1) == 1 ? R.drawable.needs_list_down : R.drawable.needs_list_up);

		// 标签图标
		LinearLayout tagLayout = holder.tagsLayout;
		// Six new ImageViews are created on every bind; only those whose condition holds are added
		// to the strip.
		ImageView childTag = new ImageView(context);
		ImageView husbandTag = new ImageView(context);
		ImageView eatTag = new ImageView(context);
		ImageView dreamTag = new ImageView(context);
		ImageView moodTag = new ImageView(context);
		ImageView billTag = new ImageView(context);
		ViewGroup.LayoutParams params = null;
		// The two branches cover every value, so params is never null: a versionCode of 480 or
		// more gives 50x50 icons, anything lower 35x35.
		if (Config.versionCode >= 480) {
			params = new ViewGroup.LayoutParams(50, 50);
		} else if (Config.versionCode < 480) {
			params = new ViewGroup.LayoutParams(35, 35);
		}
		childTag.setLayoutParams(params);
		husbandTag.setLayoutParams(params);
		eatTag.setLayoutParams(params);
		dreamTag.setLayoutParams(params);
		moodTag.setLayoutParams(params);
		billTag.setLayoutParams(params);

		String remark = item.getRemark();
		// contains is a substring test, so a remark holding several tag names shows each matching
		// icon, always in this fixed order.
		if (remark.contains(context.getString(R.string.tag_child))) {
			childTag.setBackgroundResource(R.drawable.main_tag_child_down);
			tagLayout.addView(childTag);
		}

		if (remark.contains(context.getString(R.string.tag_husband))) {
			husbandTag.setBackgroundResource(R.drawable.main_tag_hus_down);
			tagLayout.addView(husbandTag);
		}
		if (remark.contains(context.getString(R.string.tag_eat))) {
			eatTag.setBackgroundResource(R.drawable.main_tag_eat_down);
			tagLayout.addView(eatTag);
		}

		if (remark.contains(context.getString(R.string.tag_dream))) {
			dreamTag.setBackgroundResource(R.drawable.main_tag_dream_down);
			tagLayout.addView(dreamTag);
		}

		if (remark.contains(context.getString(R.string.tag_mood))) {
			moodTag.setBackgroundResource(R.drawable.main_tag_mood_down);
			tagLayout.addView(moodTag);
		}

		// One database lookup per bind; any non-null result adds the bill icon last.
		if (billDao.getBillByDate(context, item.getDate()) != null) {
			billTag.setBackgroundResource(R.drawable.bill_cost);
			tagLayout.addView(billTag);
		}		

		// 添加照片
		String pathString = StoragePaths.photoDir + item.getPhoto() + ".jpg";
		Log.v("pathString", pathString);
		// The path joins photoDir, the entry's photo name and ".jpg", and is stored as the image
		// view's tag.
		holder.photoView.setTag(pathString);
		// When the first call returns a bitmap it is in the cache, so the second call reads it
		// back without decoding again; a null first result shows the placeholder.
		if (loadPhoto(pathString) == null) {
			holder.photoView.setImageResource(R.drawable.photo_nophoto);
		} else {
			holder.photoView.setImageBitmap(loadPhoto(pathString));
		}

		// The trailing spaces are part of the shown text.
		holder.timeView.setText(item.getDate() + "   ");
		// split keeps the text before the first "-sohu-"; content without the separator shows
		// whole.
		holder.momoView.setText(item.getContent().split("-sohu-")[0]);

		return itemView;
	}
}
