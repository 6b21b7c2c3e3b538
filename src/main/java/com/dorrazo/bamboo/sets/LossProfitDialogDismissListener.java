/*
 * Click handler that dismisses the mini-guide popup when it is showing and clears the activity's
 * reference to it.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class LossProfitDialogDismissListener implements View.OnClickListener {
    final ConfigSetLossAndProfitActivity activity;

    LossProfitDialogDismissListener(ConfigSetLossAndProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A popup that exists but is not showing is neither dismissed nor cleared.
        if (activity.miniGuidePopup != null && activity.miniGuidePopup.isShowing()) {
            activity.miniGuidePopup.dismiss();
            activity.miniGuidePopup = null;
        }
    }
}
