/*
 * Handles a click on the history popup. The popup is dismissed, and when messageHandler2 is set,
 * the market, the name, the history date text and every bean's time are sent to it as message 41.
 * getColorIndex runs either way.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.KLineBean;

import java.util.ArrayList;

class HistoryClickListener implements View.OnClickListener {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  HistoryClickListener(KLineView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // 加载历史走势
    view.historyPopup.dismiss();
    if (view.messageHandler2 != null) {
      ArrayList<Integer> beanList = new ArrayList<>();
      // Times are copied in beanList order; an empty beanList sends an empty list.
      for (int i = 0; i < view.beanList.size(); i++) {
        beanList.add(((KLineBean) view.beanList.get(i)).getTime());
      }
      Bundle bundle = new Bundle();
      bundle.putInt("tline_history_marketId", view.marketId);
      bundle.putInt("tline_history_nameId", view.nameId);
      bundle.putString("tline_history_date", view.historyText);
      bundle.putIntegerArrayList("tline_history_time_list", beanList);
      Message msg = view.messageHandler2.obtainMessage();
      msg.what = 41;
      msg.setData(bundle);
      view.messageHandler2.sendMessage(msg);
    }
    view.getColorIndex();
  }
}
