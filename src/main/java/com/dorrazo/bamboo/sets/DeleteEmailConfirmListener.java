/*
 * Runs when the user confirms deleting the push email. It resets the email detection key to "0"
 * and marks email push as closed. It also blanks the stored time string and the stored encrypted
 * email, then returns result code 500 and closes the page with the back animation.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.PushConfig;

// 邮箱设置删除确认对话框按钮监听器
class DeleteEmailConfirmListener implements DialogButtonListener {
    
    final SettingEmailInforPushActivity activity;
    
    DeleteEmailConfirmListener(SettingEmailInforPushActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onButtonClick(View view, View buttonView, int i, Dialog show_dialog) {
        PushConfig.saveString("key_detection_email", "0");
        AppUtils.saveStringPref("is_push_email", "closed_email");
        PushConfig.saveString("key_email_time_string", "");
        AppUtils.saveStringPref("emailEditStringEncryption", "");
        // The result is set before finishImpl so that it is delivered with the finish.
        activity.setResult(500);
        activity.finishImpl();
        activity.animationActivityGoBack();
        show_dialog.dismiss();
        AppLogger.enqueueLog("Other", "Warning", "点击仍然删除邮箱");
    }
}
