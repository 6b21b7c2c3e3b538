/*
 * When the input popup closes, also closes the option quote view's own popup, then drops the
 * activity's popup reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.bamboo.screen.view.OptionQuoteView;

class InputPopupDismissListener implements PopupWindow.OnDismissListener {
    private final MarketOptionActivity activity;
    InputPopupDismissListener(MarketOptionActivity activity) { this.activity = activity; }
    @Override
    public void onDismiss() {
        // The cast below is reached only when isOptionQuoteView() returns true.
        if (activity.isOptionQuoteView()) {
            ((OptionQuoteView)activity.curView).dismissPopup();
        }
        activity.inputPopup = null;
    }
}
