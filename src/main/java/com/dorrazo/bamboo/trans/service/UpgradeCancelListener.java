package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 版本过期对话框的“立即升级”按钮：对话框保持显示，按钮改为获取升级文件中并开始获取
 */
class UpgradeCancelListener implements DialogButtonListener {
    final BambooTradingService service;

    UpgradeCancelListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        service.showVersionExpiredDialog();
    }
}
