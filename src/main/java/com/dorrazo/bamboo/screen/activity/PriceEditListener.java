/*
 * Reacts to panel selection on the chart order screen. Selecting the adjust-price field switches
 * the shared static price edit mode to 5 and turns price linkage off; any other view is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 视图选中监听器
 * <p>
 * 选中调价输入框时将模式设为 5 并关闭价格联动
 * </p>
 */
class PriceEditListener implements PanelHost.OnViewSelectedListener {

    /**
     * 保存外部类引用
     */
    final WatchChartTakeOrderActivity activity;

    PriceEditListener(final WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewSelected(final View v, final int position) {
        if (v instanceof AdjustPriceEditText) {
            // If the mode is already 5, the linkage callback is skipped, so it fires once per
            // switch into mode 5 and not on every reselection.
            if (5 != AppConstants.priceEditMode) {
                //关闭价格联动
                AppConstants.priceEditMode = 5;
                activity.onPriceLinkageStatusChange(false);
            }
        }
    }
}
