/*
 * Confirm callback of a permission explanation dialog on the market option screen. It closes the
 * dialog, then requests TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_GPS with request
 * code 6, which comes back to the activity's permission result callback.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 权限说明对话框确认监听器
 * <p>
 * 用户确认权限说明后关闭对话框并请求设备信息/定位权限（请求码 6）
 * </p>
 */
class PermissionDialogListener implements DialogButtonListener {

    /**
     * 保存外部类引用
     */
    final MarketOptionActivity activity;

    PermissionDialogListener(final MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(final View c, final View d, final int i, final Dialog dialog) {
        dialog.dismiss();
        activity.requestPermissions(TradingLoginActivity.PERMISSIONS_COLLECTION_DEVICEINFO_GPS, 6);
    }
}
