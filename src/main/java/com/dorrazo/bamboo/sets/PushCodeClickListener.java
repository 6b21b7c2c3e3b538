/*
 * Confirms the push verification code typed by the user. If it matches the expected code, the
 * listener hides the keyboard, updates the status view, saves the detection and read-statement
 * flags, and clears the token time string. Push registration is sent to the trading service only
 * when the trader is reconnecting and bit 8 of the condiTouch preference is set; a wrong code
 * shows an error toast.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;
import app.draw.util.common.AppUtils;
import app.core.common.PrefUtils;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;

/**
 * 推送验证码确认监听
 */
class PushCodeClickListener implements View.OnClickListener {
    final SettingCloudInforPushActivity activity;

    PushCodeClickListener(SettingCloudInforPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Gets the expected code from PushConfig, and the typed text must equal it exactly.
        String codeStr = PushConfig.getVerifyCode(false, 1, 1, "");
        if (activity.manualDetectionEdit.getText().toString().equals(codeStr)) {
            InputMethodManager imm;
            // A failure while hiding the keyboard is only logged, so the rest of the confirmation
            // still runs.
            try {
                imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.manualDetectionEdit.getWindowToken(), 0);
            } catch (Exception e) {
                AppLogger.logException("隐藏系统输入法出错:", e, false);
            }
            activity.updateStatusView("1", true);
            PushConfig.saveString("key_detection_new", "1");
            PrefUtils.putBoolean("is_read_statement", true);
            PushConfig.saveString("key_token_time_string", "");
            int push = PrefUtils.getInt("condiTouch", 1);
            // Keeps only bit 8, e.g. condiTouch 9 gives 8 and registration can proceed, while 6
            // gives 0. The default of 1 gives 0.
            push = push & 8;
            if (TraderManager.isReconnecting && push > 0) {
                Intent intent = new Intent(activity, BambooTradingService.class);
                // Request code 74 is sent along with the provider, the stored token and register
                // "1".
                intent.putExtra("request", 74);
                intent.putExtra("manufacturer", PushManager.provider);
                intent.putExtra("token", PushConfig.getString("key_token", null));
                intent.putExtra("register", "1");
                activity.startService(intent);
            } else {
                // If registration is skipped, the masked push value is logged.
                AppUtils.logInfoConcat("未登录交易，不注册推送功能，", push, "Other", "Other");
            }
        } else {
            activity.showMyCusttomToast(activity.getString(R.string.push_code_mistake), 5000);
        }
    }
}
