/*
 * Handles the "no" button of the favorite-contract management dialog by logging the choice under
 * App/Favorite and dismissing the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class FavoriteNoListener implements DialogButtonListener {
    FavoriteNoListener(ZiXuanDeleteAllListener listener) {
    }

    @Override
    public void onConfirm(View view, View dialogDetailView, int which, Dialog dialog) {
        AppLogger.enqueueLog("App", "Favorite", "自选合约管理提示对话框:用户选择-否");
        dialog.dismiss();
    }
}
