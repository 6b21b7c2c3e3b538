/*
 * Turns message codes into UI on the looper thread the Handler was created on. Codes 0, 1, 100,
 * 200 and 300 first close the activity's progress dialog, and other codes do nothing. Code 1 also
 * shows timeout tips and cancels the load timer. Codes 100 and 200 share the company-URL server
 * prompt, while 300 shows the company-name server prompt.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;

class OpenAccountHandler extends Handler {

    final OpenAccountOnLineActivity activity;

    OpenAccountHandler(OpenAccountOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 0:
                activity.cancelProgressDialog();
                break;
            case 1:
                activity.cancelProgressDialog();
                activity.showOverTimeTips();
                activity.cancelLoadTimer();
                break;
            case 100:
            case 200:
                activity.cancelProgressDialog();
                AppUtils.showRequestWithRes(R.string.notOpenCompanyUrlServer, activity, AppUtils.getAppString(R.string.setIndexActivePromptPre), 1,
                        null);
                break;
            case 300:
                activity.cancelProgressDialog();
                AppUtils.showRequestWithRes(R.string.notOpenCompanyNameServer, activity, AppUtils.getAppString(R.string.setIndexActivePromptPre), 1,
                        null);
                break;
        }
    }
}
