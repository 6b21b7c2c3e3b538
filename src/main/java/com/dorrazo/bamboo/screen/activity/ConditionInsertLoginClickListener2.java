/*
 * Sends a user who is not logged in from the condition-order insert screen to the trading login
 * screen, then finishes the insert screen with the forward animation. When the insert screen was
 * opened with rootFrom "watchToCondition", the market, name, page, contract name and decimal
 * extras are copied onto the login intent; otherwise only a different rootFrom marker is set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

class ConditionInsertLoginClickListener2 implements View.OnClickListener {
    ConditionInsertLoginClickListener2(ConditionInsertActivity mActivity) {
        activity = mActivity;
    }

    final ConditionInsertActivity activity;

    @Override
    public void onClick(View arg0) {
        Intent loginIntent = new Intent(activity, TradingLoginActivity.class);
        Intent intent = activity.getIntent();
        String rootFrom = intent.getStringExtra("rootFrom");
        // The null check comes first, so a missing rootFrom extra falls through to the else branch
        // instead of throwing.
        if ((rootFrom != null && rootFrom.equals("watchToCondition"))) {
            AppUtils.putIntentExtra(intent, loginIntent, "rootFrom",
                    "w_conditionTologin");
            // Missing integer extras default to -1 for marketId and pageId and to 0 for nameId.
            loginIntent.putExtra("marketId", intent.getIntExtra("marketId",  -1));
            loginIntent.putExtra("nameId", intent.getIntExtra("nameId",  0));
            loginIntent.putExtra("pageId", intent.getIntExtra("pageId",  -1));
            loginIntent.putExtra("cName", intent.getStringExtra("cName"));
            loginIntent.putExtra("decimal", intent.getStringExtra("decimal"));
        } else {
            loginIntent.putExtra("rootFrom", "m_conditionTologin");
        }
        // Both branches mark the login as coming from an unlogged condition order with contract
        // type 0.
        loginIntent.putExtra("contractType", 0);
        loginIntent.putExtra("unLoginCondi", true);
        activity.startActivtyImpl(loginIntent, true);
        activity.finish();
        activity.animationActivityGoNext();
    }

}
