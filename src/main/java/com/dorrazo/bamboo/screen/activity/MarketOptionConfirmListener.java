/*
 * On confirm, logs out through BambooUtil.logout and clears TraderManager.isReconnecting. It then
 * reloads the menu adapter, refreshes the note status and dismisses the dialog. Last, it calls
 * TradeConditionSync.logFuncTimes(14).
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.dialog.DialogButtonListener;

/**
 * 对话框确认按钮的点击事件
 */
class MarketOptionConfirmListener implements DialogButtonListener {
    final MarketOptionActivity activity;

    MarketOptionConfirmListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View button, int index, Dialog dialog) {
        // 用户点击确认则退出并刷新菜单状态
        BambooUtil.logout(activity, true);
        TraderManager.isReconnecting = false;
        activity.adapterForMenu.reload();
        activity.newNoteChangeStatus();
        dialog.dismiss();
        TradeConditionSync.logFuncTimes(14);
    }
}
