/*
 * Handler that ignores every message and keeps no reference to the activity passed in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

class OptionVolatilityHandler extends Handler {
    OptionVolatilityHandler(OptionVolatilityActivity activity) {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
