/*
 * Validates the phone number typed on the SMS authentication screen and, when it passes, asks for
 * a verification code. Checks run in a fixed order: empty input, then length, then the number
 * pattern, and each failure shows its own toast and log entry. On success the connected broker
 * code is brought in line with the selected one, the number and auth code are stored on the
 * activity, and request 47 is sent. The button is then disabled behind a 60-step countdown thread.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.common.log.AppLogger;
import app.trade.login.TradeConnectionManager;
import lib.common.util.text.StringBuilderHelper;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GetSmsCodeClickListener implements OnClickListener {
    final NoteAuthenticActivity activity;

    GetSmsCodeClickListener(NoteAuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilderHelper.appendAndLog(StringBuilderHelper.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "_GCB:");

        String phoneNumTmp = activity.phoneNumView.getText().toString();
        // Eleven digits whose first three match one of the listed prefixes: 13x, 145, 147, 15x
        // except 154, 170, 176, 177, 178 or 18x.
        final String pattern = "^((13[0-9])|(14[57])|(15[^4,\\D])|(17[06-8])|(18[0-9]))\\d{8}$";
        final Pattern p = Pattern.compile(pattern);
        // The matcher is made before the empty check but is only evaluated inside the length-11
        // branch.
        Matcher match = p.matcher(phoneNumTmp);

        if (phoneNumTmp != null && !phoneNumTmp.equals("")) {
            // Length is tested before the pattern, so a 10-digit entry gets the digit-count
            // message rather than the invalid-number one.
            if (phoneNumTmp.length() != 11) {
                activity.showMyCusttomToast(MyApplication
                        .getAppContext().getResources().getString(R.string.thePhoneNumber_digits_error), 2000);
                AppLogger.enqueueLog("Trade", "TradeLogin", "交易登录短信验证-获取验证码：输入的手机号码位数不正确");
            } else if (match.matches()) {// 手机号码验证正常
                // 已连接的代码与当前所选不同时，先发送请求 51
                if (AppConstants.connectedBrokerCode != null
                        && !AppConstants.selectedBrokerCode.equals(AppConstants.connectedBrokerCode)) {
                    Intent intent = StringBuilderHelper.newIntentWithExtra("request", 51);
                    TradeConnectionManager.getInstance().handleRequest(intent, activity);
                }
                // Set unconditionally after the check, so a later click sends request 51 again
                // only if the selected code changes.
                AppConstants.connectedBrokerCode = AppConstants.selectedBrokerCode;
                // Only for the selected code "2018" does the activity's ranDomStockIP run before
                // the request.
                if ("2018".equals(AppConstants.selectedBrokerCode)) {
                    activity.ranDomStockIP();
                }
                // The button is disabled before the request goes out, so a second tap cannot start
                // another countdown.
                activity.changeBtnState(activity.btnGetCode, false);
                // The number is stored only after it has passed both the length and pattern
                // checks.
                activity.phoneNum = phoneNumTmp;
                activity.authCode = activity.getAuthCode();
                activity.sendRequest(47);
                activity.getCodeCountNum = 60;
                activity.btnGetCode.setText(activity.getResources().getString(R.string.get_auth_code) + "(" + activity.getCodeCountNum + ")");
                activity.timeThread = activity.new CountdownThread();
                activity.timeThread.start();
                AppLogger.enqueueLog("Trade", "TradeLogin", "交易登录短信验证-获取验证码：已发送短信认证请求");
            } else {
                // A number of the right length that fails the pattern is cleared from the field
                // before the toast.
                activity.phoneNumView.setText("");
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.phoneNumber_error_reinput), 2000);
                AppLogger.enqueueLog("Trade", "TradeLogin", "交易登录短信验证-获取验证码：输入手机号错误，请重新输入");
            }
        } else {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.phoneNumber_cannot_null), 2000);
            AppLogger.enqueueLog("Trade", "TradeLogin", "交易登录短信验证-获取验证码：手机号码为空");
        }
    }
}
