/*
 * On click, when the notify bar has a handler, sets TradeConditionSync.pendingCancel, posts the
 * bar's messageWhat and stops the notification ring. With no handler the click does nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.common.util.NotificationUtil;

class RefreshClickListener implements View.OnClickListener {
    final NotifyBar owner;

    RefreshClickListener(NotifyBar notifyBar) {
        owner = notifyBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.handler != null) {
            TradeConditionSync.pendingCancel = true;
            owner.handler.sendEmptyMessage(owner.messageWhat);
            NotificationUtil.stopRing(owner.context);
        }
    }
}
