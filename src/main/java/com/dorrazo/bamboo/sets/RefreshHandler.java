/*
 * Handler on the creating thread's looper that redraws the adapter for any message, ignoring its
 * what code and payload.
 */
package com.dorrazo.bamboo.sets;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final SettingAdapter adapter;

    RefreshHandler(final SettingAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        adapter.notifyDataSetChanged();
    }
}
