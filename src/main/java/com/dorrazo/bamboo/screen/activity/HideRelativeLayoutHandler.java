/*
 * Handler that hides the activity's relativeLayout when it receives a message whose what is 0x02.
 * Messages with any other code leave the layout unchanged.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideRelativeLayoutHandler extends Handler {
    final MarketAccountWebViewActivity activity;

    HideRelativeLayoutHandler(MarketAccountWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == 0x02) {
            activity.relativeLayout.setVisibility(View.GONE);
        }
    }
}
