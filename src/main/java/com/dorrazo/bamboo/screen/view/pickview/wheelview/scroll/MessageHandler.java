/*
 * Runs wheel actions on the handler's thread, picked by message code. One code redraws the
 * WheelView, one starts a smooth scroll with the FLING action, and one reports the current item as
 * selected; any other code is ignored.
 */
package com.dorrazo.bamboo.screen.view.pickview.wheelview.scroll;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.screen.view.pickview.wheelview.WheelView;

/**
 * 消息处理
 */
public final class MessageHandler extends Handler {

    /**
     * The codes are plain ints; senders such as ScrollTask post them with sendEmptyMessage and no
     * payload.
     */
    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;// 重绘
    public static final int WHAT_SMOOTH_SCROLL = 2000;// 平滑滚动
    public static final int WHAT_ITEM_SELECTED = 3000;// 选中item

    private final WheelView wheelView;

    public MessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE_LOOP_VIEW:
                wheelView.invalidate();
                break;

            case WHAT_SMOOTH_SCROLL:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            case WHAT_ITEM_SELECTED:
                wheelView.onItemSelected();
                break;
        }
    }
}
