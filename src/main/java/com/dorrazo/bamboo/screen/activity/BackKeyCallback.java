/*
 * Receives a value from the JavaScript bridge and stores it in the activity's
 * fromServerBackKeyDown field, replacing any earlier value.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.js.JsBridge;

class BackKeyCallback implements JsBridge.JsCallback {
    final FuturesRingActivity activity;

    BackKeyCallback(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(String value) {
        this.activity.fromServerBackKeyDown = value;
    }
}
