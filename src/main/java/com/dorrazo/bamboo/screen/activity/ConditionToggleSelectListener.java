/*
 * Reacts to selection changes on the comparison and trigger toggles by clearing or refilling the
 * activity's comparison price field. Each entry in values is a comma-separated string, and a first
 * field of "-1" marks the option that disables price entry. When the entry at id has it, the field
 * is emptied and made unclickable. When only the entry at index has it, the field gets a formatted
 * price and its input listener back.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.common.ToggleButton;

// 比较符、触发条件切换监听事件
class ConditionToggleSelectListener implements ToggleButton.SelectionListener {

    final ConditionAddAndModActivity activity;

    ConditionToggleSelectListener(final ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String[] values, int id, int index)// 监听事件
    {
        // Only the first comma-separated field is compared, so an entry such as "-1,x" matches
        // while "1,x" does not.
        if (values != null) {
            // 比较符选择
            if ("-1".equals(values[id].split(",")[0])) {
                activity.editCompPrice.setValue("");
                activity.editCompPrice.setOnClickListener(null);
                activity.dismissIfThisViewFocus(activity.editCompPrice);
            } else if ("-1".equals(values[index].split(",")[0])) {
                try {
                    if (activity.quoteBean != null) {
                        // Without a valid quote the previous close is shown in place of the last
                        // price, both formatted with activity.decimal.
                        if (!TradeUtils.hasValidQuote(activity.quoteBean)) {
                            activity.editCompPrice.setText(TradeUtils.formatDouble(activity.quoteBean.getPreClosePrice(), activity.decimal));
                        } else {
                            activity.editCompPrice.setText(TradeUtils.formatDouble(activity.quoteBean.getLastPrice(), activity.decimal));
                        }
                    } else {
                        activity.editCompPrice.setText(TradeUtils.formatDouble(activity.quoteBean.getLastPrice(), activity.decimal));
                    }
                } catch (Exception e) {
                    // Any exception while reading or formatting the price leaves the field showing
                    // "0".
                    activity.editCompPrice.setText("0");
                }
                // Reattaching inputEditOnClickListener undoes the null listener set by the first
                // branch, so tapping the field opens input again.
                activity.editCompPrice.setOnClickListener(activity.inputEditOnClickListener);
            }
        }
    }
}
