/*
 * Forwards a click on the range button to the volatility screen's range handler.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

//设置震荡区间
class RangeButtonClickListener implements View.OnClickListener {
    private final OptionVolatilityActivity activity;

    RangeButtonClickListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All the range-setting work happens in the activity; this listener only forwards the
        // click.
        activity.clickRangeBtn();
    }
}
