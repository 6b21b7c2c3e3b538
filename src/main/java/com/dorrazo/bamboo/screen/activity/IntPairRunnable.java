/*
 * Holds two integers and, when run, shows historical important news for that pair.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.PushNewsHelper;

class IntPairRunnable implements Runnable {

    private final int firstValue;

    private final int secondValue;

    IntPairRunnable(WatchChartTakeOrderActivity owner, int value1, int value2) {
        // The values are captured at construction, so later changes in the caller do not affect
        // this run.
        this.firstValue = value1;
        this.secondValue = value2;
    }

    @Override
    public void run() {
        PushNewsHelper.showHistoryImportantNews(this.firstValue, this.secondValue);
    }
}
