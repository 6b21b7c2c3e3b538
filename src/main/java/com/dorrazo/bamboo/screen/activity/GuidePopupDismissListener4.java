/*
 * When the guide popup is dismissed, drops the activity's references to the popup and its guide
 * view so both can be collected, then asks the runtime for a garbage collection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class GuidePopupDismissListener4 implements PopupWindow.OnDismissListener {
    final MarketOptionActivity activity;

    GuidePopupDismissListener4(MarketOptionActivity option) {
        this.activity = option;
    }

    @Override
    public void onDismiss() {
        MarketOptionActivity marketOptionActivity = this.activity;
        marketOptionActivity.guidePopup = null;
        if (marketOptionActivity.guideView != null) {
            this.activity.guideView = null;
        }
        System.gc();
    }
}
