/*
 * Drives the countdown on the disclaimer dialog's button from messages whose what is -1, reading a
 * status int under the key "myCountDownStatue". Status 1 shows the remaining seconds and
 * decrements the activity's counter; status 0 ends the countdown by making the button clickable
 * with its final label.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

//免责声明对话框的倒计时
class CountDownHandler extends Handler {

    final DisclaimerDialogActivity activity;

    CountDownHandler(DisclaimerDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        // Messages with any other what, and statuses other than 0 or 1, change nothing.
        if (msg.what == -1) {// countDown
            int countdownFlag = b.getInt("myCountDownStatue");// 得到当前倒计时的状态
            if (countdownFlag == 0) {
                activity.button.setClickable(true);
                // Theme 1, the default when nothing is saved, uses white text; any other theme
                // uses the dark gray.
                activity.button.setTextColor(
                        ThemePrefs.getIntValue("theme", 1) == 1 ?
                                activity.getResources().getColor(R.color.color_white) :
                                activity.getResources().getColor(R.color.color_dark_414141)
                );
                activity.button.setText("我知道了");
            } else if (countdownFlag == 1) {
                // Post-decrement shows the current value first: countDownTime 5 displays 5 seconds
                // and leaves 4 for the next tick.
                activity.button.setText(AppUtils.newStringBuilder("我知道了（")
                        .append(activity.countDownTime--).append("秒）")
                        .toString());
            }
        }
    }
}
