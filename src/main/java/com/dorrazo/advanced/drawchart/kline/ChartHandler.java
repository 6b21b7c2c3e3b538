/*
 * Handles messages for the chart view on this handler's thread. Code 0 repaints only while the
 * view's autoInvalidate flag is set, code 1 calls getPadding, code 3 calls getLineWidth, and any
 * other code is ignored.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Handler;
import android.os.Message;

class ChartHandler extends Handler {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  ChartHandler(KLineView view) {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        // 刷新界面
        if (view.autoInvalidate) {
          view.invalidate();
        }
        break;
      }
      case 1: {
        view.getPadding();
        break;
      }
      case 3: {
        view.getLineWidth();
        break;
      }
      default: {
        break;
      }
    }
  }
}
