/*
 * Reports the setting change, then acts only if fingerprint login is available. It either flips
 * the row's toggle directly or sends the user to the disclaimer screen with request code 5.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.FingerprintDisclaimerActivity;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;

import app.draw.util.common.AppUtils;

/**
 * Handles a tap on the fingerprint login row. Nothing changes when checkFingerprintAvailable returns
 * false.
 */
class FingerprintToggleClickListener implements View.OnClickListener {
    final SettingAdapter host;

    FingerprintToggleClickListener(SettingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The change is reported before the availability check, so it is recorded even when the
        // tap does nothing else.
        host.onSettingChanged("fingerprintLoginTurn");
        if (((ConfigSettingActivity) host.context).checkFingerprintAvailable(true, false)) {
            ToggleButtonDepth toggle = (ToggleButtonDepth) view.findViewById(R.id.toggle);
            // The agreement flag defaults to false, so a user with no stored answer goes to the
            // disclaimer instead of the toggle.
            if (AppUtils.getBoolean("agreeFingerprintDisclaimer", false)) {
                // Custom click mode is turned off before toggle() is called.
                toggle.setCustomClickMode(false);
                toggle.toggle();
            } else {
                // The disclaimer must be accepted before fingerprint login can be switched on
                Intent intent = new Intent(host.context, FingerprintDisclaimerActivity.class);
                intent.putExtra("from", "openFingerprint");
                ((ConfigSettingActivity) host.context).startActivityForResultImpl(intent, 5);
            }
        }
    }
}
