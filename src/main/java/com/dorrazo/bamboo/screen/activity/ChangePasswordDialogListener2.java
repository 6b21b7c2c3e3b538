/*
 * Confirm callback for a dialog on the watch-chart screen that opens ModifyPasswordActivity. The
 * intent carries the CHANGEACCOUNTACT value under FROM_FLAG and is started for a result with
 * request code 11. The forward transition plays before the dialog is dismissed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

/*
 * 点击对话框按钮，跳转到修改密码界面
 */
class ChangePasswordDialogListener2 implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    ChangePasswordDialogListener2(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view, View view2, int i, Dialog dialog) {
        Intent intent = new Intent(this.activity, ModifyPasswordActivity.class);
        intent.putExtra(ModifyPasswordActivity.FROM_FLAG, ModifyPasswordActivity.CHANGEACCOUNTACT);
        this.activity.startActivityForResultImpl(intent, 11);
        this.activity.animationActivityGoNext();
        dialog.dismiss();
    }
}
