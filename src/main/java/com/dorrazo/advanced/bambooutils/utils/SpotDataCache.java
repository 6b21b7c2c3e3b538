/*
 * Keeps BeanCache values in an LRU cache whose capacity is counted by each value's spot data bean
 * size, not by entry count.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.util.LruCache;

import com.dorrazo.advanced.communication.market.struct.BeanCache;

class SpotDataCache extends LruCache<String, BeanCache> {
	SpotDataCache(BeanCacheManager manager, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, BeanCache value) {
		return value.getSpotDataBeanSize();
	}
}
