/*
 * Responds to the two-way toggle. It passes true or false to setOpenAndStoplossBtnDisClick
 * depending on the configuration flag, the previous index, the market's market-price support and
 * the account type. Only a move from index 0 to 1 (logged as speculation) or from 1 to 0 (logged
 * as hedge) writes an operation log; reselecting the same index logs nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.common.ToggleButton;

import app.common.log.AppLogger;

/**
 * 投保切换按钮的选择监听器。
 */
class WatchChartToggleListener implements ToggleButton.SelectionListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartToggleListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * 如果投保按钮的状态已经发生改变，则进行相应的操作。
     */
    @Override
    public void onSelectionChanged(String[] OptionStrings, int preSelectIndex,
            int newSelectIndex) {
        // Open and stop-loss buttons are disabled unless openStoplossAlwaysEnabled is set, when
        // the previous index was 1, when supportsMarketPrice is true for marketId, or for a 601
        // account.
        if (!AppConstants.openStoplossAlwaysEnabled
                && (preSelectIndex == 1
                        || TradeUtils
                                .supportsMarketPrice(WatchChartTakeOrderActivity.marketId) || TradeUtils
                            .isAccount601())) {
            // For example, with the flag off, a switch away from index 1 passes true. A switch
            // away from index 0, on a market without market-price support and with an account that
            // is not 601, passes false.
            activity.setOpenAndStoplossBtnDisClick(true);
        } else {
            activity.setOpenAndStoplossBtnDisClick(false);
        }
        // 记录投保切换操作。
        if (preSelectIndex == 0 && newSelectIndex == 1) {
            AppLogger.logOperate("Command|点击切换投保：投机");
        } else if (preSelectIndex == 1 && newSelectIndex == 0) {
            AppLogger.logOperate("Command|点击切换投保：保值");
        }
    }

}
