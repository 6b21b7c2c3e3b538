/*
 * Handles the cancel button of the password-safety prompt on the trading login screen. It logs the
 * choice and sets the static flags so the prompt is skipped and no longer needed. It then logs the
 * user out and closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class PasswordWarningCancelListener implements DialogButtonListener {
    final TradingLoginActivity activity;

    PasswordWarningCancelListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view, View clickedView, int which, Dialog dialog) {
        StringBuilder builder = AppUtils.startBuilder("Command|");
        builder.append(this.activity.ACTIVITY_FLAG);
        AppUtils.appendAndLog(builder, this.activity.ACTIVITY_FLAG, "_修改密码安全提示: 取消");
        // Both flags are set before logout, so any code that reads them afterwards sees the hint
        // as handled.
        AppConstants.skipPasswordSafetyHint = true;
        AppConstants.needPasswordSafetyHint = false;
        BambooUtil.logout(this.activity, false);
        dialog.dismiss();
    }
}
