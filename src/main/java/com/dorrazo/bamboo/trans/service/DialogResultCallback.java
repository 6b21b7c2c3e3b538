/*
 * Dismiss callback that waits for the mini toast with its own id to close, then clears the
 * handler's notice-showing flag.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.bamboo.screen.common.MiniToastManager;

class DialogResultCallback implements MiniToastManager.DismissCallback {
    final TradeMessageHandler owner;
    final int dialogId;

    DialogResultCallback(TradeMessageHandler handler, int id) {
        this.owner = handler;
        this.dialogId = id;
    }

    @Override
    public void onDismiss(int dismissId) {
        // An id of -1 and any other id are ignored; on a match the callback unregisters itself, so
        // it acts once.
        if (dismissId != -1) {
            if (dismissId == this.dialogId) {
                owner.hasNoticeShowing = false;
                MiniToastManager.getInstance().clearDismissCallback();
            }
        }
    }
}
