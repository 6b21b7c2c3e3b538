/*
 * Value-change callback for the input fields on the chart order screen; each change refreshes
 * market price data and the horizontal order button for the changed field's type index.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

/**
 * 设置监听器以及输入框监听事件
 * 输入框输入改变的监听事件
 */
class WatchChartInputChangeListener implements InputUseTextView.OnValueChangeListener {

    final WatchChartTakeOrderActivity watchChartActivity;

    WatchChartInputChangeListener(WatchChartTakeOrderActivity activity) {
        watchChartActivity = activity;
    }

    @Override
    public void onValueChanged(InputUseTextView view) {
        // This flag is true only for type index 4 while the input popup is showing; the second
        // refresh argument is always false here.
        boolean refreshFlag = view.getTypeIndex() == 4 && watchChartActivity.inputPopup != null && watchChartActivity.inputPopup.isShowing();
        watchChartActivity.refreshMarketPriceData(refreshFlag, false);
        watchChartActivity.refreshHorizontalOrderButton(view.getTypeIndex());
    }
}
