/*
 * Reacts to switching tabs in the order list area. The tab id picks a data request sent through
 * requestTakeOrder with a numeric code, or a list refresh for "order". The "hand", "hang", "order"
 * and "done" requests are skipped while the tab layout is animating. Some tabs also jump their
 * list to the last row, and the "done" tab shows a one-time tip. Each switch ends by resetting the
 * tab's hasScrolled flag and logging the id with the row count. Any exception is logged rather
 * than thrown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.core.common.PrefUtils;
import app.common.log.AppLogger;

class OrderTabSelectListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final WatchChartTakeOrderActivity activity;

    OrderTabSelectListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tab, int position, String id) {
        try {
            // Only on Meizu devices, the current tab's list uses over-scroll only when its content
            // can scroll.
            if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
                ((OrderListPanel) activity.tabLayout.getTabItem(activity.tabLayout.getCurrentIndex())).headListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            if ("hand".equals(id)) {
                // The request is skipped while the tab layout is animating.
                if (!activity.tabLayout.isAnimating()) {
                    activity.requestTakeOrder(13, false, "onTabChanged");
                }
            } else if ("hang".equals(id)) {
                // The "hang" list jumps to its last row unless the tab is pending. With an empty
                // adapter the target index is -1.
                if (!activity.tabHolderHang.isPending()) {
                    /** 滚动条指定滚动至最后 **/
                    activity.tabHolderHang.headListView.setSelection(activity.tabHolderHang.getAdapterCount() - 1);
                }
                if (!activity.tabLayout.isAnimating()) {
                    activity.requestTakeOrder(12, false, "onTabChanged");
                }
            } else if ("order".equals(id)) {
                if (!activity.tabLayout.isAnimating()) {
                    activity.refreshOrderList();
                }
            } else if ("done".equals(id)) {
                // 成交统计提示
                if (!PrefUtils.readBooleanPref("showDealSumMsg", false) && activity.isHasSummarize) {
                    activity.showMyCusttomToast(activity.getResources().getString(R.string.deal_sum_msg), 5000);
                    PrefUtils.saveBooleanPref("showDealSumMsg", true);
                }
                // The "done" list jumps to its end only when it is sorted ascending on Text5.
                if (activity.tabHolderDone.getSortOrder().equals("asc") && activity.tabHolderDone.getSortColumn().equals("Text5"))
                    /** 滚动条指定滚动至最后 **/
                    activity.tabHolderDone.headListView.setSelection(activity.tabHolderDone.getAdapterCount() - 1);
                if (!activity.tabLayout.isAnimating()) {
                    activity.requestTakeOrder(11, false, "onTabChanged");
                }
            } else if ("delivery".equals(id)) {
                // The "delivery" and "receipt" tabs request data even during tab animation.
                activity.requestTakeOrder(43, false, "onTabChanged");
            } else if ("receipt".equals(id)) {
                activity.requestTakeOrder(44, false, "onTabChanged");
            }
            ((OrderListPanel) tab).hasScrolled = false;
            AppLogger.flush();
            // The log line holds the activity flag, the tab id and the new tab's row count.
            AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CTCOT:" + id + "," + ((OrderListPanel) tab).getDataList().size());
        } catch (Exception e) {
            // With the false flag, an error here is only logged and the tab switch is not undone.
            AppLogger.logException("切换下单Tab出错：", e, false);
        }
    }
}
