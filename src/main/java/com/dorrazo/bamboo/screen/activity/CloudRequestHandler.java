/*
 * Turns messages on a given Looper into cloud-service calls. Message what 1 sends a login request
 * and what 103 a wallet refresh, each with the saved user and password in a Bundle under
 * "http-request", "whID" and "whPass". Other codes are ignored, and nothing is sent while
 * DorrazoCloudActivity.isCloudInterrupt is set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.DorrazoCloudLauncher;

final class CloudRequestHandler extends Handler {
    CloudRequestHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message arg0) {
        arg0.getData();
        Bundle sBundle = new Bundle();
        // The static interrupt flag is read when each message is handled, not when it was posted,
        // so messages already queued are dropped once the flag is set.
        if (DorrazoCloudActivity.isCloudInterrupt) {
            return;
        } else {
            switch (arg0.what) {
                case 1: {
                    // 云端登录
                    sBundle.putInt("http-request", 1);
                    sBundle.putString("whID", CloudManager.getSavedUser());
                    sBundle.putString("whPass", CloudManager.getSavedPassword());
                    DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), sBundle);
                    // The log line includes the user name read back from the bundle, but not the
                    // password.
                    AppLogger.enqueueLog("Web", "Cloud", "云端登录请求：用户名：" + sBundle.get("whID"));
                    break;
                }
                case 103: {
                    // 刷新钱包
                    sBundle.putInt("http-request", 103);
                    sBundle.putString("whID", CloudManager.getSavedUser());
                    sBundle.putString("whPass", CloudManager.getSavedPassword());
                    DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), sBundle);
                    AppLogger.enqueueLog("Web", "Cloud", "刷新钱包余额请求：用户名：" + sBundle.get("whID"));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
