package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Hands the quote boxes of a real-time quote broadcast to the contract list, which repaints its prices. */
class QuoteBroadcastReceiver extends BroadcastReceiver {

    final ManageContractsActivity activity;

    QuoteBroadcastReceiver(ManageContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList boxes = intent.getParcelableArrayListExtra("response");
        if (boxes != null) {
            activity.refresh(boxes);
        }
    }
}
