/*
 * Dialog-button handler whose action is fixed by the dialog type given at construction. Type 1
 * starts ConditionInsertActivity and type 2 starts StopLossOrderActivity, both from
 * BambooTradingService.currentContext through startActivitySafely. The dialog is closed
 * afterwards.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.trade.login.TraderManager;
import app.dialog.DialogButtonListener;

class ConditionTypeDialogListener implements DialogButtonListener {
    final int dialogType;

    /**
     * The activity argument is not kept; only dialogType decides what a click does.
     */
    ConditionTypeDialogListener(BaseActivity activity, int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public void onButtonClick(View view, View button,
                  int index, Dialog dialog) {
        Intent intent;
        // Any type other than 1 or 2 starts nothing and only dismisses the dialog.
        switch (dialogType) {
            case 1:
                intent = new Intent(BambooTradingService.currentContext, ConditionInsertActivity.class);
                // isStockCondi is the inverse of TraderManager.sessionActive: true when no session
                // is active, false when one is.
                if (TraderManager.sessionActive) {
                    intent.putExtra("isStockCondi", false);
                } else {
                    intent.putExtra("isStockCondi", true);
                }

                AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
                break;
            case 2:
                intent = new Intent(BambooTradingService.currentContext, StopLossOrderActivity.class);
                if (TraderManager.sessionActive) {
                    intent.putExtra("isStockCondi", false);
                } else {
                    intent.putExtra("isStockCondi", true);
                }

                AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
                break;
        }
        dialog.dismiss();
    }
}
