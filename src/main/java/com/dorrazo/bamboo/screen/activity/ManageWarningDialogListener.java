/*
 * Button handler for the too-many-warnings dialog on the market option screen: it dismisses the
 * dialog, logs the choice, and opens the screen for managing warned contracts with the forward
 * transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class ManageWarningDialogListener implements
        DialogButtonListener {
    ManageWarningDialogListener(MarketOptionActivity mActivity) {
        activity = mActivity;
    }

    final MarketOptionActivity activity;

    @Override
    public void onButtonClick(View contentView, View customerView,
            int itemIndex, Dialog dialog) {
        // 管理预警界面
        dialog.dismiss();
        AppLogger.enqueueLog("App", "Warning", "预警过多提示:进行管理界面");
        Intent width_azero = new Intent(activity,
                ManageWarningContractsActivity.class);
        activity.startActivtyImpl(width_azero, false);
        activity.animationActivityGoNext();

    }
}
