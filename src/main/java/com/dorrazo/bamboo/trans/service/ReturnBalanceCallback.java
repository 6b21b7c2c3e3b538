/*
 * Dismiss callback that, once the mini toast with its own id closes, unregisters itself and shows
 * the additional notice for the stored balance bean.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.bamboo.screen.common.MiniToastManager;

class ReturnBalanceCallback implements MiniToastManager.DismissCallback {
    final TradeMessageHandler owner;
    final int dialogId;
    final FixReturnBalanceResBean balanceBean;

    ReturnBalanceCallback(TradeMessageHandler handler, int id, FixReturnBalanceResBean bean) {
        this.owner = handler;
        this.dialogId = id;
        this.balanceBean = bean;
    }

    @Override
    public void onDismiss(int dismissId) {
        if (dismissId != -1) {
            if (dismissId == this.dialogId) {
                // It is unregistered before the notice is shown, so a later dismiss cannot run
                // this again; -1 and other ids are ignored.
                MiniToastManager.getInstance().clearDismissCallback();
                owner.showAddedNotice(balanceBean, false);
            }
        }
    }
}
