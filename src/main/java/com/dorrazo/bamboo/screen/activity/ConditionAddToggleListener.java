/*
 * Keeps the time-condition compare-price field of ConditionAddAndModActivity in step with a toggle
 * selection; the first comma-separated field of each id decides whether the field is used.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.common.ToggleButton;

class ConditionAddToggleListener implements ToggleButton.SelectionListener {

    final ConditionAddAndModActivity activity;

    ConditionAddToggleListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String[] ids, int pos, int oldPos) {
        if (ids != null) {
            // Switching to an id whose first field is "-1" empties, hides and unfocuses the field;
            // a switch between two non-"-1" ids leaves it untouched.
            if ("-1".equals(ids[pos].split(",")[0])) {
                activity.timeCondiCompPrice.setValue("");
                activity.timeCondiCompPrice.setVisibility(View.INVISIBLE);
                activity.dismissIfThisViewFocus(activity.timeCondiCompPrice);
            } else if ("-1".equals(ids[oldPos].split(",")[0])) {
                activity.timeCondiCompPrice.setVisibility(View.VISIBLE);
                // Prefill uses the last price when the quote is valid, else the previous settle
                // price, formatted to activity.decimal; "0" is written when there is no quote or
                // any step throws.
                try {
                    if (activity.quoteBean != null) {
                        if (TradeUtils.hasValidQuote(activity.quoteBean)) {
                            activity.timeCondiCompPrice.setText(TradeUtils.formatDouble(activity.quoteBean.getLastPrice(), activity.decimal));
                        } else {
                            activity.timeCondiCompPrice.setText(TradeUtils.formatDouble(activity.quoteBean.getPrevSettlePrice(), activity.decimal));
                        }
                    } else {
                        activity.timeCondiCompPrice.setText("0");
                    }
                } catch (Exception e) {
                    activity.timeCondiCompPrice.setText("0");
                }

                activity.timeCondiCompPrice.setOnClickListener(activity.inputEditOnClickListener);
            }
        }
    }
}
