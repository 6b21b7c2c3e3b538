/*
 * Answers the cloud-login prompt on StopLossOrderTouchActivity by opening a login screen. If
 * TradeUtils reports half-login flag 1, it opens the half-screen login activity; otherwise it
 * opens the web-view login. Both intents carry login_from_where and backType set to 2, and the
 * dialog is dismissed after the screen is requested.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 功能 : 上云弹窗回调监听
 */

class CloudLoginDialogCallback implements DialogButtonListener {

    private final StopLossOrderTouchActivity activity;

    CloudLoginDialogCallback(StopLossOrderTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View which, int buttonIndex, Dialog getobj) {
        /** ================ 半屏云登录 ================ **/
        if (TradeUtils.getHalfLoginFlag() == 1) {
            Intent goCloudLogin = new Intent(activity, HalfScreenCloudLoginActivity.class);
            goCloudLogin.putExtra("login_from_where", 2);
            goCloudLogin.putExtra("backType", 2);
            activity.startActivtyImpl(goCloudLogin, false);
        }
        /** =============== 网页云登录 =============== **/
        else {
            Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent, false);
            // Only the web-view path plays the forward transition animation after the activity is
            // started.
            activity.animationActivityGoNext();
        }
        // Dismissal runs on both branches.
        getobj.dismiss();
    }
}
