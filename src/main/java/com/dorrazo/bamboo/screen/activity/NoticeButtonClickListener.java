package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 条件单页未登录提示条：去交易登录。从看图下单页来的带上合约，登录后回到看图下单页。
 */
class NoticeButtonClickListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    NoticeButtonClickListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent loginIntent = new Intent(activity, TradingLoginActivity.class);
        Intent selfIntent = activity.getIntent();
        String rootFrom = selfIntent.getStringExtra("rootFrom");
        if ("watchToCondition".equals(rootFrom) || "w_conditionTologin".equals(rootFrom)) {
            loginIntent.putExtras(selfIntent);
            loginIntent.putExtra("rootFrom", "w_conditionTologin");
        } else {
            loginIntent.putExtra("rootFrom", "m_conditionTologin");
        }
        loginIntent.putExtra("contractType", 0);
        activity.startActivtyImpl(loginIntent, true);
        activity.finish();
        activity.animationActivityGoNext();
    }
}
