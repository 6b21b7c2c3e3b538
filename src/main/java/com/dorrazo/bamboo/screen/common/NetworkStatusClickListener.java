/*
 * Click handler for the network status prompt. It stops the ring when a send is pending, and
 * clears the pending-modify flag and schedules NetworkStatusClearTask three seconds later. It
 * stops MotionReminder listening on every click.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.view.View;

import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import app.trade.util.TradeConditionSync;

class NetworkStatusClickListener implements View.OnClickListener {
    final StatusPromptLayout owner;

    NetworkStatusClickListener(StatusPromptLayout view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (TradeConditionSync.pendingSend) {
            NotificationUtil.stopRing(owner.context);
        }
        if (TradeConditionSync.pendingModify) {
            TradeConditionSync.pendingModify = false;
            // new Handler() binds to the looper of the thread running onClick, so the clear task
            // later runs on that same UI thread.
            new Handler().postDelayed(new NetworkStatusClearTask(this), 3000);
        }
        MotionReminder.stopListening();
    }
}
