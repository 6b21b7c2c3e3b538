/*
 * When run on the timer's thread, it clears TradeConditionSync.retrying, shows a two-second toast
 * through the chart, and, if the chart has a UI handler, sends it message 23 with a "kind" value
 * of 0 in its data bundle.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

import app.trade.util.TradeConditionSync;

/** 超时任务 */
class SaveChartTimeoutTask extends TimerTask {
    final DrawLineLayout chart;

    SaveChartTimeoutTask(DrawLineLayout chart) {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        TradeConditionSync.retrying = false;
        chart.showToast("保存画线请求超时！", 2000);
        if (chart.uiHandler != null) {
            Message message = new Message();
            message.what = 23;
            Bundle parameters = new Bundle();
            parameters.putInt("kind", 0);
            message.setData(parameters);
            chart.uiHandler.sendMessage(message);
        }
    }
}
