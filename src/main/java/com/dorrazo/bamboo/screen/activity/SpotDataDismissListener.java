/*
 * When the popup closes, stamps the activity's spot data with the current time and posts a
 * KLineRefreshRunnable2 to the handler, which runs it 100 ms later.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

/**
 * PopupWindow消失监听
 */
class SpotDataDismissListener implements PopupWindow.OnDismissListener {

    final ChartMessageHandler host;

    SpotDataDismissListener(final ChartMessageHandler host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.activity.spotDataImpl.setTimestamp(System.currentTimeMillis());
        host.postDelayed(new KLineRefreshRunnable2(this), 100);
    }
}
