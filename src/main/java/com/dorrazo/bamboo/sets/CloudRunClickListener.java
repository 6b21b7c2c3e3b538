/*
 * Routes a tap on the cloud-run entry to one of three screens. It goes to the offline push
 * settings when a cloud login is in progress or retryCount is exactly 1. Otherwise it goes to
 * cloud login, shown as a half-screen page when the half-login flag is 1 and as a full web view in
 * every other case. Each route writes its own log line.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;

// 云运行点击监听器
class CloudRunClickListener implements View.OnClickListener {
    
    final CloudWarningSettingActivity activity;
    
    CloudRunClickListener(CloudWarningSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Either condition is enough; a retryCount of 0 or 2 with no login in progress falls
        // through to the login screens.
        if (CloudManager.loginInProgress || CloudManager.retryCount == 1) {
            Intent intent = new Intent(activity, OfflinePushSettingDetailActivity.class);
            intent.putExtra("fromwhere", 0);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
            AppLogger.enqueueLog("Quote", "Warning", "点击云端运行，进入设置云端运行页面");
        } else {
            // Any flag value other than 1 selects the full-screen web login.
            if (TradeUtils.getHalfLoginFlag() == 1) {
                //半屏幕
                Intent cloudIntent = new Intent(activity, HalfScreenCloudLoginActivity.class);
                cloudIntent.putExtra("login_from_where", 2);//2,云预警
                cloudIntent.putExtra("backType", 4);//视为预警页面跳转
                // Unlike the other two routes, this one starts without calling
                // animationActivityGoNext.
                activity.startActivtyImpl(cloudIntent, false);
            } else {
                //全屏幕
                Intent cloudIntent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
                cloudIntent.putExtra("login_from_where", 2);//2,云预警
                cloudIntent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                cloudIntent.putExtra("backType", 4);//视为预警页面跳转
                activity.startActivtyImpl(cloudIntent, false);
                activity.animationActivityGoNext();
            }
            AppLogger.enqueueLog("Quote", "Warning", "点击云端运行，进入云账号登录页面");
        }
    }
}
