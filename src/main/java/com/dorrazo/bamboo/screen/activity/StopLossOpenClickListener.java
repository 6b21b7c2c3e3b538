/*
 * Opens the price-trigger stop-loss screen and passes it every extra from the current screen's
 * intent.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开触价界面
 */
class StopLossOpenClickListener implements View.OnClickListener {
    private final StopLossOrderActivity activity;

    StopLossOpenClickListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                StopLossOrderTouchActivity.class);
        // Copying the extras gives the new screen the same inputs this screen was started with.
        intent.putExtras(activity.getIntent()
                .getExtras());
        activity.startActivtyImpl(intent,
                false);
        // The forward animation plays after the start call, as a transition into the new screen.
        activity.animationActivityGoNext();
    }
}
