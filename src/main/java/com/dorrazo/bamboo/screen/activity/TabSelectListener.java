/*
 * Opens the condition add/modify screen for the condition chosen in the tab layout, but only when
 * the trade session flag allows it. The chosen serial, the first index and type "2" are passed as
 * intent extras.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;

/**
 * Listener of the conditions tab layout.
 * Checks trade session status and starts the condition add/modify activity.
 */
class TabSelectListener implements CustomTabLayout.OnSortChangedListener {
    final ConditionInsertActivity activity;

    TabSelectListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(int firstIndex, int secondIndex) {
        // The screen opens only while TraderManager.isReconnecting is true. Otherwise the listener
        // logs and shows a toast that the trade channel is not connected.
        if (!TraderManager.isReconnecting) {
            AppLogger.enqueueLog("Trade", "Condition", "修改条件单失败，交易通道网络未连接");
            activity.showMyCusttomToast("交易通道网络未连接", 2000);
            return;
        }
        // Both indexes pick the condition serial, and only firstIndex is also sent, as "sailType".
        String mSail = activity.layoutConditions.getCondiSeral(firstIndex, secondIndex);
        Intent intent = new Intent(activity, ConditionAddAndModActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("sail", mSail);
        intent.putExtra("sailType", firstIndex);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
