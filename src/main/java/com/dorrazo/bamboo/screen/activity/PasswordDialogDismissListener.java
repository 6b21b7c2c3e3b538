package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/**
 * 密码对话框关闭时一并收起自定义键盘
 */
class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    final SelectTradingAccountActivity activity;

    PasswordDialogDismissListener(SelectTradingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.customKeyBoard != null && activity.customKeyBoard.isShowing()) {
            activity.customKeyBoard.dismiss();
        }
    }
}
