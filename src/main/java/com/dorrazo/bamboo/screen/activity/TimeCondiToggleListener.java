/*
 * Shows or hides the time-condition validity controls on ConditionAddAndModActivity as the
 * toggle's index changes. Index 2 hides the period layout and the set-price controls and shows the
 * always-valid text. Any other index does the reverse.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

/**
 * 功能 : 时间条件有效期选择监听
 */

class TimeCondiToggleListener implements InputUseTextView.OnIndexChangeListener {

    private final ConditionAddAndModActivity activity;

    TimeCondiToggleListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(InputUseTextView toggle, int currentindex) {
        if (2 != currentindex) {
            activity.validPeriodLayout.setVisibility(View.VISIBLE);
            activity.alwaysValidText.setVisibility(View.GONE);
            activity.timeCondiSetPriceLayout.setVisibility(View.VISIBLE);
            activity.toggleTimeCondiSetPrice.setVisibility(View.VISIBLE);
            // Both branches set the set-price toggle back to "-1", so every change of index resets
            // its selection.
            activity.toggleTimeCondiSetPrice.setSelectedValue("-1");
        } else {// 长期有效
            activity.validPeriodLayout.setVisibility(View.GONE);
            activity.alwaysValidText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the set-price controls in the layout,
            // while the period layout is removed entirely.
            activity.timeCondiSetPriceLayout.setVisibility(View.INVISIBLE);
            activity.toggleTimeCondiSetPrice.setVisibility(View.INVISIBLE);
            activity.toggleTimeCondiSetPrice.setSelectedValue("-1");
        }
    }
}
