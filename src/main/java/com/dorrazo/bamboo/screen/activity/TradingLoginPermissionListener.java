/*
 * Dialog button handler for the login screen: any button closes the dialog and then requests the
 * permissions in TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_GPS with request code 4.
 * The login activity's permission callback then receives the result.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.dialog.DialogButtonListener;

/**
 * 登录界面权限申请对话框按钮监听
 */
class TradingLoginPermissionListener implements DialogButtonListener {

    final TradingLoginActivity activity;

    TradingLoginPermissionListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(View dialogView, View dialogView1, int which, Dialog dialog) {
        dialog.dismiss();
        // 申请权限
        ActivityCompat.requestPermissions(activity, TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_GPS, 4);
    }
}
