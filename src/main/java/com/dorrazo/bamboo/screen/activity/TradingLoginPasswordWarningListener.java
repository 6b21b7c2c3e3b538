/*
 * Confirm button of the password security prompt at trading login. It logs the choice, opens
 * ModifyPasswordActivity marked as coming from trading login, plays the forward animation and
 * dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

class TradingLoginPasswordWarningListener implements DialogButtonListener {

    final TradingLoginActivity activity;

    TradingLoginPasswordWarningListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|")
                .append(activity.ACTIVITY_FLAG).append(activity.ACTIVITY_FLAG)
                .append("_修改密码安全提示: 确定").toString());
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        // FROM_FLAG set to TRLOGINACT tells ModifyPasswordActivity which screen opened it.
        intent.putExtra(ModifyPasswordActivity.FROM_FLAG, ModifyPasswordActivity.TRLOGINACT);
        // Started for a result with request code 3, so TradingLoginActivity is called back when
        // the password screen returns.
        activity.startActivityForResultImpl(intent, 3);
        activity.animationActivityGoNext();
        dialog.dismiss();
    }
}
