/*
 * Reacts to timer messages for the ad page. On the web-view timeout message, the close-button flag
 * is raised before refreshWebViewBtn runs, so the refresh happens with the flag already set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

/** Handles messages for the ad WebView; message 2 shows the close button. */
class DorrazoADHandler extends Handler {
    private final DorrazoADActivity activity;
    DorrazoADHandler(DorrazoADActivity activity) { this.activity = activity; }
    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (msg.arg1 > 0) {
            } else {
            }
            break;
        case DorrazoADActivity.MSG_VEBVIEW_OUTTIME:
            activity.isShowCloseBtn = true;
            activity.refreshWebViewBtn();
            break;
        default: break;
        }
    }
}
