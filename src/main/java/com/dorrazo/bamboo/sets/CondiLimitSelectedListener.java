package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 通知权限未开启提示框的"去设置"按钮：打开本应用的系统设置页
 */
class CondiLimitSelectedListener implements DialogButtonListener {
    final PushSettingClickListener2 host;

    CondiLimitSelectedListener(PushSettingClickListener2 host) {
        this.host = host;
    }

    @Override
    public void onButtonClick(View dialogView, View view, int which, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击去设置");
        AppHelper.openAppSettings(host.activity);
    }
}
