package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/**
 * 被登出的提示框关闭后，需要交易登录的页面随之关闭并回到上一页。
 */
class LogoutDialogDismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity activity;

    LogoutDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
