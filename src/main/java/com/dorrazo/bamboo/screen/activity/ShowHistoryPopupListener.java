/*
 * Opens the version history list from the about screen's dialog button. It passes the localized
 * title, the web view theme, the screen flag and the installed version code, then plays the popup
 * animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppHelper;

//历史版本
class ShowHistoryPopupListener implements DialogButtonListener {
    private final DorrazoAboutActivity activity;

    ShowHistoryPopupListener(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(View v, View seg1, int which, Dialog dialog) {
        String title = activity.getResources().getString(
                R.string.historicalContent_title);
        // 版本号
        int code = TradeUtils.getVersionCode();
        // The version code is passed so the list can be built for the installed version.
        AppHelper.openHistoryList(activity, activity.webView_theme,
                title, activity.ACTIVITY_FLAG, code);
        // Runs after the list is opened, so the animation applies to the new view.
        activity.animationPopupUp();
    }
}
