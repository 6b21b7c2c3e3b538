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
        Intent intent2 = this.activity.getIntent();
        String rootFrom = intent2.getStringExtra("rootFrom");
        // Contract data is forwarded only when rootFrom is "watchToLoss": the caller's extras are
        // copied, marketId and pageId default to -1 and nameId to 0. Any other origin, including a
        // missing rootFrom, just gets "m_lossToLogin".
        if (rootFrom == null || !rootFrom.equals("watchToLoss")) {

            intent.putExtra("rootFrom", "m_lossToLogin");
        } else {
            AppUtils.copyExtrasAndPut(intent2, intent, "rootFrom", "watchToLoss");
            intent.putExtra("marketId", intent2.getIntExtra("marketId", -1));
            intent.putExtra("nameId", intent2.getIntExtra("nameId", 0));
            intent.putExtra("pageId", intent2.getIntExtra("pageId", -1));


            intent.putExtra("cName", intent2.getStringExtra("cName"));
            intent.putExtra("decimal", intent2.getStringExtra("decimal"));

        }
        // These are set after the branch, so they replace any same-named extra put above.
        intent.putExtra("contractType", 0);
        intent.putExtra("unLoginStopLoss", true);
        this.activity.startActivtyImpl(intent, true);
        this.activity.finish();
        this.activity.animationActivityGoNext();
    }
}
