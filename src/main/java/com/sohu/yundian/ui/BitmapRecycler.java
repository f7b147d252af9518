/*
 * Frees the pixel memory of the bitmaps in a map by calling recycle on each entry that is neither
 * null nor already recycled. The map keeps its entries, and a null or empty map is skipped.
 */
package com.sohu.yundian.ui;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 对象回收类
 *
 */
public final class BitmapRecycler {

	/**
	 * 回收Bitmap
	 * @param bitmaps 图片对象集合
	 */
	public static void recycleBitmaps(Map<String, Bitmap> bitmaps) {
		if (bitmaps != null && !bitmaps.isEmpty()) {
			Iterator<String> bitmapsKeyIterator = bitmaps.keySet().iterator();
			while (bitmapsKeyIterator.hasNext()) {
				String key = bitmapsKeyIterator.next();
				Bitmap bitmap = bitmaps.get(key);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
}
