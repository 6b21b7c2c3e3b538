/*
 * Handles tab selection on the appearance settings screen. It records the selected tab on the
 * activity, sets the shared static themeIndex (tab 0 gives 1, tab 1 gives 2) and rebuilds the
 * adapter.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class AppearanceTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final AppearanceSettingActivity activity;

    AppearanceTabListener(AppearanceSettingActivity appearanceSettingActivity) {
        this.activity = appearanceSettingActivity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tabHolder, int position, String tabId) {
        if (position == 0 && this.activity.selectedTab != 0) {
            this.activity.selectedTab = 0;
            AppearanceSettingActivity.themeIndex = 1;
            this.activity.setAdapter();
        } else if (position == 1 && this.activity.selectedTab != 1) {
            this.activity.selectedTab = 1;
            AppearanceSettingActivity.themeIndex = 2;
            this.activity.setAdapter();
        }
        // This check runs after the branch above. Whenever the layout is not animating, the
        // adapter is rebuilt a second time, even if the same tab was selected again.
        if (!this.activity.tabLayout.isAnimating()) {
            this.activity.setAdapter();
        }
    }
}
