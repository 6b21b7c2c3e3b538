/*
 * Refreshes the notation view's count when a broadcast's responseKey extra equals the view's mode.
 * A missing extra reads as 0, so it matches only when mode is 0.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotationReceiver extends BroadcastReceiver {
    final NotationView notationView;
    NotationReceiver(NotationView me) { notationView = me; }

    @Override
    public void onReceive(Context context, Intent intent) {
        int responseKey = intent.getIntExtra("responseKey", 0);
        if (responseKey == notationView.mode) {
            notationView.refreshCount();
        }
    }
}
