/*
 * Runs when the tab on the combination-split screen changes. It refreshes the list for the chosen
 * tab and logs the switch, and any exception is logged rather than thrown.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import app.common.log.AppLogger;

class TabSwitchListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final OptionCombSplitActivity activity;

    TabSwitchListener(OptionCombSplitActivity optionCombSplitActivity) {
        this.activity = optionCombSplitActivity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tab, int position, String tag) {
        try {
            // On devices whose manufacturer is Meizu, the current tab's list gets over-scroll mode
            // 1 (OVER_SCROLL_IF_CONTENT_SCROLLS).
            if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
                ((OrderListPanel) this.activity.tabLayout.getTabItem(this.activity.tabLayout.getCurrentIndex())).headListView.setOverScrollMode(1);
            }
            if ("combination".equals(tag)) {
                this.activity.refreshList(2);
            } else if ("split".equals(tag)) {
                // For the split tab, the list is scrolled to its last item before the refresh.
                this.activity.tabHolderHang.headListView.setSelection(this.activity.tabHolderHang.getItemCount() - 1);
                this.activity.refreshList(104);
            }
            String analysis = this.activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) tab).getDataList().size();
            AppLogger.flush();
            // The log line reads "Command|<flag>_CTCOT:<tag>,<rows>", where rows is the size of
            // the selected panel's data list.
            AppLogger.logOperate("Command|" + this.activity.ACTIVITY_FLAG + "_CTCOT:" + tag + "," + ((OrderListPanel) tab).getDataList().size());
        } catch (Exception e) {
            AppLogger.logException("切换持仓/组合持仓Tab出错：", e, false);
        }
    }
}
