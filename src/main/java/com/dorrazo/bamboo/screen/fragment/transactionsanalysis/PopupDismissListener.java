/*
 * When the feedback popup closes, marks the "BillReportFeedBack" prompt as shown. It then shows
 * the share guide only if the report fragment is still visible.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TransactionsAnalysisReportFragment fragment;

    PopupDismissListener(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("BillReportFeedBack");
        if (this.fragment.isVisible()) {
            this.fragment.showShareGuide();
        }
    }
}
