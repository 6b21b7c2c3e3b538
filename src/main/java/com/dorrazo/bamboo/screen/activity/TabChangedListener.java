/*
 * Reacts to tab switches on SecurityLockActivity. On Meizu devices it first sets the over-scroll
 * mode of the current tab's header list. For the holdings tab it requests lock data with code 73
 * and also sends a covered-number request; for the entrust tab it requests code 72. It then resets
 * the selected panel's scrolled flag and logs the title with the panel's row count. Any exception
 * is caught and logged with the activity flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

/**
 * 功能 : 监听列表标签改变动作
 */

class TabChangedListener implements CustomTabLayoutCommon.OnTabSelectListener {

    private final SecurityLockActivity activity;

    TabChangedListener(SecurityLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tabItem, int index, String title) {
        try {
            // 魅族设备上做兼容处理
            if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
                // This uses the layout's current index rather than the index argument, and the
                // cast requires the tab item to be an OrderListPanel.
                OrderListPanel ordeList = ((OrderListPanel) activity.tabLayout.getTabItem(activity.tabLayout.getCurrentIndex()));
                ordeList.headListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            // ===================================Tab切换======================================
            if ("securities_holdings".equals(title)) {
                activity.requestLock(73, true, "onTabChanged");
                activity.coveredNumRequest(1, "", "");
            } else if ("lock_entrust".equals(title)) {
                activity.requestLock(72, true, "onTabChanged");
            }
            // 重置滑动标记
            ((OrderListPanel) tabItem).hasScrolled = false;
            // 记录tab切换
            String logText = activity.ACTIVITY_FLAG + "_CTCOT:" + title + "," + ((OrderListPanel) tabItem).getDataList().size();
            AppLogger.flush();
            // The entry holds the title and the data list size, for example
            // "…_CTCOT:lock_entrust,5" for five rows.
            AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CTCOT:" + title + "," + ((OrderListPanel) tabItem).getDataList().size());
            CustomTabLayoutCommon ctlc = activity.tabLayout;

        } catch (Exception e) {
            // Catching Exception also covers a failed cast or a null panel, so no error escapes
            // the listener.
            AppUtils.logAppendException(new StringBuilder(), activity.ACTIVITY_FLAG, "_切换Tab出错：", e, false);
        }
    }
}
