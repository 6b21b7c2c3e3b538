/*
 * Click handler that starts fingerprint authentication, but only when the adapter's context is a
 * ConfigSettingActivity; with any other context the click does nothing.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class ConfigSettingClickListener implements View.OnClickListener {

    final SettingAdapter adapter;

    ConfigSettingClickListener(final SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(adapter.context instanceof ConfigSettingActivity) {
            ((ConfigSettingActivity)adapter.context).startFingerprintAuth();
        }
    }
}
