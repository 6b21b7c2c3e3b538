package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 退出确认对话框回调
 * <p>
 * 用户在"退出软件"确认对话框中选择"退出"时触发，
 * 记录日志后调用 MarketOptionActivity.exitBamboo()。
 */
class ExitConfirmListener implements DialogButtonListener {

    final MarketOptionActivity activity;

    ExitConfirmListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialogView, View buttonView, int buttonIndex, Dialog dialog) {
        // Logged before exitBamboo so the choice is queued before shutdown starts.
        AppLogger.enqueueLog("App", "Updata", "退出软件提示:退出");
        // buttonIndex is not checked, so any button bound here exits.
        this.activity.exitBamboo();
    }
}
