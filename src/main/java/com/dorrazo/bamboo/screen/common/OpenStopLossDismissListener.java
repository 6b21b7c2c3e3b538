/*
 * Marks the "OpenAndStopLoss" prompt as shown once its popup is dismissed. The PopupManager passed
 * in is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class OpenStopLossDismissListener implements PopupWindow.OnDismissListener {
    OpenStopLossDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("OpenAndStopLoss");
    }
}
