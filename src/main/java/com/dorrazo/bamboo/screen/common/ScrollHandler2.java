/*
 * Scrolls the order list smoothly over 200 ms by the pixel count in the message's "KeyItemHeight"
 * extra; without that key, Bundle.getInt yields 0 and nothing moves.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ScrollHandler2 extends Handler {
    final OrderListPanel.ExpandAdapter owner;

    ScrollHandler2(OrderListPanel.ExpandAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int itemHeight = bundle.getInt("KeyItemHeight");
        this.owner.listView.smoothScrollBy(itemHeight, 200);
    }
}
