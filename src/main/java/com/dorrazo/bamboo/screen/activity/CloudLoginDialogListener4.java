/*
 * Handles the go-to-login button. It chooses the login page from TradeUtils.getHalfLoginFlag() and
 * starts it with login_from_where and backType both set to 2. It then dismisses the dialog
 * whichever page was opened.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 去登录：进入云登录页面
 */
class CloudLoginDialogListener4 implements DialogButtonListener {
    /** 接收参数：外部类 */
    final WatchChartTakeOrderActivity activity;

    CloudLoginDialogListener4(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        // Half-login flag 1 opens the half-screen login; any other value opens the web login with
        // a DorrazoLogin enter type.
        if(TradeUtils.getHalfLoginFlag() == 1){
            Intent intent = new Intent(activity,HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent,false);
        }else{
            Intent intent = new Intent(activity,
                    DorraZoCloudWebViewAcitvity.class);
            intent.putExtra(
                    "WEBVIEWINTENT_enter_type",
                    "DorrazoLogin");
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent,false);
            // Only the web login page plays the forward transition; the half-screen page starts
            // without it.
            activity.animationActivityGoNext();
        }

        // Dismissal runs after either start call, so the dialog closes in both branches.
        dialog.dismiss();
    }
}
