/*
 * Bounds drawing-line entries by the size each entity reports through getCacheSize, so maxSize is
 * counted in those units rather than entries.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.util.LruCache;

import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;

/**
 * 画线数据缓存
 */
class DrawingLineCache2 extends LruCache<String, DrawingLineEntity> {
    DrawingLineCache2(BeanCacheManager manager, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, DrawingLineEntity value) {
        return value.getCacheSize();
    }
}
