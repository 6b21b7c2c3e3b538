package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.DorrazoCloudLauncher;

/**
 * 云端同步页的请求：取上传地址(7)、取下载地址(8)、下载(9)、上传(10)、取文件更新时间(11)，交给云端服务
 */
final class HttpHandler extends Handler {
    HttpHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (DorrazoCloudStorageActivity.isCloudInterrupt) {
            return;
        }
        Bundle request = new Bundle();
        request.putInt("http-request", msg.what);
        request.putInt("whichFile", data.getInt("whichFile"));
        request.putString("whID", CloudManager.currentUser);
        request.putString("whCheckToken", CloudManager.serverToken);
        switch (msg.what) {
            case 7:
            case 8:
                break;
            case 9:
                request.putString("downloadUrl", data.getString("cloudDownloadUrl"));
                break;
            case 10:
                request.putString("uploadUrl", data.getString("cloudUploadUrl"));
                break;
            case 11:
                request.putInt("updateTimeFlag", data.getInt("reqUpDateTimeFlag"));
                break;
            default:
                return;
        }
        DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), request);
        AppLogger.enqueueLog("Web", "Cloud", "云端同步请求" + msg.what + "：文件" + data.getInt("whichFile"));
    }
}
