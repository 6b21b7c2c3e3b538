/*
 * Records the "HistoryReport" prompt as shown through PromptConfig when the watched popup closes;
 * the PopupManager argument is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class HistoryReportDismissListener implements PopupWindow.OnDismissListener {
    HistoryReportDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("HistoryReport");
    }
}
