/*
 * Handles the renew button of the account-expiry dialog built in DialogUtil. It dismisses the
 * dialog first, then opens a cloud screen from BambooTradingService.currentContext through
 * AppForegroundUtil.startActivitySafely. CloudManager's login and cache flags decide between the
 * wallet web view and the cloud activity.
 */
package app.channel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class OpenCloudAction implements DialogButtonListener {

    @Override
    public void onConfirm(View view, View ll, int id, final Dialog dialog) {

        dialog.dismiss();

        // Both flags must be true for the wallet web view. If either is false,
        // DorrazoCloudActivity is started instead.
        if (CloudManager.loginInProgress && CloudManager.YearCardCache.loaded){
            Context currentContext = BambooTradingService.currentContext;
            // The launch is skipped when the current context already is the web view activity, so
            // a second copy is not stacked. In that case the button only dismisses the dialog.
            if (!(currentContext instanceof DorraZoCloudWebViewAcitvity)){
                String wallet = "DorrazoWallet";
                Intent webviewIntent = new Intent(currentContext, DorraZoCloudWebViewAcitvity.class);
                webviewIntent.putExtra("WEBVIEWINTENT_enter_type", wallet);
                AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, webviewIntent, false);
            }
        }else {
            Intent intent = new Intent(BambooTradingService.currentContext, DorrazoCloudActivity.class);
            AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
        }

    }

}
