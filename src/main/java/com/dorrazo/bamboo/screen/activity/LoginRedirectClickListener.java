/*
 * Takes the user from the stop-loss touch screen to the trading login screen and carries along the
 * extras the login screen reads. It then closes the current screen with the forward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

class LoginRedirectClickListener implements View.OnClickListener {
    final StopLossOrderTouchActivity activity;

    LoginRedirectClickListener(StopLossOrderTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(this.activity, TradingLoginActivity.class);
        Intent sourceIntent = this.activity.getIntent();
        String rootFrom = sourceIntent.getStringExtra("rootFrom");
        // When rootFrom is watchToLoss, copyExtrasAndPut gets both intents and the contract fields
        // are put again with defaults: marketId -1, nameId 0, pageId -1. Otherwise only rootFrom
        // m_lossToLogin is set.
        if((rootFrom != null) && (rootFrom.equals("watchToLoss"))) {
            AppUtils.copyExtrasAndPut(sourceIntent, loginIntent, "rootFrom", "watchToLoss");
            loginIntent.putExtra("marketId", sourceIntent.getIntExtra("marketId", -1));
            loginIntent.putExtra("nameId", sourceIntent.getIntExtra("nameId", 0));
            loginIntent.putExtra("pageId", sourceIntent.getIntExtra("pageId", -1));
            loginIntent.putExtra("cName", sourceIntent.getStringExtra("cName"));
            loginIntent.putExtra("decimal", sourceIntent.getStringExtra("decimal"));
        }
        else {
            loginIntent.putExtra("rootFrom", "m_lossToLogin");
        }

        // Both branches mark the login as contract type 0 and as coming from an unlogged stop-loss
        // touch.
        loginIntent.putExtra("contractType", 0);
        loginIntent.putExtra("unLoginStopLossTouch", true);
        // The order is to start login, then finish this screen, then run the go-next animation.
        this.activity.startActivtyImpl(loginIntent, true);
        this.activity.finish();
        this.activity.animationActivityGoNext();
    }
}
