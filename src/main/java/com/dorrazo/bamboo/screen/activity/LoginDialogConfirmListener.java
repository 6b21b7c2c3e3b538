/*
 * Confirm handler of the login prompt on the condition insert screen. It opens either the
 * half-screen cloud login or the web login, both tagged with login_from_where 2 and backType 2,
 * then dismisses the dialog. TradeUtils.getHalfLoginFlag decides the choice: 1 selects
 * half-screen, and any other value selects the web view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 登录提示对话框确认监听器
 * <p>
 * 用户确认登录提示时根据半屏登录标志跳转到对应的登录页面，并关闭对话框
 * </p>
 */
class LoginDialogConfirmListener implements DialogButtonListener {

    /**
     * 保存外部类引用
     */
    final ConditionInsertActivity activity;

    LoginDialogConfirmListener(final ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(final View button, final View triggerView, final int direction, final Dialog dialog) {
        if (TradeUtils.getHalfLoginFlag() == 1) {
            //半屏
            Intent intent = new Intent(activity, HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            // Unlike the web branch, this path plays no forward animation.
            activity.startActivtyImpl(intent, false);
        } else {
            Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        }
        // The dialog is dismissed after the start request in both branches.
        dialog.dismiss();
    }
}
