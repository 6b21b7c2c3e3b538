/*
 * Looks up the spot variety for the static current market and name ids and shows the spot data
 * dialog for it. The type passed is 1 when the K-line view has spot enabled and 0 otherwise,
 * together with the static orientation flag.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.function.spotdata.bean.Variety;
import app.fx.config.SpotDataManager;

/** WatchChartTakeOrderActivity: 加载当前合约的现货数据 */
class WatchChartDataLoader implements Runnable {
    final WatchChartTakeOrderActivity activity;

    WatchChartDataLoader(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int seaType = activity.kLineView.isSpotEnabled() ? 1 : 0;
        Variety item = SpotDataManager.getInstance().findVariety(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
        activity.spotDataImpl.showDialog(item, activity, seaType, WatchChartTakeOrderActivity.isPortrait, true);
    }
}
