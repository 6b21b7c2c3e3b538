/*
 * Switches tabs on the title-bar screen. Reselecting the current tab does nothing. Otherwise
 * pending changes are saved before currentPosi is updated and initData loads the new tab.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ScrollTabLayout;

class TabSelectListener3 implements ScrollTabLayout.TabSelectListener {
    final CustomTitleBarActivity activity;

    TabSelectListener3(CustomTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        if (position == activity.currentPosi) {
            return;
        }
        if (activity.isDataChange) {
            activity.onSaveData();
        }
        activity.currentPosi = position;
        activity.initData();
    }
}
