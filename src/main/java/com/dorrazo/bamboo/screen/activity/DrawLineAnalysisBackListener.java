package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 画线管理标题栏返回按钮：记录返回命令后关闭界面
 */
class DrawLineAnalysisBackListener implements View.OnClickListener {
    final ManageDrawLineAnalysisActivity activity;

    DrawLineAnalysisBackListener(ManageDrawLineAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(
                AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"),
                activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
