/*
 * Handler that runs changeContractAfter on the activity when it receives message 0, on the looper
 * of the thread that created it; other message codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

class OptionVolatilityHandler2 extends Handler {
    final OptionVolatilityActivity activity;

    OptionVolatilityHandler2(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.changeContractAfter();
            default:
        }
    }
}
