/*
 * Routes chart messages to the owning KLineView and reads any arguments from the message's data
 * Bundle. Codes 5 and 6 show a popup. Code 7 calls getColorIndex. Code 8 updates the first and
 * last indexes and redraws. Code 21 applies a horizontal offset. Code 58 requests k-line data
 * starting from the oldest bean while autoScroll2 is set.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.communication.market.struct.KLineBean;

class ChartMessageHandler extends Handler {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  ChartMessageHandler(KLineView view) {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    Bundle bundle = msg.getData();
    switch (msg.what) {
      case 5:
      case 6: {
        view.showPopup(bundle, msg.what);
        break;
      }
      case 7: {
        view.getColorIndex();
        break;
      }
      case 8: {
        // msg.obj must hold a Boolean here, because it is unboxed into the newDay argument.
        boolean newDay = (boolean) msg.obj;
        view.updateFirstLastIndex(0, 2, newDay);
        view.invalidate();
        break;
      }
      case 21: {
        view.dateJumpEnabled = false;
        // dateJumpEnabled is cleared even while loading. A missing bundle or a missing overNum key
        // gives an offset of 0.
        if (!view.isLoadingMore) {
          int offsetX = 0;
          if (bundle != null) {
            offsetX = bundle.getInt("overNum", 0);
          }
          // 设置平移距离
          view.setOffsetX(offsetX);
          view.redrawByOffsetX(offsetX);
          // autoScroll is cleared after the first log, so the log runs once per auto-scroll.
          if (view.autoScroll) {
            TradeConditionSync.logFuncTimes(25);
            view.autoScroll = false;
          }
        }
        break;
      }
      case 58: {
        if (view.autoScroll2) {
          // Needs a non-empty beanList. The first (oldest) bean's time in seconds becomes the start in
          // milliseconds.
          int tempId = ((KLineBean) view.beanList.get(0)).getTime();
          // Seconds are multiplied as a long, so the product cannot overflow int; a time of 1000
          // gives 1000000.
          long startId = tempId * 1000L;
          if (bundle != null) {
            int overNum = bundle.getInt("overNum", -1);
            // Duplicate guard: nothing is requested if overNum matches the stored firstIndex or
            // the oldest time matches the stored lastIndex. Otherwise both are recorded, and the
            // request passes overNum + 50 as its last argument, so 120 gives 170.
            if (overNum == view.firstIndex || tempId == view.lastIndex) {
              break;
            }
            view.firstIndex = overNum;
            view.lastIndex = tempId;
            view.requestKLineData(startId, 3, 1, false, overNum + 50);
          }
        }
        break;
      }
      default: {
        break;
      }
    }
  }
}
