/*
 * Opens one of two pages depending on CloudManager's login state: the cloud login web page or the
 * email push settings page. Both paths play the go-next transition.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;

import app.common.log.AppLogger;

class OfflinePushEmailClickListener implements View.OnClickListener {
    final OfflinePushSettingActivity activity;

    OfflinePushEmailClickListener(OfflinePushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The login page opens only when no login is in progress and retryCount is not 1.
        // Otherwise the email page opens with request code 500, so its result comes back to the
        // activity.
        if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
            Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
            // The values 2, DorrazoLogin and backType 2 are passed to the web view page unchanged.
            intent.putExtra("login_from_where", 2);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        } else {
            Intent intent = new Intent(activity, SettingEmailInforPushActivity.class);
            activity.startActivityForResultImpl(intent, 500);
            activity.animationActivityGoNext();
            AppLogger.enqueueLog("Quote", "Warning", "点击进入邮箱设置页面");
        }
    }
}
