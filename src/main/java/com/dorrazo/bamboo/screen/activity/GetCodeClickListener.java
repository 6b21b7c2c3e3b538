/*
 * Handles the get-code button on the double authentication screen. For authentication type 1 with
 * applyTimes "1" it only shows a one-button dialog with the limit message. Otherwise it hands an
 * intent with request 62 to TraderManager. It then disables the button and starts a 60-step
 * countdown thread on the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.core.ui.widget.dialog.CustomDialog;
import lib.common.util.text.StringBuilderHelper;

import com.dorrazo.bamboo.R;

class GetCodeClickListener implements OnClickListener {
    final DoubleAuthenticateActivity activity;

    GetCodeClickListener(DoubleAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilderHelper.appendAndLog(StringBuilderHelper.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "_GCB:");
        TraderManager traderManager = null;
        // Both conditions must hold for the limit dialog; any other type or applyTimes value sends
        // a new request.
        if ((DoubleAuthenticateActivity.authenticateType == 1) && "1".equals(activity.applyTimes)) {
            final CustomDialog showToast = CustomDialog.createTextDialogWithOneButton(activity, activity.getString(R.string.custom_dialog_commontitle),
                    activity.getString(R.string.get_code_max), 1, activity.getString(R.string.sure),
                    new GetCodeDismissDialogListener(this));
            // The dialog's button is wired to GetCodeDismissDialogListener, which receives this
            // listener.
            showToast.showWithDepth();
        } else {
            final Intent reIntent = new Intent();
            reIntent.putExtra("request", 62);// 请求双重验证
            reIntent.putExtra("doubleAuthenticateSign", "2");
            // An exception from getInstance or handleIntent is caught here, and the button still
            // gets disabled and the countdown still starts.
            try {
                traderManager = TraderManager.getInstance();
                traderManager.handleIntent(reIntent);
            } catch (Exception e) {

            }
            activity.changeBtnState(activity.btnGetCode, false);
            // The count starts at 60 and is shown in brackets, e.g. the sent label followed by
            // "(60)".
            activity.getCodeCountNum = 60;
            activity.btnGetCode.setText(activity.getResources().getString(R.string.already_send) + "(" + activity.getCodeCountNum + ")");
            // CountdownThread is an inner class of the activity, so it is created through the
            // activity instance; a fresh thread replaces the stored one on each click.
            activity.timeThread = activity.new CountdownThread();
            activity.timeThread.start();
            AppLogger.enqueueLog("Trade", "TradeLogin", DoubleAuthenticateActivity.authenticateType + "双重验证-获取验证码");
        }
    }
}
