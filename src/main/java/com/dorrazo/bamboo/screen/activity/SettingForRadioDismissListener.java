/*
 * Dismiss listener that calls the activity's cancelTask whenever the dialog closes, whether by a
 * button or by cancelling it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

// 弹出框关闭监听事件
class SettingForRadioDismissListener implements DialogInterface.OnDismissListener {

    final SettingForRadioActivity activity;

    SettingForRadioDismissListener(final SettingForRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.cancelTask();
    }
}
