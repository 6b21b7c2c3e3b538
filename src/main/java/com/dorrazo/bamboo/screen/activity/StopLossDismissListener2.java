/*
 * Marks the stop-loss close prompt as shown on every dismissal of the popup, however it was
 * closed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class StopLossDismissListener2 implements PopupWindow.OnDismissListener {
    StopLossDismissListener2(CondiLoseModActivity activity) {}

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("stopLossClosePC");
    }
}
