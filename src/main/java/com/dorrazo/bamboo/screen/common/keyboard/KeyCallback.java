package com.dorrazo.bamboo.screen.common.keyboard;

/**
 * 输入回调
 */
public interface KeyCallback {
    /**
     * 点击完成按钮
     * @param code
     */
    void onDoneKey(int code);
}
