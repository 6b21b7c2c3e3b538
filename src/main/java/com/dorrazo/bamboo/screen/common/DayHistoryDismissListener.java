/*
 * Records in PromptConfig that the "DayHistoryTLine" prompt was shown, whenever its popup window
 * is dismissed.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class DayHistoryDismissListener implements PopupWindow.OnDismissListener {
    DayHistoryDismissListener(PopupManager manager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("DayHistoryTLine");
    }
}
