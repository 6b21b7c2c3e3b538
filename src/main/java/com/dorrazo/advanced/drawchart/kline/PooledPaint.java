/*
 * Paint subclass recycled through a shared pool of up to 15 instances: obtain hands out a pooled
 * or new paint with left text alignment, and recycle resets it and returns it to the pool.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;

public class PooledPaint extends Paint {
    private static final androidx.core.util.Pools.SynchronizedPool<PooledPaint> pool = new androidx.core.util.Pools.SynchronizedPool<>(15);
    public static boolean poolEnabled = true;

    public static PooledPaint obtain() {
        if (!poolEnabled) {
            return new PooledPaint();
        }
        PooledPaint acquire = pool.acquire();
        if (acquire == null) {
            acquire = new PooledPaint();
        }
        acquire.setTextAlign(Paint.Align.LEFT);
        return acquire;
    }

    public void recycle() {
        // When poolEnabled is false, recycle does nothing; either way, the paint must not be used
        // after recycling.
        if (poolEnabled) {
            reset();
            pool.release(this);
        }
    }
}
