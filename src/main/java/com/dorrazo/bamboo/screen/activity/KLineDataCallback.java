/*
 * Column selection callback for the spot data dialog. It pushes the chosen data map into the
 * activity's K-line view with tips shown, or hides the tips when cleared.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.LinkedHashMap;

import app.quote.spot.SpotDataDialog;

class KLineDataCallback implements SpotDataDialog.ColumnSelectListener {
    final WatchChartTakeOrderActivity activity;

    KLineDataCallback(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(LinkedHashMap<String, LinkedHashMap<String, String>> dataMap) {
        this.activity.kLineView.setShowingTips(true);
        this.activity.kLineView.setDataMap(dataMap);
        this.activity.kLineView.invalidate();
    }

    @Override
    public void onClear() {
        // Clearing leaves the last data map in place and only turns the tip flag off before the
        // redraw.
        this.activity.kLineView.setShowingTips(false);
        this.activity.kLineView.invalidate();
    }
}
