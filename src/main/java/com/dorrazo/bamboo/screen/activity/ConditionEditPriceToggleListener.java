/*
 * Shows or hides the second comparison price field of a condition order when a toggle's selection
 * changes. Each selection entry is a comma-separated string whose first part is its code.
 * Selecting code -1 clears and hides the field, and leaving a -1 selection shows the field again,
 * prefilled from the quote.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class ConditionEditPriceToggleListener implements ToggleButton.SelectionListener {
    final ConditionAddAndModActivity activity;

    ConditionEditPriceToggleListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String[] selectionContents, int selectionNo, int originAlNo) {
        if (selectionContents != null) {
            // The new selection has code -1, so the second price is emptied, hidden with INVISIBLE
            // (4) so its layout space is kept, and any input tied to its focus is closed.
            if ("-1".equals(selectionContents[selectionNo].split(",")[0])) {
                this.activity.editCompPrice2.setValue("");
                this.activity.editCompPrice2.setVisibility(4);
                this.activity.dismissIfThisViewFocus(this.activity.editCompPrice2);
            } else if ("-1".equals(selectionContents[originAlNo].split(",")[0])) {
                this.activity.editCompPrice2.setVisibility(0);
                try {
                    if (this.activity.quoteBean != null) {
                        // Without a valid quote the previous settlement price is used, otherwise
                        // the current price; both are formatted to the activity's decimal places.
                        if (!TradeUtils.hasValidQuote(this.activity.quoteBean)) {
                            this.activity.editCompPrice2.setText(TradeUtils.formatDouble(this.activity.quoteBean.getPrevSettlePrice(), this.activity.decimal));
                        } else {
                            this.activity.editCompPrice2.setText(TradeUtils.formatDouble(this.activity.quoteBean.getCurrentPrice(), this.activity.decimal));
                        }
                    } else {
                        this.activity.editCompPrice2.setText(TradeUtils.formatDouble(this.activity.quoteBean.getCurrentPrice(), this.activity.decimal));
                    }
                } catch (Exception e) {
                    // Any exception while reading or formatting the price leaves the text 0.
                    this.activity.editCompPrice2.setText("0");
                }
                this.activity.editCompPrice2.setOnClickListener(this.activity.inputEditOnClickListener);
            }
        }
    }
}
