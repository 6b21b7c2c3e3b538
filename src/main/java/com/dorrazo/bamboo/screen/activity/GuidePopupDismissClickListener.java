/*
 * Click handler that dismisses the market activity's guide popup if one exists; when the popup is
 * null the click does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class GuidePopupDismissClickListener implements View.OnClickListener {
    final MarketOptionActivity activity;

    GuidePopupDismissClickListener(MarketOptionActivity marketOptionActivity) {
        this.activity = marketOptionActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.guidePopup != null) {
            this.activity.guidePopup.dismiss();
        }
    }
}
