/*
 * Syncs the toolbar with the quote list: when the current view sits in grid row 0, the toolbar
 * item at the list's first visible position is selected, with false as the second argument.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;

class VisibleToolbarRunnable implements Runnable {
    final MarketOptionActivity activity;

    VisibleToolbarRunnable(MarketOptionActivity marketOptionActivity) {
        this.activity = marketOptionActivity;
    }

    @Override
    public void run() {
        if (this.activity.curView != null) {
            // The casts require curView's tag to be a GridCell and curView to be a
            // MarketQuoteListView; a null tag throws here.
            if (((GridCell) this.activity.curView.getTag()).getRowIndex() == 0) {
                this.activity.toolsBarLayout.selectItem(((MarketQuoteListView) this.activity.curView).getFirstVisiblePosition(), false);
            }
        }
    }
}
