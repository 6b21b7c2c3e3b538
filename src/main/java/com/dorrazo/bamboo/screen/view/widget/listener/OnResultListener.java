package com.dorrazo.bamboo.screen.view.widget.listener;

/** 控件关闭或完成时的回调，result 为控件自身 */
public interface OnResultListener {
    void onResult(Object result);
}
