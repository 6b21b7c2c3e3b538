/*
 * Handles the cloud login timeout message. A message whose what is 1 shows the localized timeout
 * toast, stops the service worker so the pending login request is dropped, logs the timeout, and
 * cancels the progress dialog, tagging the call with the message code. Any other code is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import app.common.log.AppLogger;

class CloudLoginTimeoutHandler extends Handler {

    final DorrazoCloudActivity activity;

    CloudLoginTimeoutHandler(DorrazoCloudActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.loginTimeout),
                    2000, 0);
            // 取消登录请求
            BambooDorrazoService.stopWorker();
            AppLogger.enqueueLog("Web","Cloud","云账号登录超时");
            activity.cancelProgressDialog("mHandler.handleMessage:"
                    + msg.what);
        }
    }

}
