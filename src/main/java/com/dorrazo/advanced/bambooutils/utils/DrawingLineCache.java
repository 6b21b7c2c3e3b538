/*
 * Keeps drawing line entities in an LRU cache whose capacity is counted by each value's
 * getCacheSize, not by entry count.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.util.LruCache;

import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;

class DrawingLineCache extends LruCache<String, DrawingLineEntity> {
	DrawingLineCache(BeanCacheManager manager, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, DrawingLineEntity value) {
		return value.getCacheSize();
	}
}
