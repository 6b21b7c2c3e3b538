/*
 * Drives the push-detection screen's timers and results on this handler's thread. Message 1 ticks
 * the detection countdown shown in the progress dialog, and 2 ticks the resend button's countdown.
 * Message 3 records a network failure, and 4 marks pass-through handling as done. Both countdowns
 * read and decrement the same activity field, countdown, so a tick of either kind moves the same
 * value.
 */
package com.dorrazo.bamboo.sets;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import app.draw.util.common.AppUtils;
import app.support.text.util.TextHelper;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class CloudPushHandler extends Handler {
    final SettingCloudInforPushActivity activity;

    CloudPushHandler(SettingCloudInforPushActivity settingCloudInforPushActivity) {
        this.activity = settingCloudInforPushActivity;
    }

    @Override
    public void handleMessage(Message message) {
        SettingCloudInforPushActivity settingCloudInforPushActivity;
        Resources resources;
        int colorId;
        int what = message.what;
        if (what == 1) {
            // detection countdown tick
            if (this.activity.countdown < 0) {
                this.activity.responseReceived = true;
                this.activity.cancelProgressDialog("推送功能检测超时");
                this.activity.failReason = TextHelper.appendStringAndResource(new StringBuilder(), this.activity.failReason, R.string.push_detection_timeout);
                this.activity.updateStatusView("-1", true);
                AppUtils.saveStringPref("is_push", "failed");
                // Both exits return before the decrement below, so countdown stays negative once
                // the timeout has been handled.
                if (this.activity.detectTimerTask != null) {
                    this.activity.detectTimerTask.cancel();
                    this.activity.detectTimerTask = null;
                    return;
                }
                return;
            }
            // For example, countdown 5 shows 5 seconds and becomes 4. The tick that shows 0 sets
            // -1, so the timeout fires one tick after 0 is shown.
            this.activity.progressDialog.setMessage(TextHelper.newStringBuilder("检测中请稍后(").append(this.activity.countdown).append("秒)").toString());
            this.activity.countdown = this.activity.countdown - 1;
        } else if (what == 2) {
            // resend button countdown tick
            if (this.activity.countdown < 0) {
                // The countdown is finished, so the resend label is restored and the button
                // re-enabled. Theme 1, which is also the default when no theme is saved, takes the
                // light text color and any other value takes the dark one.
                this.activity.manualDetectionButton1.setText(MyApplication.getAppContext().getResources().getString(R.string.push_resend_code));
                this.activity.manualDetectionButton1.setEnabled(true);
                Button button = this.activity.manualDetectionButton1;
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    settingCloudInforPushActivity = this.activity;
                    resources = settingCloudInforPushActivity.getResources();
                    colorId = R.color.color_white_f0f0f0;
                } else {
                    settingCloudInforPushActivity = this.activity;
                    resources = settingCloudInforPushActivity.getResources();
                    colorId = R.color.color_dark_414141;
                }
                button.setTextColor(resources.getColor(colorId));
                if (this.activity.manualTimerTask != null) {
                    this.activity.manualTimerTask.cancel();
                    this.activity.manualTimerTask = null;
                }
            } else {
                Button button2 = this.activity.manualDetectionButton1;
                // The remaining seconds are shown on the button before the decrement, so the
                // button is re-enabled on the tick after it shows 0.
                button2.setText(this.activity.countdown + "秒");
                this.activity.countdown = this.activity.countdown - 1;
            }
        } else if (what == 3) {
            // Network error. Sets passThroughHandled, closes the dialog, stops the timers, then
            // appends the network text to failReason before showing status -1.
            this.activity.passThroughHandled = true;
            this.activity.cancelProgressDialog("网络连接异常");
            this.activity.stopTimerTask();
            this.activity.failReason = TextHelper.appendStringAndResource(new StringBuilder(), this.activity.failReason, R.string.push_network_abnormal);
            this.activity.updateStatusView("-1", true);
        } else if (what == 4) {
            // Marks pass-through handling as done and cancels and clears any pending
            // delayedTimerTask.
            this.activity.passThroughHandled = true;
            if (this.activity.delayedTimerTask != null) {
                this.activity.delayedTimerTask.cancel();
                this.activity.delayedTimerTask = null;
            }
        }
    }
}
