/*
 * Routes finger-check results, posted as Messages, to FundsSumActivity on the Looper thread this
 * Handler was built on. what 1 and what 2 pass arg1 to the error and help handlers, and 3 closes
 * the check dialog and starts fetching fund details. 4 logs and toasts a failed match, and other
 * values are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FundDetailThread;

import app.common.log.AppLogger;

class FingerLoginHandler extends Handler {
    final FundsSumActivity activity;

    FingerLoginHandler(FundsSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.handleErrorCode(msg.arg1);
                break;
            case 3:
                if (activity.checkFingerDialog != null) {
                    activity.checkFingerDialog.dismiss();
                }
                AppLogger.enqueueLog("Trade",
                        "TradeLogin",
                        "指纹验证");

                // Only one FundDetailThread stays referenced: a live earlier one is interrupted
                // before activity.thread is replaced. Interrupt only signals that thread, so it
                // stops only if its code checks the flag.
                if (activity.thread != null && activity.thread.isAlive()) {
                    activity.thread.interrupt();
                }

                activity.thread = new FundDetailThread(activity,
                        activity.loginKey);
                activity.thread.start();
                activity.showProgressDialog(2);
                break;
            case 2:
                activity.handleHelpCode(msg.arg1);
                break;
            case 4:
                AppLogger
                        .enqueueLog("App",
                                "Setting",
                                activity
                                        .getResources()
                                        .getString(
                                                R.string.wrong_finger_insetting));
                activity.showMyCusttomToast(activity.getResources().getString(
                        R.string.wrong_finger_tryagain), 2000);

                break;
            default:
                break;
        }
    }
}
