package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.common.log.AppLogger;

/**
 * LME 持仓列表的 tab 选中后：刷新该 tab 的列表并记录指令
 */
class TabChangeHandler implements CustomTabLayoutCommon.OnTabSelectListener {
    final LmeOpiListActivity activity;

    TabChangeHandler(LmeOpiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index, String tag) {
        try {
            ((OrderListPanel) item).refreshViews();
            AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) item).getDataList().size());
        } catch (Exception e) {
            AppLogger.logException("切换LME持仓Tab出错：", e, false);
        }
    }
}
