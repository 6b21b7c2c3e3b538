package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.view.listview.RefreshListView;

/**
 * 交易日志列表刷新监听器
 * <p>
 * 上拉加载下一页、下拉加载昨日日志
 * </p>
 */
class TradingLogRefreshListener implements RefreshListView.OnRefreshListener {

    /**
     * 保存外部类引用
     */
    final TradingLogActivity activity;

    TradingLogRefreshListener(final TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored once the list reports nothing more to load, and while a 查询 reads
        // its day (the list is cleared then; its end stops the loading). Pull-down always loads
        // the previous day.
        if (activity.tradinglogListView.canLoadMore() && !activity.isInquireFlag) {
            activity.LoadNextLog();
        }
    }

    @Override
    public void onRefresh() {
        activity.LoadYesterdayLog();
    }
}
