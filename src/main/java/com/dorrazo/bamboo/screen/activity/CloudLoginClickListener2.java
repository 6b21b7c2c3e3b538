/*
 * Opens the cloud-account login web view when the user taps login. If CloudManager reports a login
 * already in progress, the tap only writes the log line. The intent carries fixed extras for
 * origin, entry type and back type, plus one more flag under the reconnect condition. Function
 * counter 37 is recorded at most once per activity instance, guarded by the activity's
 * hasRecordFuncTimes field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.trans.option.MyApplication;

class CloudLoginClickListener2 implements View.OnClickListener {
    final DorrazoCloudActivity activity;

    CloudLoginClickListener2(DorrazoCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppLogger.logOperate("Command|用户点击登录云账号");
        if (!CloudManager.loginInProgress) {
            Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 1);
            MyApplication application = (MyApplication) activity.getApplication();
            // specialCode is computed even when not reconnecting. The null check below keeps a
            // missing code from ever matching "998".
            String specialCode = ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId);
            // The dorrazo_moni_login extra is set only while reconnecting and either the trading
            // code is "0" or the special code is "998"; currentTradingCode must be non-null here.
            if (TraderManager.isReconnecting && (TraderManager.currentTradingCode.equals("0")
                    || specialCode != null && "998".equals(specialCode))) {
                intent.putExtra("dorrazo_moni_login", true);
            }
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
            if (!activity.hasRecordFuncTimes) {
                TradeConditionSync.logFuncTimes(37);
                activity.hasRecordFuncTimes = true;
            }
        }
    }
}
