/*
 * Runnable that calls the chart's showButtonsPopup on its popupView at offset 0,0 with false and
 * then, if an order panel exists and is showing, fires the hand-number edit's click listener.
 */
package com.dorrazo.bamboo.screen.common;

/** 用于重新布局图表浮动层的线程 */
class ChartRefreshRunnable implements Runnable {
    final DrawLineLayout chart;

    ChartRefreshRunnable(DrawLineLayout chart) {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        chart.showButtonsPopup(chart.popupView, 0, 0, false);
        if (chart.orderPanel != null && chart.orderPanel.isPanelShowing()) {
            chart.handNumEdit.callOnClick();
        }
    }
}
