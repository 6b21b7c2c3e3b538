/*
 * Confirms logout from the chart ordering screen. It logs out through BambooUtil and updates the
 * activity's logged-out state. It then switches title button 3 to the empty order icon for the
 * current theme, closes this dialog and the account dialog, and records function count 14.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import app.dialog.DialogButtonListener;
import app.trade.util.TradeConditionSync;

class WatchChartLogoutDialogCallback implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartLogoutDialogCallback(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onDialogClick(View clickView, View checkView, int which, Dialog newDialog) {
        BambooUtil.logout(this.activity, true);
        this.activity.loginOFF();
        CustomButtonWithAnimationBg loginButton = this.activity.actTitleLayout.buttonFor(3);
        if (loginButton != null) {
            // Theme 1 or no stored theme takes ic_fast_order_empty; any other value takes the
            // light variant.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                loginButton.updateIcon(R.drawable.ic_fast_order_empty);
            } else {
                loginButton.updateIcon(R.drawable.ic_fast_order_empty_light);
            }
        }
        newDialog.dismiss();
        this.activity.dismissAccoutDlg();
        TradeConditionSync.logFuncTimes(14);
    }
}
