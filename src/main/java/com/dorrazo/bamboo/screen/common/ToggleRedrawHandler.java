/*
 * On message what 100, moves the toggle button's slider to its stored thumb bounds, clears its
 * animation and invalidates it. Other messages are ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

class ToggleRedrawHandler extends Handler
{
    final ToggleButtonDepth toggleButton;

    ToggleRedrawHandler(ToggleButtonDepth toggleButton)
    {
        this.toggleButton = toggleButton;
    }
    

    @Override
    public void handleMessage(Message m)
    {
        if (m.what == 100)
        {
            // The thumb bounds are read when the message is handled, not when it was sent.
            this.toggleButton.slider.layout(this.toggleButton.thumbLeft, this.toggleButton.thumbTop,
                    this.toggleButton.thumbRight, this.toggleButton.thumbBottom);
            this.toggleButton.slider.clearAnimation();
            this.toggleButton.slider.invalidate();
        }

    }
}
