/*
 * Sends the user from the condition-order add/modify screen to TradingLoginActivity and finishes
 * the current screen. When rootFrom is "watchToCondition", the old intent goes through
 * AppUtils.copyExtrasAndPut with rootFrom "w_conditionTologin", and the contract extras are copied
 * over. Otherwise only rootFrom "m_conditionTologin" is set.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 条件单添加和修改登录按钮的点击事件类
 */
class ConditionLoginClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionLoginClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TradingLoginActivity.class);
        Intent oldIntent = activity.getIntent();
        String watchToConditionValue = oldIntent.getStringExtra("rootFrom");
        if (watchToConditionValue != null
                && watchToConditionValue.equals("watchToCondition")) {
            AppUtils.copyExtrasAndPut(oldIntent, intent, "rootFrom",
                    "w_conditionTologin");
            // Missing keys fall back to -1, 0 and -1, and the string extras become null.
            intent.putExtra("marketId", oldIntent.getIntExtra("marketId", -1));
            intent.putExtra("nameId", oldIntent.getIntExtra("nameId", 0));
            intent.putExtra("pageId", oldIntent.getIntExtra("pageId", -1));
            intent.putExtra("cName", oldIntent.getStringExtra("cName"));
            intent.putExtra("decimal", oldIntent.getStringExtra("decimal"));
        } else {
            intent.putExtra("rootFrom", "m_conditionTologin");
        }
        intent.putExtra("contractType", 0);
        //区分登录按钮的跳转标志,方便登录成功之后跳转，TradingLoginActivity中使用
        intent.putExtra("unLoginCondi", true);
        activity.startActivtyImpl(intent, true);
        // Finishing after the start means back from the login screen does not return here.
        activity.finish();
        activity.animationActivityGoNext();
    }
}
