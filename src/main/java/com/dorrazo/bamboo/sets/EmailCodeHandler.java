/*
 * Drives the verification-code request of SettingEmailInforPushActivity on the looper of the
 * thread that creates it. Message 1 is a countdown tick, message 2 is a request timeout, and
 * message 3 is the server reply, which carries a JSON string under the "value" key.
 */
package com.dorrazo.bamboo.sets;

import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.R;

import org.json.JSONObject;

class EmailCodeHandler extends Handler
{
    final SettingEmailInforPushActivity activity;

    EmailCodeHandler(SettingEmailInforPushActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // Each tick shows the current count plus a fixed suffix on the button, then
                // decrements the count. Starting from 3, the button shows 3, 2, 1 and 0, and the
                // fifth tick, with the count at -1, re-enables the button and stops the timer.
                if (activity.countTimer < 0)
                {
                    activity.setButtonEnabled(true);
                    activity.stopTimerTask();
                }
                else
                {
                    activity.verificationCodeButton.setText((new StringBuilder(String.valueOf(activity.countTimer--))).append("\u79d2").toString());
                }
                break;

            case 2:
                activity.showToast(activity.getString(R.string.unlock_impose_overtime));
                AppLogger.enqueueLog("Trade", "Other", "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u5c1d\u8bd5");
                // A timeout cancels the pending request, the progress dialog and the timeout task
                // itself.
                activity.cancelCodeRequest();
                activity.cancelProgressDialog("\u8bf7\u6c42\u8d85\u65f6");
                activity.cancelTimeoutTask();
                break;

            case 3:
                activity.cancelProgressDialog("\u5e94\u7b54\u8fd4\u56de");
                activity.cancelCodeRequest();
                try
                {
                    // Only a true "Status" starts the countdown and focuses the code input; the
                    // server's "Message" is shown in either case. A missing key or bad JSON falls
                    // into the catch, which logs the error and shows a fixed failure message.
                    JSONObject json = new JSONObject(msg.getData().get("value").toString());
                    if (json.getBoolean("Status"))
                    {
                        activity.startCountdown();
                        activity.requestCodeInputFocus();
                    }
                    activity.showToast(json.getString("Message"));
                }
                catch (Exception e)
                {
                    AppLogger.logException("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\u89e3\u6790\u5f02\u5e38\uff1a", e, false);
                    activity.showToast(activity.getString(R.string.push_code_fail_waitting));
                }
                break;
        }
    }

}
