package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 清除图表价格线的确认框点“否”：只关掉对话框，图表不变。from 为弹框的来源，记入日志。
 */
class DeleteDepthNoListener implements DialogButtonListener {
    final ChartMessageHandler handler;
    final String from;

    DeleteDepthNoListener(ChartMessageHandler handler, String from) {
        this.handler = handler;
        this.from = from;
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "DrawLine", "取消清除价格线：" + from);
        handler.activity.dissmissDelDepthDlg();
        dialog.dismiss();
    }
}
