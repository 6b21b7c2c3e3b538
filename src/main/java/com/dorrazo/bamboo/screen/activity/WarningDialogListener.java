package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * "Don't save" choice of the line-warning exit dialog. It drops the edits, returns to the market
 * only when backToMarket is set, and disables PanelHost.
 */
class WarningDialogListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;
    final boolean backToMarket;

    WarningDialogListener(WatchChartTakeOrderActivity activity, boolean backToMarket) {
        this.activity = activity;
        this.backToMarket = backToMarket;
    }

    @Override
    public void onButtonClick(View view, View eventSource, int event, Dialog dialog) {
        // Edits are discarded before any navigation.
        activity.warningManager.clearWarningState();
        if (backToMarket) {
            activity.backToMarket();
        }
        PanelHost.sEnabled = false;
        AppLogger.logOperate("Command|是否退出画线预警对话框：不保存并返回报价列表");
        dialog.dismiss();
    }
}
