/*
 * Dialog button handler for leaving the app. Instead of finishing MarketOptionActivity, it
 * dismisses the dialog, logs a background-run entry and launches the home screen, so the app keeps
 * running behind the launcher.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class MarketOptionExitListener implements DialogButtonListener {
    final MarketOptionActivity activity;

    MarketOptionExitListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override // app.dialog.DialogButtonListener
    public void onDialogClick(View mDialogView, View mClickedView, int which, Dialog mShowingDialog) {
        mShowingDialog.dismiss();
        AppLogger.enqueueLog("App", "Other", "退出软件提示:后台运行");
        // A MAIN action with the HOME category resolves to the device's launcher, which is what
        // moves this app to the background.
        Intent intent = new Intent("android.intent.action.MAIN");
        // NEW_TASK lets the home screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        this.activity.startActivity(intent);
    }
}
