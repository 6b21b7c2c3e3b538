/*
 * Handles the "enable now" choice on the fingerprint prompt shown after a trading login. It logs
 * the choice, then checks whether the fingerprint disclaimer was already agreed. If it was,
 * fingerprint login is switched on and the activity continues its login-success flow with the
 * stored response. If not, the disclaimer screen is opened for a result. The dialog is dismissed
 * in both cases.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.base.AppPreferences;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;

/**
 * 功能 : 指纹登录提示语回调
 */

class FingerprintLoginDialogCallback implements DialogButtonListener {

    private final TradingLoginActivity activity;
    /**
     * The login response is kept from construction so the success flow can resume with it.
     */
    private final FixLoginResBean loginResBean;

    FingerprintLoginDialogCallback(TradingLoginActivity activity, FixLoginResBean loginResBean) {
        this.activity = activity;
        this.loginResBean = loginResBean;
    }

    @Override
    public void onButtonClick(View v, View which, int buttonIndex, Dialog getobj) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|")
                .append(activity.ACTIVITY_FLAG)
                .append(activity.ACTIVITY_FLAG)
                .append("_是否开启指纹提示: 立即开启")
                .toString());
        // The default is false, so a device that never stored the agreement goes to the disclaimer
        // screen.
        boolean spScanFling = AppPreferences.getBooleanFlag("agreeFingerprintDisclaimer", false);
        if (spScanFling) {
            AppPreferences.saveBooleanFlag("fingerprintLoginKey", true);
            activity.dealLoginSucceedGoto(loginResBean);
        } else {
            Intent intent = new Intent(activity, FingerprintDisclaimerActivity.class);
            intent.putExtra("from", "openFingerprintTipDialog");
            // Request code 5 goes with the disclaimer launch; the fingerprint flag is not saved on
            // this path.
            activity.startActivityForResultImpl(intent, 5);
            activity.animationActivityGoNext();
        }
        // 消失
        getobj.dismiss();
    }
}
