/*
 * Declares a receive callback that takes a context and an intent, plus one shared string key
 * constant.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;

public interface BrocastInterface {
    String BROCASTRECEIVER_TYPE = "BrocastReceiver_Type";

    void onReceive(Context context, Intent intent);
}
