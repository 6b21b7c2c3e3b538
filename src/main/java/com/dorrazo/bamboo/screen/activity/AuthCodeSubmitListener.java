/*
 * Checks the SMS code typed on the authentication screen against the code the activity expects. An
 * empty entry only warns and logs. A match sets activity.authResult to 1 and a mismatch sets it to
 * 0; in both cases this happens before sendRequest(48).
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.core.common.UserPrefs;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Listener for submit button click
 */
class AuthCodeSubmitListener implements View.OnClickListener {
    final NoteAuthenticActivity activity;
    AuthCodeSubmitListener(NoteAuthenticActivity activity) { this.activity = activity; }

    @Override public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "_VB");
        
        String passCode = activity.edtPassCode.getText().toString();
        if (passCode==null || "".equals(passCode)) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseInput_auth_code), 2000);
            AppLogger.enqueueLog("Trade","TradeLogin","交易登录短信验证：用户未输入验证码");
        } else {
            // The comparison is exact, with no trimming, so " 1234" does not match "1234".
            if (passCode.equals(activity.authCode)) {
                activity.authResult = 1;
                AppLogger.enqueueLog("Trade","TradeLogin","交易登录短信验证：验证成功");
                //Save user mobile information
                UserPrefs.saveStringPref(activity.futurestype, activity.phoneNum);
                activity.sendRequest(48);
                
                // Only a successful check schedules the finishing task, on the shared AppConstants
                // timer.
                FinishResultTimerTask fin = new FinishResultTimerTask(this);//创建定时任务
                AppConstants.scheduleTimer.schedule(fin,500);//延迟500毫秒执行
                
            } else {
                // Verify failed
                activity.authResult = 0;
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.auth_code_error), 2000);
                AppLogger.enqueueLog("Trade","TradeLogin","交易登录短信验证：验证码错误");
                activity.sendRequest(48);
            }
        }
    }
}
