/*
 * Focus listener that selects all text in the fragment's phoneEdit field whenever it gains focus,
 * so typing replaces the previous number; losing focus does nothing.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import app.common.log.AppLogger;

class FocusSelectAllListener implements View.OnFocusChangeListener {

    final BillAnalysisFeedbackFragment fragment;

    FocusSelectAllListener(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Failures are logged without rethrowing so they do not escape the focus callback.
            try {
                this.fragment.phoneEdit.selectAll();
            } catch (Exception e) {
                AppLogger.logException("上传日志手机号输入框获得焦点报错", e, false);
            }
        }
    }
}
