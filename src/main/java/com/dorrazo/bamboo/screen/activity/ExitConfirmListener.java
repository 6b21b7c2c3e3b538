/*
 * Confirms the exit prompt on the market screen: onConfirm dismisses the dialog and then exits
 * through the activity. onButtonClick first writes an operation log entry and then delegates to
 * onConfirm with the same arguments, so both paths end the same way.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class ExitConfirmListener implements DialogButtonListener {
final MarketOptionActivity activity;

ExitConfirmListener(MarketOptionActivity marketOptionActivity) {
	this.activity = marketOptionActivity;
}

@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
	dialog.dismiss();
	activity.exitBamboo();
}

    @Override
    public void onButtonClick(View dialogView, View buttonView, int buttonIndex, Dialog dialog) {
        AppLogger.enqueueLog("App", "Updata", "退出软件提示:退出");
        onConfirm(dialogView, buttonView, buttonIndex, dialog);
    }
}
