/*
 * Reacts only to messages whose what is 100. It lays out slider2 at the stored sliderLeft,
 * sliderTop, sliderRight and sliderBottom bounds, clears its animation and invalidates it so it
 * redraws at that position. Any other message is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

class ToggleLayoutHandler
        extends Handler {

    final ToggleButtonThreeDepth ToggleButtonThreeDepth;

    ToggleLayoutHandler(ToggleButtonThreeDepth ToggleButtonThreeDepth1) {
        ToggleButtonThreeDepth = ToggleButtonThreeDepth1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            ToggleButtonThreeDepth.slider2.
                    layout(ToggleButtonThreeDepth.sliderLeft,
                            ToggleButtonThreeDepth.sliderTop,
                            ToggleButtonThreeDepth.sliderRight,
                            ToggleButtonThreeDepth.sliderBottom);
            ToggleButtonThreeDepth.slider2.clearAnimation();
            ToggleButtonThreeDepth.slider2.invalidate();
        }
    }
}
