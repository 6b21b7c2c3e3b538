/*
 * On click, retries the account-opening page: it hides the clicked view, calls loadWebUrl and logs
 * that the user refreshed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

class OpenAccountReloadClickListener implements View.OnClickListener {
    final OpenAccountOnLineActivity activity;

    OpenAccountReloadClickListener(OpenAccountOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        this.activity.loadWebUrl();
        AppLogger.enqueueLog("Web", "Other", "连接超时提示图片:用户点击刷新");
    }
}
