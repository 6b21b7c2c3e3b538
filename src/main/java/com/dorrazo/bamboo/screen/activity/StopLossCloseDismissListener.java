/*
 * When the popup is dismissed, records through PromptConfig that the "stopLossClosePC" prompt has
 * been shown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class StopLossCloseDismissListener implements PopupWindow.OnDismissListener {

    StopLossCloseDismissListener(CondiLoseAddActivity activity) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("stopLossClosePC");
    }
}
