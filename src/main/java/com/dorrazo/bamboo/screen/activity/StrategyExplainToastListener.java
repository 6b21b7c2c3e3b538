/*
 * On click, hides both the activity's toast container and the passed toast view, then records
 * false under StrategyExplainToast through AppCache so the preference outlives this screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.cache.AppCache;

/** OptionStrategyExplainActivity: 点击后隐藏策略说明提示 */
class StrategyExplainToastListener implements View.OnClickListener {
    final OptionStrategyExplainActivity activity;
    final View toastView;

    StrategyExplainToastListener(OptionStrategyExplainActivity activity, View toastView) {
        this.activity = activity;
        this.toastView = toastView;
    }

    @Override
    public void onClick(View v) {
        activity.ll_toast.setVisibility(View.GONE);
        toastView.setVisibility(View.GONE);
        AppCache.saveBooleanPref("StrategyExplainToast", false); // 保存一个 boolean 键值
    }
}
