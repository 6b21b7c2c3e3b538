/*
 * On click, launches the QR code screen and then finishes the double-authentication activity, so
 * that screen is removed once the QR screen starts.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

 class DoubleAuthQrClickListener implements View.OnClickListener {
     final DoubleAuthenticateActivity activity;

     DoubleAuthQrClickListener(DoubleAuthenticateActivity doubleAuthenticateActivity) {
        this.activity = doubleAuthenticateActivity;
    }

    public void onClick(View v) {
        // The Intent is built from the trading service's static current context rather than from
        // the host activity, so that field must be set before any click.
        Intent intent = new Intent(BambooTradingService.currentContext, QRCodeActivity.class);
        this.activity.startActivtyImpl(intent, true);
        this.activity.finish();
    }
}
