package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import app.dialog.DialogButtonListener;

/**
 * 确认退出交易：登出后关闭对话框和本界面
 */
class LoginOffConfirmListener implements DialogButtonListener {
    final SelectTradingAccountActivity activity;

    LoginOffConfirmListener(SelectTradingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
        AppConstants.manualLogout = true;
        BambooUtil.logout(activity, true);
        dialog.dismiss();
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
