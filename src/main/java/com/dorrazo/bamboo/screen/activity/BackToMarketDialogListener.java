/*
 * Handles the dialog button that leaves chart-line order entry without saving. The drawn lines are
 * cleared, the activity goes back to the market list, the static PanelHost.sEnabled flag is
 * cleared, and the dialog is dismissed last.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.screen.common.PanelHost;

/** Button listener: return to market view without saving. */
class BackToMarketDialogListener implements DialogButtonListener {
    private final WatchChartTakeOrderActivity activity;

    BackToMarketDialogListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View root, int which, Dialog dialog) {
        activity.drawLineManager.clearDrawLine();
        activity.backToMarket();
        PanelHost.sEnabled = false;
        AppLogger.logOperate("Command|是否退出画线下单对话框：不保存并返回报价列表");
        dialog.dismiss();
    }
}
