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
        // Rows flagged isNull "true" ignore the click.
        if (tabs.rows.get(position).get("isNull") != null && tabs.rows.get(position).get("isNull").equals("true"))
            return;
        // The toggle uses tabType, the constructor index, not the clicked position.
        tabs.toggleChecked(tabType);
        if (tabs.hasCheckedItems()) {
            // 显示删除按钮
            if (tabs.isAllChecked()) {
                tabs.layout.updateCheckBoxState(true);
            } else {
                tabs.layout.updateCheckBoxState(false);
            }
            // Delete options are shown only while they are GONE, so repeated clicks do not show
            // them again.
            if (tabs.layout.deleteLayout.getVisibility() == View.GONE) {
                tabs.layout.showDeleteOptions();
            }
        } else {
            // With nothing checked, the delete options are hidden and the check box is cleared.
            tabs.layout.hideDeleteOptions();
            tabs.layout.updateCheckBoxState(false);
        }
    }
}
