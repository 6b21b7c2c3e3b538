/*
 * Forwards each broadcast it receives to the owning list activity's brocastInterface, and does
 * nothing when that field is null at delivery time.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseListReceiver extends BroadcastReceiver {
    final BaseListActivity activity;
    BaseListReceiver(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(this.activity.brocastInterface != null) {
            this.activity.brocastInterface.onReceive(context, intent);
        }
    }
}
