/*
 * Records in PromptConfig that the "BillReportFeedBack" prompt was shown, each time its popup
 * window is dismissed.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class BillReportDismissListener2 implements PopupWindow.OnDismissListener {
    BillReportDismissListener2(PopupManager manager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("BillReportFeedBack");
    }
}
