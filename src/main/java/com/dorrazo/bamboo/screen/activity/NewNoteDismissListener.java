/*
 * Dismiss listener for the notice dialog. It tells whichever of MarketOptionActivity,
 * WatchChartTakeOrderActivity or NewsContentActivity is BambooTradingService.currentContext to
 * update its new-note status, then clears parent.tNoticeFlipDialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class NewNoteDismissListener implements DialogInterface.OnDismissListener {
  final BaseActivity parent;

  NewNoteDismissListener(BaseActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onDismiss(DialogInterface arg0) {
    Context context = BambooTradingService.currentContext;
    if (context instanceof MarketOptionActivity) {
      ((MarketOptionActivity) context).newNoteChangeStatus();
    } else if (context instanceof WatchChartTakeOrderActivity) {
      ((WatchChartTakeOrderActivity) context).newNoteChangeStatus();//行情
    } else if (context instanceof NewsContentActivity) {
      ((NewsContentActivity) context).newNoteChangeStatus();//资讯内容
    }
    // This runs even when currentContext matches none of the three types, so the field is null
    // after any dismissal.
    parent.tNoticeFlipDialog = null;
  }
}
