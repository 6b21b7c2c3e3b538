/*
 * Runs when the notice flip dialog closes. If BambooTradingService.currentContext is one of three
 * screen types, it asks that screen to refresh its new-note status. It then drops the owning
 * activity's dialog reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/** dorrazoNoticeFlipDialog 关闭时，通知当前活动刷新通知角标状态 */
class NoticeFlipDismissListener2 implements DialogInterface.OnDismissListener {
    final BaseActivity activity;

    NoticeFlipDismissListener2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Context curActivity = BambooTradingService.currentContext;
        // Any other context, including null, fails every instanceof test and is skipped; the
        // dialog reference is cleared in every case.
        if (curActivity instanceof MarketOptionActivity) {
            ((MarketOptionActivity) curActivity).newNoteChangeStatus();
        } else if (curActivity instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) curActivity).newNoteChangeStatus();
        } else if (curActivity instanceof NewsContentActivity) {
            ((NewsContentActivity) curActivity).newNoteChangeStatus();
        }
        activity.dorrazoNoticeFlipDialog = null;
    }
}
