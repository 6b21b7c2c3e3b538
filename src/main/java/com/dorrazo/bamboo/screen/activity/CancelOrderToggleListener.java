/*
 * Shows or hides the cancel-order button of the chart order screen with a fade each time the bound
 * view is clicked. Which one happens follows whether the fast order tools report cancel-order as
 * checked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

class CancelOrderToggleListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    CancelOrderToggleListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fade the cancel-order button in or out depending on the fast order tools state
        if (this.activity.fastOrderTools.isCancelOrderChecked()) {
            this.activity.layout_cancelorder_btn.setAnimation(AnimationUtils.loadAnimation(((ExtensionActivity) this.activity).context, android.R.anim.fade_in));
            this.activity.layout_cancelorder_btn.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.layout_cancelorder_btn.setAnimation(AnimationUtils.loadAnimation(((ExtensionActivity) this.activity).context, android.R.anim.fade_out));
            // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
            this.activity.layout_cancelorder_btn.setVisibility(View.GONE);
        }
    }
}
