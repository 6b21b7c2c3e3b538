/*
 * When an option quote popup closes, resets the view's popupRow to -1 and marks the popup as no
 * longer showing.
 */
package com.dorrazo.bamboo.screen.view;

import android.widget.PopupWindow;

class OptionQuotePopupDismissListener implements PopupWindow.OnDismissListener {
    final OptionQuoteItemListener holder;
    OptionQuotePopupDismissListener(OptionQuoteItemListener me) { holder = me; }

    @Override
    public void onDismiss() {
        holder.quoteView.popupRow = -1;
        OptionQuoteView.setPopupShowing(holder.quoteView, false, false);
    }
}
