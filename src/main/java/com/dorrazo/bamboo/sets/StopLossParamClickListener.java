/*
 * Handles the back button of the stop-loss parameter page. When isStopLossEmpty() is true, it sets
 * result code 8 with the showNotHavePriceTip flag. It always logs the action and closes the page
 * with the back transition.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 止损参数设置页面按钮点击回调。
 * 满足条件时设置结果码 8 并回传设置页面；
 * 总是执行关闭返回动画。
 */
class StopLossParamClickListener implements View.OnClickListener {

    final ConfigSetStopLossParameterActivity activity;

    /**
     * @param activity 止损设置 Activity 实例
     */
    StopLossParamClickListener(ConfigSetStopLossParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 通知上级页面显示无价格提示，并设置结果码
        if (activity.isStopLossEmpty()) {
            // Reuses the intent that launched this page as the result data, so any extras it
            // carried are returned together with the new flag.
            Intent intent = activity.getIntent();
            intent.putExtra("showNotHavePriceTip", true);
            activity.setResult(8, intent);
        }

        AppUtils.appendAndLog(
                AppUtils.appendAndLogDebug(new StringBuilder(),
                        activity.logTag, "_SB", "Command|"),
                activity.logTag, "_SB");

        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
