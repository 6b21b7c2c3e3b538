package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * 密码对话框的返回键：收起自定义键盘、对话框和系统键盘，返回键总被消费
 */
class PasswordDialogKeyListener implements DialogInterface.OnKeyListener {
    final SelectTradingAccountActivity activity;

    PasswordDialogKeyListener(SelectTradingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (activity.putPwdDialog != null && activity.putPwdDialog.isShowing()) {
            if (activity.customKeyBoard != null && activity.customKeyBoard.isShowing()) {
                activity.customKeyBoard.dismiss();
            }
            activity.putPwdDialog.dismiss();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
        }
        return true;
    }
}
