/*
 * Handles the ignore button of the risk dialog for stop-loss/profit orders whose position no
 * longer exists: logs the choice under Trade/Condition and dismisses the dialog.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class StopLossRiskIgnoreListener implements DialogButtonListener {
    StopLossRiskIgnoreListener(BambooDorrazoService dorrazoService) {}

    @Override
    public void onButtonClick(View widget, View mainView, int initTabId, Dialog dialog) {
        AppLogger.logFrame("Trade", "Condition", "损盈单仓位不存在的风险揭示对话框:点击忽略");
        dialog.dismiss();
    }
}
