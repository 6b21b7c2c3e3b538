package com.dorrazo.bamboo.screen.view.picker.listener;

import android.view.View;

/** 选择器的自定义布局加载完成后回调，用来绑定布局里的按钮 */
public interface ViewReadyCallback {
    void onViewReady(View view);
}
