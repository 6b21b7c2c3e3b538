package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 布告栏关闭后，刷新当前页面的通知角标，并清除页面持有的对话框引用。
 */
class DorrazoNoticeDismissListener implements DialogInterface.OnDismissListener {
    final BaseListActivity activity;

    DorrazoNoticeDismissListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Context current = BambooTradingService.currentContext;
        if (current instanceof MarketOptionActivity) {
            ((MarketOptionActivity) current).newNoteChangeStatus();
        } else if (current instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) current).newNoteChangeStatus();
        } else if (current instanceof NewsContentActivity) {
            ((NewsContentActivity) current).newNoteChangeStatus();
        }
        activity.dorrazoNoticeFlipDialog = null;
    }
}
