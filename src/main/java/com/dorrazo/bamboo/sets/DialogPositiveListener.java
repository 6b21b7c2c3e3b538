/*
 * Dismiss callback that sets the grid's bottom margin, which HideVarietyMarginRunnable set to the
 * panel height, back to zero.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

class DialogPositiveListener extends com.dorrazo.bamboo.screen.common.PanelHost.DismissCallback {
    final ConfigSetHideVarietyActivity activity;

    DialogPositiveListener(ConfigSetHideVarietyActivity activity, com.dorrazo.bamboo.screen.common.PanelHost popup) {
        popup.super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Bundle bundle, View view) {
        activity.gridParams.bottomMargin = 0;
        // Changing the LayoutParams field alone does not re-lay the view, so requestLayout is
        // needed.
        activity.gridRoot.requestLayout();
    }
}
