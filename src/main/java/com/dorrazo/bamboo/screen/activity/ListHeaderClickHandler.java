package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.trading.TradeCache;

/**
 * LME 持仓列表表头点击：同一列再点反向排序，换列时升序；保存排序并刷新表头与列表
 */
class ListHeaderClickHandler extends LmeOpiListActivity.OnListHeaderClick {
    final LmeOpiListActivity activity;

    ListHeaderClickHandler(LmeOpiListActivity activity, String columnFlag) {
        activity.super(columnFlag);
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(String columnFlag) {
        if (activity.preColumnFlag.equals(columnFlag)) {
            activity.IsAsc = !activity.IsAsc;// 相反排序
        } else {
            activity.IsAsc = true;
        }
        activity.preColumnFlag = columnFlag;
        activity.sortType = activity.IsAsc ? "asc" : "desc";
        activity.sortColumnHand = columnFlag;
        activity.saveSortPara();
        activity.refreshHeader();
        activity.refreshOpiData(TradeCache.getLmePositions());
    }
}
