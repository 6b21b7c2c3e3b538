package com.dorrazo.bamboo.common.util;

import android.os.Handler;
import android.os.Message;

/**
 * Only message 0 is handled and it calls updateForegroundState(false). Other messages are ignored.
 */
final class UiHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            AppForegroundUtil.updateForegroundState(false);
        }
    }
}
