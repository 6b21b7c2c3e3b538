/*
 * When the ranking popup closes, resets the right adapter's long-click position to -1 and notifies
 * it, so every row is rebound with no long-click position set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

class QuoteRankingPopupDismissListener implements PopupWindow.OnDismissListener {
    final QuoteRankingActivity activity;

    QuoteRankingPopupDismissListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        this.activity.rightAdapter.setLongClickPosition(-1);
        this.activity.rightAdapter.notifyDataSetChanged();
    }
}
