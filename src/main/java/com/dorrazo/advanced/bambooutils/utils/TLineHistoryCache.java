/*
 * Keeps T-line history response boxes in an LRU cache whose capacity is counted by each box's byte
 * length, not by entry count.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.util.LruCache;

import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;

class TLineHistoryCache extends LruCache<String, TLineHistoryResBeanBox> {
	TLineHistoryCache(BeanCacheManager manager, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, TLineHistoryResBeanBox value) {
		return value.getByteLength();
	}
}
