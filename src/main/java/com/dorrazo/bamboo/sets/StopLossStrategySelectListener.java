/*
 * Handles a choice from the stop-loss strategy picker. Indices 0 to 3 map to strategy values 1, 4,
 * 5 and 6. Each value is written to the activity field, to strategyBundle under defaultStrategy
 * and to the stopLossStrategyKey preference. The remind flag, the list views and the first input
 * row are then refreshed, and the popup is closed.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.PanelHost;

import core.home.base.CommonUtil;

/**
 * 止损策略选择弹窗回调。
 * 根据用户选择更新 stopLossStrategy 并持久化、刷新输入框显示。
 */
class StopLossStrategySelectListener implements PanelHost.CurrencyListener {

    final ConfigSetStopLossParameterActivity activity;

    /**
     * @param activity 止损设置 Activity 实例
     */
    StopLossStrategySelectListener(ConfigSetStopLossParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(int index) {
        // Marks the chosen option only while the input popup exists and is showing.
        if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
            this.activity.inputPopup.selectOption(index);

        }
        // Example: index 2 sets the strategy to 5 and shows strategyNames[2]. An index outside 0
        // to 3 matches no case, so the stored strategy stays unchanged while the lines below still
        // run, and those lines need strategyNames[index] to exist.
        switch (index) {
            case 0:
                this.activity.stopLossStrategy = 1;
                this.activity.strategyBundle.putInt("defaultStrategy", 1);
                CommonUtil.putInt("stopLossStrategyKey", 1);
                break;
            case 1:
                this.activity.stopLossStrategy = 4;
                this.activity.strategyBundle.putInt("defaultStrategy", 4);
                CommonUtil.putInt("stopLossStrategyKey", 4);
                break;
            case 2:
                this.activity.stopLossStrategy = 5;
                this.activity.strategyBundle.putInt("defaultStrategy", 5);
                CommonUtil.putInt("stopLossStrategyKey", 5);
                break;
            case 3:
                this.activity.stopLossStrategy = 6;
                this.activity.strategyBundle.putInt("defaultStrategy", 6);
                CommonUtil.putInt("stopLossStrategyKey", 6);
                break;
        }

        CloudManager.setRemindFlag(2, true);
        this.activity.bindListViews();
        this.activity.firstValue.setText(this.activity.strategyNames[index]);
        this.activity.firstValue.setTextColor(this.activity.hintColor);
        this.activity.firstLabel.setTextColor(this.activity.labelColor);
        // Closes the popup last, after the row's text and colors have been updated.
        this.activity.closeInputPopup();
    }
}
