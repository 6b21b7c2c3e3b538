/*
 * When the call button of the customer-service prompt dialog is clicked, dials the fixed hotline
 * number through TradeUtils, passing the dialog itself.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/** 客服提示框：呼叫按钮点击监听 */
class HengTaiCueCallClickListener implements View.OnClickListener {
    private final HengTaiCueDialog dialog;
    HengTaiCueCallClickListener(HengTaiCueDialog dialog) { this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        TradeUtils.dialNumber(dialog, "4001966188");
    }
}
