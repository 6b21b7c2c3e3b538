/*
 * When the notice flip dialog closes, asks whichever of three screens is the trading service's
 * current context to refresh its new-notice status. It then drops the owning activity's dialog
 * reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class NoticeFlipDismissListener implements DialogInterface.OnDismissListener {

    final BaseListActivity activity;

    NoticeFlipDismissListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Context currentContext = BambooTradingService.currentContext;
        // Any other context type, or a null context, skips the refresh, since instanceof is false
        // for null.
        if (currentContext instanceof MarketOptionActivity) {
            ((MarketOptionActivity) currentContext).newNoteChangeStatus();
        } else if (currentContext instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) currentContext).newNoteChangeStatus();
        } else if (currentContext instanceof NewsContentActivity) {
            ((NewsContentActivity) currentContext).newNoteChangeStatus();
        }
        activity.dorrazoNoticeFlipDialog = null;
    }
}
