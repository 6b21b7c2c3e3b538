/*
 * Runs when the notice flip dialog closes. It refreshes the latest-notice status on the screen
 * held by BambooTradingService.currentContext when that screen is a market, chart or news page. It
 * then drops the activity's reference to the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 首页 最新通报关闭事件监听
 */
class NoticeDialogDismissListener implements DialogInterface.OnDismissListener {
    /** 接收参数：外部类 */
    final BaseListActivity activity;

    NoticeDialogDismissListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any other current context, including null, skips the refresh, since instanceof is false
        // for null.
        if(BambooTradingService.currentContext instanceof MarketOptionActivity) {
            ((MarketOptionActivity)BambooTradingService.currentContext).newNoteChangeStatus();
        }else if(BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity)BambooTradingService.currentContext).newNoteChangeStatus();
        }else if(BambooTradingService.currentContext instanceof NewsContentActivity) {
            ((NewsContentActivity)BambooTradingService.currentContext).newNoteChangeStatus();
        }
        // Clearing the field lets the activity see that no notice dialog is open.
        activity.tNoticeFlipDialog = null;
    }
}
