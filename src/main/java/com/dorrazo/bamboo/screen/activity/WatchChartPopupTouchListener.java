/*
 * Touch listener for waiPanPopup on the watch chart screen. A touch outside an open popup
 * dismisses it, drops the activity's reference to it, and logs the action.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

import app.common.log.AppLogger;

class WatchChartPopupTouchListener implements android.view.View.OnTouchListener {
  final WatchChartTakeOrderActivity activity;

  WatchChartPopupTouchListener(final WatchChartTakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      if (activity.waiPanPopup != null && activity.waiPanPopup.isShowing()) {
        activity.waiPanPopup.dismiss();
        // The field is nulled so later checks see no popup, rather than a dismissed one.
        activity.waiPanPopup = null;
        AppLogger.logOperate("Command|" + "点击浮动选择框外面：外盘浮动选择框消失");
      }
    }
    // Returning false leaves the event unconsumed, so other handlers still receive it.
    return false;
  }
}
