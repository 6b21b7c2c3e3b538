/*
 * Switches OptionVolatilityActivity between its two volatility tabs. Tab 1 shows the title
 * buttons, hides the live chart's crosshair and trend, shows the history panel and requests data
 * type 2; any other tab reverses these steps and requests type 1. Each real change also counts a
 * feature use and writes an operation log with the new position.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class OptionVolatilityTabListener implements CustomTabLayoutCommon.OnTabSelectListener {

    final OptionVolatilityActivity activity;

    OptionVolatilityTabListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tab, int position, String titleText) {
        // Re-selecting the current tab does nothing, so data is requested only on a change;
        // position is stored before the requests are made.
        if (position != activity.position) {
            activity.position = position;
            if (activity.position == 1) {
                activity.act_title_right_btn_1_layout.setVisibility(View.VISIBLE);
                activity.act_title_right_btn_2_layout.setVisibility(View.VISIBLE);
                if (activity.optionVolatilityView != null) {
                    activity.optionVolatilityView.hideCrosshair();
                    activity.optionVolatilityView.setTrendVisible(false);
                }
                if (activity.historyVolatilityView != null) {
                    activity.historyVolatilityView.setPanelVisible(true);
                }
                activity.showHintPop();
                activity.requestVolatility(2);
                TradeConditionSync.logFuncTimes(182); //---期权历史波动率
            } else {
                activity.act_title_right_btn_1_layout.setVisibility(View.GONE);
                activity.act_title_right_btn_2_layout.setVisibility(View.GONE);
                if (activity.historyVolatilityView != null) {
                    activity.historyVolatilityView.clearCursor();
                    activity.historyVolatilityView.setPanelVisible(false);
                }
                if (activity.optionVolatilityView != null) {
                    activity.optionVolatilityView.setTrendVisible(true);
                    // invalidate forces a redraw so the trend just made visible is drawn.
                    activity.optionVolatilityView.invalidate();
                }
                activity.requestVolatility(1);
                TradeConditionSync.logFuncTimes(181); //---期权实时波动率
            }
            AppLogger.flush();
            AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_SEDD:" + position);
        }
    }
}
