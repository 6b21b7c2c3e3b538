/*
 * Click handler that opens OpenAccountActivity with a fixed charge-notice page address in the
 * "URL" extra, started through startActivtyImpl with false and followed by the forward animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class OpenChargeNoticeClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    OpenChargeNoticeClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, OpenAccountActivity.class);
        intent.putExtra("URL", "https://m.broker.example/ChargeNotice/index.html");
        this.activity.startActivtyImpl(intent, false);
        this.activity.animationActivityGoNext();
    }
}
