package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * Handles the "don't save" choice: resets the host, sets PanelHost.sEnabled to false,
 * logs the choice, dismisses the dialog and then sends the finish message.
 */
class QuitLineConfirmListener implements DialogButtonListener {
    final DrawLineConditionManager host;

    QuitLineConfirmListener(DrawLineConditionManager host) {
        this.host = host;
    }

    @Override
    public void onButtonClick(View v, View alertdialogview, int position, Dialog dialog) {
        host.reset();

        PanelHost.sEnabled = false;
        AppLogger.logEvent("Trade", "Condition", "是否退出画线下单对话框：不保存");
        dialog.dismiss();
        host.sendFinishMessage();
    }
}
