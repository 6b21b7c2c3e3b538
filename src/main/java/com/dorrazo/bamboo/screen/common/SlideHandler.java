/*
 * Finishes TabIndicator's slide. On message 1 it drops the indicator's translate animation and
 * sets its left margin to the current slot, where each slot is one fifth of the screen wide; other
 * message codes are ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class SlideHandler extends Handler {
    final TabIndicator owner;

    SlideHandler(TabIndicator tabIndicator) {
        this.owner = tabIndicator;
    }

    @Override
    public void handleMessage(Message message) {
        // Slide animation finished: pin the indicator under the selected tab.
        if (message.what == 1) {
            // Clearing first removes the fill-after translation, which would otherwise be applied
            // on top of the new margin.
            this.owner.indicator.clearAnimation();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.indicator.getLayoutParams();
            // The division happens first; for example, screenWidth 1080 and currentIndex 3 give
            // 216 * 3 = 648 px.
            layoutParams.leftMargin = (this.owner.screenWidth / 5) * this.owner.currentIndex;
            this.owner.indicator.setLayoutParams(layoutParams);
        }
    }
}
