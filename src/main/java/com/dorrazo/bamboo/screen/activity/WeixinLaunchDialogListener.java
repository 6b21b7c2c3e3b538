/*
 * Handles the dialog button that launches the app with the package name given in the code. It
 * closes the dialog, sets goToWeixin and starts the app's launch intent with the scanner-shortcut
 * extra. If any step throws, goToWeixin is cleared, a toast is shown and the flow moves on to
 * DoubleAuthenticateActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

class WeixinLaunchDialogListener implements DialogButtonListener {

    final SaveQrClickListener listener;

    WeixinLaunchDialogListener(SaveQrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View convertView, View clickView, int index, Dialog dialog) {
        // The dialog is dismissed first, so it is closed on both the success and failure paths.
        dialog.dismiss();
        try {
            // Set before launching, and reset to false in the failure path.
            listener.activity.goToWeixin = true;
            Intent intent = listener.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            listener.activity.startActivity(intent);
        } catch (Exception e) {
            listener.activity.showMyCusttomToast("无法正确打开微信客户端", 2000);
            listener.activity.goToWeixin = false;
            Intent intent = new Intent(listener.activity, DoubleAuthenticateActivity.class);
            // The verification screen is asked to request a verification code.
            intent.putExtra("isReqVerificationCode", true);
            listener.activity.startActivtyImpl(intent, true);
            // Calling finish() after starting the new screen replaces the current one rather than
            // stacking on top of it.
            listener.activity.finish();
            listener.activity.animationActivityGoNext();
        }
    }
}
