/*
 * Reacts to the account-select popup closing: it resets the activity's turn background, drops its
 * reference to the dialog, and logs the user out unless a reconnect or login is under way.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.trading.TradeState;
import android.widget.PopupWindow;

import app.connect.handler.QuoteConnectionMonitor;
import app.trade.login.TraderManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class AccountDialogDismissListener implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    AccountDialogDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setTurnBg(false);
        activity.accountSelectDialog = null;
        // All three flags must be false to log out, so closing the popup during any reconnect or
        // login leaves the session in place.
        if(!TraderManager.isReconnecting && !QuoteConnectionMonitor.isReconnectPending() && !TradeState.loggingIn) {
            BambooUtil.logout(activity, true);
            activity.loginOFF();
        }
    }
}
