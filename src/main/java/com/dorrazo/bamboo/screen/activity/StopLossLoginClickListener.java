/*
 * Click listener on the stop-loss screen that opens trading login and finishes the stop-loss
 * screen. When the screen was reached with rootFrom "watchToLoss", the caller's contract extras
 * are passed on; otherwise a generic origin tag is used.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

class StopLossLoginClickListener implements View.OnClickListener {
    final StopLossOrderActivity activity;

    StopLossLoginClickListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, TradingLoginActivity.class);
        Intent callerIntent = this.activity.getIntent();
        String rootFrom = callerIntent.getStringExtra("rootFrom");
        // A missing or different rootFrom gets the "m_lossToLogin" tag and no contract extras.
        if (rootFrom == null || !rootFrom.equals("watchToLoss")) {

            intent.putExtra("rootFrom", "m_lossToLogin");
        } else {
            // When an extra is absent, the defaults are marketId -1, nameId 0 and pageId -1; cName
            // and decimal stay null.
            AppUtils.copyExtrasAndPut(callerIntent, intent, "rootFrom", "watchToLoss");
            intent.putExtra("marketId", callerIntent.getIntExtra("marketId", -1));
            intent.putExtra("nameId", callerIntent.getIntExtra("nameId", 0));
            intent.putExtra("pageId", callerIntent.getIntExtra("pageId", -1));


            intent.putExtra("cName", callerIntent.getStringExtra("cName"));
            intent.putExtra("decimal", callerIntent.getStringExtra("decimal"));

        }
        // Both paths end with contract type 0 and the unLoginStopLoss flag. After starting login,
        // the stop-loss screen is finished so it leaves the back stack.
        intent.putExtra("contractType", 0);
        intent.putExtra("unLoginStopLoss", true);
        this.activity.startActivtyImpl(intent, true);
        this.activity.finish();
        this.activity.animationActivityGoNext();
    }
}
