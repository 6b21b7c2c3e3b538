/*
 * Timer task that updates a countdown hint on the chart view once per run. The countdown and index
 * arrays are one-element holders shared with the creator, so their values carry over between runs.
 * When the count runs out, the next value is read from barPositions. A disabled preference, an
 * index past the end of barPositions, or a connection status of 3 or 4 sends message 1 to the
 * view's handler and ends that run. Otherwise pendingHint is updated and message 0 is sent.
 */
package com.dorrazo.advanced.drawchart.kline;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.bamboo.R;
import app.common.base.AppPreferences;
import app.connect.handler.QuoteConnectionMonitor;
import app.init.AppInitializer;
import app.draw.util.common.AppUtils;

import java.util.Map;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
  /** 外部类引用 */
  final KLineView view;
  /** 倒计时数组 */
  final int[] countdown;
  /** 交易时段索引 */
  final int[] index;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   * @param countdown 倒计时数组
   * @param index 交易时段索引
   */
  CountdownTask(KLineView view, int[] countdown, int[] index) {
    this.view = view;
    this.countdown = countdown;
    this.index = index;
  }

  @Override
  public void run() {
    // The preference defaults to false, so the countdown stays off until true is stored.
    if (!AppPreferences.preferences.getBoolean("kLineCountDownKey", false)) {
      view.handler.sendEmptyMessage(1);
      return;
    }
    if (countdown[0] <= 0) {
      index[0]++;
      if (index[0] >= view.barPositions.size()) {
        view.handler.sendEmptyMessage(1);
        return;
      }
      // 连接状态为3或4时停止倒计时
      Map<String, OptionCodeBean> map = AppConstants.optionCodeMap;
      // The contract connection status is checked when AppUtils.containsBuilderKey finds the
      // marketId-plus-comma and nameId in optionCodeMap. Any other instrument uses the shared
      // quote status.
      if (AppUtils.containsBuilderKey(new StringBuilder().append(view.marketId).append(","), view.nameId, map)) {
        if (QuoteConnectionMonitor.getContractConnStatus() == 3
            || QuoteConnectionMonitor.getContractConnStatus() == 4) {
          index[0]--;
          view.handler.sendEmptyMessage(1);
          return;
        }
      } else {
        int quoteConnStatus = QuoteConnectionMonitor.quoteConnStatus;
        if (quoteConnStatus == 3 || quoteConnStatus == 4) {
          index[0]--;
          view.handler.sendEmptyMessage(1);
          return;
        }
      }
      // Reached only after the status checks pass. An early return on a status check steps index[0]
      // back, so the same position is loaded on a later run.
      countdown[0] = view.barPositions.get(index[0]);
    }
    // Whole seconds since cacheId, shifted by serverTimeOffset. For example, now 1000, cacheId 400 and
    // offset 0 give 600, which falls in a pair {500, 700}, since each pair is [start, end).
    int remain = (int) (System.currentTimeMillis() / 1000) - view.cacheId + AppConstants.serverTimeOffset;
    boolean active = false;
    // 当前时间是否落在某个起止区间内
    for (int i = 0; i < view.markerPositions.size(); i++) {
      int[] time = view.markerPositions.get(i);
      if (remain >= time[0] && remain < time[1]) {
        active = true;
        break;
      }
    }
    // Inside an active interval the hint is cleared and countdown[0] is not decremented. The count
    // then resumes from the same value once the time leaves every interval.
    if (active) {
      view.pendingHint = "";
    } else {
      // 一天等于86400秒 一小时等于3600秒 一分钟等于60秒
      if (countdown[0] >= 86400) {
        // Hours include whole days, so a countdown of 90061 gives day 1, hour 1 + 24 = 25 and min
        // 1. Seconds are dropped in this branch.
        int day = countdown[0] / 86400;
        int hour = ((countdown[0] % 86400) / 3600) + day * 24;
        int min = (countdown[0] % 86400) % 3600 / 60;
        if (hour <= 0) {
          view.pendingHint = min + AppInitializer.getContext().getString(R.string.only_minute);
        } else {
          view.pendingHint = hour + AppInitializer.getContext().getString(R.string.only_time) + min
              + AppInitializer.getContext().getString(R.string.only_minute);
        }
      } else if (countdown[0] >= 3600) {
        // For 3725 seconds this gives hour 1 and min 2, with the seconds dropped.
        int hour = (countdown[0] % 86400) / 3600;
        int min = (countdown[0] % 86400) % 3600 / 60;
        if (hour <= 0) {
          view.pendingHint = min + AppInitializer.getContext().getString(R.string.only_minute);
        } else {
          view.pendingHint = hour + AppInitializer.getContext().getString(R.string.only_time) + min
              + AppInitializer.getContext().getString(R.string.only_minute);
        }
      } else {
        // Below an hour both minutes and seconds show: 125 gives 2 minutes 5 seconds, and 45 gives
        // only the seconds text.
        int min = (countdown[0] % 86400) % 3600 / 60;
        int sec = (countdown[0] % 86400) % 3600 % 60;
        if (min <= 0) {
          view.pendingHint = sec + AppInitializer.getContext().getString(R.string.seconds);
        } else {
          view.pendingHint = min + AppInitializer.getContext().getString(R.string.only_minute) + sec + AppInitializer.getContext().getString(R.string.seconds);
        }
      }
      // The hint shows the value from before this decrement. Once the count reaches 0 or less, the
      // next run moves to the next position.
      countdown[0]--;
    }
    view.handler.sendEmptyMessage(0);
  }
}
