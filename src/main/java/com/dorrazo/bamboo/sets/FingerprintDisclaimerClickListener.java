/*
 * Click handler that opens the fingerprint disclaimer screen with from=openFingerprint and request
 * code 5. It assumes host.context is a ConfigSettingActivity, because the cast throws otherwise.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.FingerprintDisclaimerActivity;

class FingerprintDisclaimerClickListener implements View.OnClickListener {
    final SettingAdapter host;

    FingerprintDisclaimerClickListener(SettingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.context, FingerprintDisclaimerActivity.class);
        intent.putExtra("from", "openFingerprint");
        ((ConfigSettingActivity) host.context).startActivityForResultImpl(intent, 5);
    }
}
