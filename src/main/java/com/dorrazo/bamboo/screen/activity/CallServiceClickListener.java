/*
 * On click, starts a phone dial to a fixed customer service number through TradeUtils.dialNumber,
 * using the held activity as context.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class CallServiceClickListener implements View.OnClickListener {
    final BaseActivity activity;

    CallServiceClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TradeUtils.dialNumber(this.activity, "400-555-0199");
    }
}
