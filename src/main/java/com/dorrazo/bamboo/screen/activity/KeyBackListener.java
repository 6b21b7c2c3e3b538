/*
 * Handles the back-key release on a dialog of the condition add/modify screen. A showing input
 * popup is closed first and the event is consumed. Otherwise the stop-loss dialog is dismissed,
 * and if a stop-loss record exists its settings are copied onto the activity's fields.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.common.log.AppLogger;

/**
 * OnKeyListener for back key handling.
 * Hides the input popup, dismisses the stop-loss dialog and copies its settings back to the activity.
 */
class KeyBackListener implements DialogInterface.OnKeyListener {
    final ConditionAddAndModActivity activity;

    KeyBackListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled; every other key event falls through to false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // An error while checking or closing the popup is logged, and handling then moves on
            // to the stop-loss dialog as if no popup were showing.
            try {
                if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
                    activity.inputPopup.dismiss();
                    return true;
                }
            } catch (Exception e) {
                AppLogger.logException("隐藏输入法出错：", e, false);
            }
            if (activity.stopLossParamDialog != null && activity.stopLossParamDialog.isShowing()) {
                activity.stopLossParamDialog.dismiss();
            }
            // Eight values are copied: auto full stop, strategy type, the loss and profit order
            // types and their prices, and the assigned loss and profit prices taken from the
            // record's limit and stop-profit prices.
            if (activity.condiRecorForStopLossDlg != null) {
                activity.isAutoFullStop = activity.condiRecorForStopLossDlg.getIsAutoFullStop();
                activity.strategyTyp = activity.condiRecorForStopLossDlg.getStrategyType();
                activity.lossOrdtype = activity.condiRecorForStopLossDlg.getLossOrdtype();
                activity.profitOrdtype = activity.condiRecorForStopLossDlg.getProfitOrdtype();
                activity.lossOrdtypePrice = activity.condiRecorForStopLossDlg.getLossOrdtypePrice();
                activity.profitOrdtypePrice = activity.condiRecorForStopLossDlg.getProfitOrdtypePrice();
                activity.assignLossPrice = activity.condiRecorForStopLossDlg.getPcLossLimitPrice();
                activity.assignProfitPrice = activity.condiRecorForStopLossDlg.getPcStopProfitPrice();
            }
        }
        // Returning false, also after the stop-loss branch, leaves the dialog's default key
        // handling in effect.
        return false;
    }
}
