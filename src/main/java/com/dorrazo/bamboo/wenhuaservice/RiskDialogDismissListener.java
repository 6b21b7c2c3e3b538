/*
 * Dismiss listener that clears BambooDorrazoService.riskDialogShowing and logs the dismissal; the
 * service passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.DialogInterface;

import app.common.log.AppLogger;

/**
 * 损盈单仓位不存在的风险揭示对话框关闭监听
 */
class RiskDialogDismissListener implements DialogInterface.OnDismissListener {

    RiskDialogDismissListener(BambooDorrazoService service) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BambooDorrazoService.riskDialogShowing = false;
        AppLogger.enqueueLog("Trade", "Condition", "损盈单仓位不存在的风险揭示对话框:消失");
    }
}
