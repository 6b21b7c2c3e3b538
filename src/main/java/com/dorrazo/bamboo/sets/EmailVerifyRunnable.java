/*
 * Sends the verification email and reports the outcome to the activity's handler. It posts the
 * entered address and a code body from PushConfig to the mail service. The reply bytes become a
 * string, or any exception becomes text prefixed "Email_Error:". The text is logged and delivered
 * as message what 3 under the bundle key "value".
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.os.Message;

import app.base.support.util.CommonHelper;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.common.util.HttpHelper;
import com.dorrazo.bamboo.trans.option.PushConfig;

// 邮箱验证线程 
class EmailVerifyRunnable implements Runnable {
    
    final SettingEmailInforPushActivity activity;
    
    EmailVerifyRunnable(SettingEmailInforPushActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        String verifyCodeServerRe;
        try {
            HttpHelper httpHelper = new HttpHelper("https://mail-service.example/mail/api/email/sendemail"
                    + HttpConnector.buildMkey(true));
            httpHelper.putField("address", activity.getEmailText());
            httpHelper.putField("body", PushConfig.getVerifyCode(true, 2, 5, activity.getEmailText()));
            // The reply bytes are decoded with the platform default charset.
            verifyCodeServerRe = new String(httpHelper.postForm());
        } catch (Exception e) {
            // Any failure in building or posting the request is turned into text instead of being
            // thrown, so the handler is always sent a message.
            verifyCodeServerRe = CommonHelper.concatStringObject("Email_Error:", e);
        }
        AppLogger.logFrame("Web", "邮箱验证，应答内容：" + verifyCodeServerRe);
        Message msg = new Message();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("value", verifyCodeServerRe);
        msg.setData(bundle);
        // Success and failure share the same what and key, so the receiver must tell them apart by
        // the text itself.
        activity.mHandler.sendMessage(msg);
    }
}
