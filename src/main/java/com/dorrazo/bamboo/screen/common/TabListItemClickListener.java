/*
 * Handles a tap on a condition row's check button. Placeholder rows, marked by "isNull" equal to
 * "true", are ignored. After the checked state changes, the delete layout and select-all icon are
 * updated to match.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class TabListItemClickListener implements ListExpandItem.OnButtonClickListener {

    final CustomTabLayout.ConditionListAdapter tabs;
    final int tabType;

    TabListItemClickListener(CustomTabLayout.ConditionListAdapter adapter, int index) {
        tabs = adapter;
        tabType = index;
    }

    @Override
    public void onButtonClicked(int position) {
        if (tabs.rows.get(position).get("isNull") != null && tabs.rows.get(position).get("isNull").equals("true"))
            return;
        tabs.toggleChecked(tabType);
        // The select-all icon is on only when every row is checked. The delete layout is shown
        // when any row is checked and hidden again, with the icon off, when none is.
        if (tabs.hasCheckedItems()) {
            // 显示删除按钮
            if (tabs.isAllChecked()) {
                CustomTabLayout.applySelectAllIcon(tabs.tabLayout, true);
            } else {
                CustomTabLayout.applySelectAllIcon(tabs.tabLayout, false);
            }
            if (tabs.tabLayout.deleteLayout.getVisibility() == View.GONE) {
                CustomTabLayout.showDeleteLayout(tabs.tabLayout);
            }
        } else {
            CustomTabLayout.hideDeleteLayout(tabs.tabLayout);
            CustomTabLayout.applySelectAllIcon(tabs.tabLayout, false);
        }
    }
}
