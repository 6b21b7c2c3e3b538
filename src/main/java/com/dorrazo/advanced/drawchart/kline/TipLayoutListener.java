/*
 * One-shot layout callback. It reports the history layout's screen position and height to
 * messageHandler2 as message 42, and sends isPopupDismissed under the isAtLeft key.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewTreeObserver;

class TipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  TipLayoutListener(KLineView view) {
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    ViewTreeObserver obs = view.historyLayout.getViewTreeObserver();
    // The listener removes itself first, so later layout passes send nothing. messageHandler2 must
    // be non-null by the time this layout completes.
    obs.removeGlobalOnLayoutListener(this);
    int[] location = new int[2];
    // 获取历史走势控件位置
    view.historyLayout.getLocationOnScreen(location);
    Bundle bundle = new Bundle();
    bundle.putBoolean("tline_history_isAtLeft", view.isPopupDismissed);
    bundle.putInt("tline_history_tipX", location[0]);
    bundle.putInt("tline_history_tipY", location[1]);
    bundle.putInt("tline_history_tipH", view.historyLayout.getHeight());
    Message msg = view.messageHandler2.obtainMessage();
    msg.what = 42;
    msg.setData(bundle);
    view.messageHandler2.sendMessage(msg);
  }
}
