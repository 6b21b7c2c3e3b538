/*
 * Turns cloud action-code messages into a Bundle for DorrazoCloudLauncher.startCloudService. The
 * request code is copied into "http-request" and the file selector into "whichFile". Codes 7 and 8
 * also attach the current user and server token from CloudManager, code 9 attaches only the
 * download URL, and code 10 attaches the upload URL plus the user and token. Each forwarded
 * request is logged, and unknown codes send nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.DorrazoCloudLauncher;

/** Handles cloud-server action-code messages on the given Looper. */
final class CloudRequestHandler2 extends Handler {
    CloudRequestHandler2(Looper looper) { super(looper); }
    @Override public void handleMessage(Message msg) {
        Bundle cloudBundle = msg.getData();
        Bundle forwardMsg = new Bundle();
        // The interrupt flag is read for each message, so while
        // DorrazoIndividualityActivity.isCloudInterrupt is true every message is dropped and
        // nothing is logged.
        if (DorrazoIndividualityActivity.isCloudInterrupt) { return; }
        switch (msg.what) {
        case 7:
            forwardMsg.putInt("http-request", 7);
            forwardMsg.putInt("whichFile", cloudBundle.getInt("whichFile"));
            // The user and token are read from CloudManager when the message is handled, not when
            // it was posted.
            forwardMsg.putString("whID", CloudManager.currentUser);
            forwardMsg.putString("whCheckToken", CloudManager.serverToken);
            DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), forwardMsg);
            AppUtils.logAppendTwo(new StringBuilder().append("获取可用服务器请求：用户名："), CloudManager.currentUser, "Web", "Cloud");
            break;
        case 8:
            forwardMsg.putInt("http-request", 8);
            forwardMsg.putInt("whichFile", cloudBundle.getInt("whichFile"));
            forwardMsg.putString("whID", CloudManager.currentUser);
            forwardMsg.putString("whCheckToken", CloudManager.serverToken);
            DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), forwardMsg);
            AppUtils.logAppendTwo(new StringBuilder().append("获取下载地址请求：用户名："), CloudManager.currentUser, "Web", "Cloud");
            break;
        // The download request carries no user or token, unlike the other three codes.
        case 9:
            String downloadUrl = cloudBundle.getString("cloudDownloadUrl");
            forwardMsg.putInt("whichFile", cloudBundle.getInt("whichFile"));
            forwardMsg.putInt("http-request", 9);
            forwardMsg.putString("downloadUrl", downloadUrl);
            DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), forwardMsg);
            AppLogger.enqueueLog("Web", "Cloud", "下载文件请求：下载URL："+downloadUrl);
            break;
        case 10:
            String uploadUrl = cloudBundle.getString("cloudUploadUrl");
            forwardMsg.putInt("whichFile", cloudBundle.getInt("whichFile"));
            forwardMsg.putInt("http-request", 10);
            forwardMsg.putString("uploadUrl",uploadUrl );
            forwardMsg.putString("whID", CloudManager.currentUser);
            forwardMsg.putString("whCheckToken", CloudManager.serverToken);
            DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), forwardMsg);
            AppLogger.enqueueLog("Web", "Cloud", "上传自选文件请求：上传URL："+uploadUrl);
            break;
        default: break;
        }
    }
}
