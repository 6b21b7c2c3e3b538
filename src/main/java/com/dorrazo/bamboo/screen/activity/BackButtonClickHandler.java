package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * LME 持仓列表标题栏的返回按钮：记录 "_SB" 指令后关闭页面（返回动画）
 */
class BackButtonClickHandler implements View.OnClickListener {
    final LmeOpiListActivity activity;

    BackButtonClickHandler(LmeOpiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder()
                , activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
