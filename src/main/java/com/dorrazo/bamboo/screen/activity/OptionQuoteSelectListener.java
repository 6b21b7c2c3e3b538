/*
 * Reacts when the option quote view asks for record data for a list of strings. It turns them into
 * record beans through the activity and requests those records.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.view.OptionQuoteView;

import java.util.ArrayList;

class OptionQuoteSelectListener implements OptionQuoteView.OnRecordRequestListener {
    final MarketOptionActivity activity;

    OptionQuoteSelectListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordRequest(ArrayList<String> arrayList) {
        // A null or empty list is ignored, so nothing is requested.
        if (arrayList != null && arrayList.size() > 0) {
            // The current view's tag must be a GridCell; only a view in row index 1 is treated as
            // the option quote view.
            if (this.activity.curView != null && ((GridCell) this.activity.curView.getTag()).getRowIndex() == 1) {
                OptionQuoteView optionQuoteView = (OptionQuoteView) this.activity.curView;
                // No request is made while the view is scrolling, so records are fetched only once
                // it has settled.
                if (!optionQuoteView.isScrolling()) {
                    ArrayList arrayList2 = new ArrayList();
                    this.activity.getRecordBeanList(arrayList, arrayList2);
                    this.activity.requestOptionRecord(arrayList2, true);
                }
            }
        }
    }
}
