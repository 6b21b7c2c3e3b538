package com.dorrazo.bamboo.screen.view;

import android.view.View;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class TakeOrderStockPageListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final TakeOrderStockView stockView;
    TakeOrderStockPageListener(TakeOrderStockView me) { stockView = me; }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem viewHolder, int customViewIndex, String customViewTag) {
        // Tab changes are ignored until both tab layouts exist, and selectedTabIndex is left
        // unchanged.
        if (stockView.firstTabLayout == null||stockView.secondTabLayout == null){
            return;
        }
        // The index is stored before onTabSwitched so that call sees the new tab. Indexes other
        // than 0 and 1 change no visibility.
        stockView.selectedTabIndex = customViewIndex;
        stockView.onTabSwitched();
        if (0 == customViewIndex) {
            stockView.firstTabLayout.setVisibility(View.VISIBLE);
            stockView.secondTabLayout.setVisibility(View.GONE);
        } else if (1 == customViewIndex) {
            stockView.firstTabLayout.setVisibility(View.GONE);
            stockView.secondTabLayout.setVisibility(View.VISIBLE);
        }
    }
}
