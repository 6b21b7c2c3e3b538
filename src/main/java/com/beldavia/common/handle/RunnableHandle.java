package com.beldavia.common.handle;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程执行
 */
public class RunnableHandle extends Handler {

    public RunnableHandle() {
        super(Looper.getMainLooper());
    }
}
