package com.dorrazo.bamboo.screen.common.wheel;

/**
 * wheel scrolled listener interface.
 * <p>
 * wheel滚动监听器接口
 *
 *
 */
public interface OnWheelScrollListener {
    /**
     * 用来表示滚动开始了
     * 
     * @param wheel
     *            这个wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 用来表示滚动的完成。
     * 
     * @param wheel
     *            这个wheel
     */
    void onScrollingFinished(WheelView wheel);
}
