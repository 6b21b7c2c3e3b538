/*
 * Confirm-button handler for the exit prompt on the market screen. It logs the user's choice to
 * exit and then calls exitBamboo on the activity, without dismissing the dialog itself.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class MarketExitConfirmListener implements DialogButtonListener {
    final MarketOptionActivity activity;

    MarketExitConfirmListener(MarketOptionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm(View clickView, View btn, int tag, Dialog dialog) {
        AppLogger.enqueueLog("App", "Other", "退出软件提示:退出");
        activity.exitBamboo();
    }
}
