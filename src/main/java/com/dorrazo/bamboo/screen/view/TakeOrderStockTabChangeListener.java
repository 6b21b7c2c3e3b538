/*
 * Reacts to a change of the stock order view's list tab by requesting that tab's data and logging
 * the switch. The tags hand, hang and done request types 13, 12 and 11 from the activity. Hang and
 * done first select their list's last row, and order shows list 54. Any exception is caught and
 * logged, so a failed switch never propagates.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

class TakeOrderStockTabChangeListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final TakeOrderStockView stockView;
    TakeOrderStockTabChangeListener(TakeOrderStockView me) {  stockView = me; }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem viewHolder, int customViewIndex,String customViewTag) {
        try {
            // On Meizu devices, the current tab's list overscrolls only when its content scrolls.
            if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
                ((OrderListPanel) stockView.orderTabs.getTabItem(stockView.orderTabs.getCurrentIndex())).headListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            if ("hand".equals(customViewTag)) {
                ((WatchChartTakeOrderActivity) stockView.context).requestTakeOrder(13, false, "onTabChanged");
            } else if ("hang".equals(customViewTag)) {

                // Selecting adapterCount - 1 jumps to the newest last row before the refresh is
                // requested.
                stockView.cancelPanel.headListView.setSelection(stockView.cancelPanel.getAdapterCount() - 1);

                ((WatchChartTakeOrderActivity) stockView.context).requestTakeOrder(12, false, "onTabChanged");
            } else if ("order".equals(customViewTag)) {
                stockView.showList(null, 54, -1, false); //条件单
            } else if ("done".equals(customViewTag)) {
                stockView.donePanel.headListView.setSelection(stockView.donePanel.getAdapterCount() - 1);
                ((WatchChartTakeOrderActivity) stockView.context).requestTakeOrder(11, false, "onTabChanged");
            }

            ((OrderListPanel) viewHolder).hasScrolled = false; //切换时改变状态
            String logText = "STOCK_CTCOT:" + customViewTag + "," + ((OrderListPanel) viewHolder).getDataList().size();
            // Pending log output is flushed before the entry with the tag and the selected tab's
            // row count is written.
            AppLogger.flush();
            AppLogger.logOperate("Command|STOCK_CTCOT:" + customViewTag + "," + ((OrderListPanel) viewHolder).getDataList().size());
            CustomTabLayoutCommon tabLayout = stockView.orderTabs;
        } catch (Exception e) {
            // Any failure, including a wrong cast of the tab item, ends up here and is logged
            // without rethrowing.
            AppLogger.logException("切换下单Tab出错：", e, false);
        }
    }
}
