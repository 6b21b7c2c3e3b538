/*
 * Dispatches fingerprint-related messages to the settings activity by msg.what. Codes 1 and 2 pass
 * msg.arg1 to the activity's error handling and error logging, 3 turns fingerprint login off, and
 * 4 reports a failed match; other codes are ignored.
 */
package com.dorrazo.bamboo.sets;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;

import app.core.common.PrefUtils;
import app.common.log.AppLogger;

class ConfigSettingMessageHandler extends Handler {

    final ConfigSettingActivity activity;

    ConfigSettingMessageHandler(ConfigSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.handleFingerprintError(msg.arg1);
                break;

            case 2:
                activity.logFingerprintError(msg.arg1);
                break;

            case 3:
                // 关闭指纹登录
                if (activity.fingerprintTipDialog != null) {
                    activity.fingerprintTipDialog.dismiss();
                }
                // Turning the feature off clears the login flag and the disclaimer consent but
                // marks the tip as already shown. The list adapter is then refreshed so the
                // setting row shows the new state.
                PrefUtils.saveBooleanPref("fingerprintLoginKey", false);
                PrefUtils.saveBooleanPref("fingerprintLoginHasTipKey", true);
                PrefUtils.saveBooleanPref("agreeFingerprintDisclaimer", false);
                AppLogger.enqueueLog("App", "Setting", activity.getResources().getString(R.string.turnoff_finger_insetting));
                ((BaseAdapter) (activity.settingListView.getAdapter())).notifyDataSetChanged();
                CloudManager.setRemindFlag(2, true);
                break;
            case 4:
                // 指纹识别失败
                AppLogger.enqueueLog("App", "Setting", activity.getResources().getString(R.string.wrong_finger_insetting));
                // The retry toast stays for 2000 ms, and the fingerprint settings are left
                // unchanged.
                activity.showMyCusttomToast(activity.getResources().getString(R.string.wrong_finger_tryagain), 2000);
                break;
            default:
                break;
        }
    }
}
