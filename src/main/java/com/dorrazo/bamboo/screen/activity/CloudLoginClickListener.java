/*
 * Handles a dialog button on the stop-loss order screen by opening a login screen, chosen by
 * TradeUtils.getHalfLoginFlag(). A value of 1 opens HalfScreenCloudLoginActivity. Any other value
 * opens DorraZoCloudWebViewAcitvity with the DorrazoLogin enter type and plays the forward
 * transition. Both paths pass 2 for login_from_where and backType.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class CloudLoginClickListener implements DialogButtonListener {
    final StopLossOrderActivity activity;

    CloudLoginClickListener(StopLossOrderActivity stopLossOrderActivity) {
        this.activity = stopLossOrderActivity;
    }

    @Override
    public void onDialogClick(View view, View btn, int type, Dialog dialog) {
        if (TradeUtils.getHalfLoginFlag() == 1) {
            Intent intent = new Intent(this.activity, HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            this.activity.startActivtyImpl(intent, false);
        } else {
            Intent intent2 = new Intent(this.activity, DorraZoCloudWebViewAcitvity.class);
            intent2.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent2.putExtra("login_from_where", 2);
            intent2.putExtra("backType", 2);
            this.activity.startActivtyImpl(intent2, false);
            this.activity.animationActivityGoNext();
        }
        // Reached on both paths, so the dialog closes only after the chosen screen has been
        // started.
        dialog.dismiss();
    }
}
