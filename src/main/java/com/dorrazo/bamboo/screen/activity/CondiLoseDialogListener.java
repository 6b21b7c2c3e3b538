/*
 * Handles the action of a dialog shown by CondiLoseBeforeActivity by starting a login screen, then
 * closing the dialog. TradeUtils.getHalfLoginFlag() picks the target: 1 opens
 * HalfScreenCloudLoginActivity, and any other value opens DorraZoCloudWebViewAcitvity with a
 * DorrazoLogin enter type and a forward transition animation. Both paths pass login_from_where and
 * backType as 2.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class CondiLoseDialogListener implements DialogButtonListener {
    final CondiLoseBeforeActivity activity;
    CondiLoseDialogListener(CondiLoseBeforeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(View dialogView, View dialogLayout, int ACTION, Dialog dialog) {
        Intent intent = null;
        if(TradeUtils.getHalfLoginFlag() == 1) {
            intent = new Intent(this.activity, HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            this.activity.startActivtyImpl(intent, false);
        } else {
            intent = new Intent(this.activity, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            this.activity.startActivtyImpl(intent, false);
            this.activity.animationActivityGoNext();
        }

        // Runs on both paths, after the new activity has been started.
        dialog.dismiss();
    }
}
