/*
 * Sends the user from the condition-insert screen to the trading login screen, then finishes the
 * current screen and plays the forward transition. If the current intent arrived with rootFrom
 * "watchToCondition", its extras and contract fields are forwarded under a new rootFrom. Otherwise
 * only a different rootFrom is set, and both paths add contractType 0 and the unLoginCondiTouch
 * flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

/** ConditionInsertTouchActivity: 跳转到交易登录页面 */
class ConditionInsertLoginClickListener implements View.OnClickListener {
    final ConditionInsertTouchActivity activity;

    ConditionInsertLoginClickListener(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent gotoIntent = new Intent(activity, TradingLoginActivity.class);
        Intent selfIntent = activity.getIntent();
        String fromActivity = selfIntent.getStringExtra("rootFrom");
        if (fromActivity != null && fromActivity.equals("watchToCondition")) {
            // Both intents and the new rootFrom value go to copyExtrasAndPut. The puts below then
            // set the contract fields explicitly, using -1, 0 and -1 when marketId, nameId or
            // pageId are absent.
            AppUtils.copyExtrasAndPut(selfIntent, gotoIntent, "rootFrom", "w_conditionTologin");
            gotoIntent.putExtra("marketId", selfIntent.getIntExtra("marketId", -1));
            gotoIntent.putExtra("nameId", selfIntent.getIntExtra("nameId", 0));
            gotoIntent.putExtra("pageId", selfIntent.getIntExtra("pageId", -1));
            gotoIntent.putExtra("cName", selfIntent.getStringExtra("cName"));
            gotoIntent.putExtra("decimal", selfIntent.getStringExtra("decimal"));
        } else {
            gotoIntent.putExtra("rootFrom", "m_conditionTologin");
        }
        gotoIntent.putExtra("contractType", 0);
        gotoIntent.putExtra("unLoginCondiTouch", true);
        activity.startActivtyImpl(gotoIntent, true);
        // finish runs after the login screen is started, which removes the condition screen from
        // the back stack.
        activity.finish();
        activity.animationActivityGoNext();
    }
}
