/*
 * Click handler for the search button on the condition-order add and modify screen. It logs the
 * command with the activity flag and "_SEARCH", then opens contract search through
 * MarketOptionActivity with the current page ID, source "condition" and code 8.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/** 条件单搜索按钮监听器：点击搜索跳转合约搜索页面 */
class ConditionSearchClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionSearchClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = AppUtils.appendAndLogDebug(new StringBuilder(),
                activity.ACTIVITY_FLAG, "_SEARCH", "Command|");
        AppUtils.appendAndLog(sb, activity.ACTIVITY_FLAG, "_SEARCH");
        MarketOptionActivity.goToSearchContract(activity,
                MarketOptionActivity.curPageId, "condition", "", true, 8);
    }
}
