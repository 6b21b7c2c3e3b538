/*
 * Running this calls getLineWidth on the chart view, the same call ChartHandler makes for message
 * 3.
 */
package com.dorrazo.advanced.drawchart.kline;

class RefreshRunnable implements Runnable {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  RefreshRunnable(KLineView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.getLineWidth();
  }
}
