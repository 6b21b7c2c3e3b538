package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

/**
 * Switches the appearance list between the two theme tabs.
 */
class AppearanceTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final AppearanceSettingActivity activity;

    AppearanceTabListener(AppearanceSettingActivity appearanceSettingActivity) {
        this.activity = appearanceSettingActivity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tabHolder, int i, String str) {
        AppearanceSettingActivity appearanceSettingActivity = this.activity;
        // Tab 0 selects theme index 1 and tab 1 selects theme index 2. Reselecting the current tab
        // changes neither.
        if (i == 0 && appearanceSettingActivity.selectedTab != 0) {
            appearanceSettingActivity.selectedTab = 0;
            AppearanceSettingActivity.themeIndex = 1;
            appearanceSettingActivity.setAdapter();
        } else if (i == 1 && appearanceSettingActivity.selectedTab != 1) {
            appearanceSettingActivity.selectedTab = 1;
            AppearanceSettingActivity.themeIndex = 2;
            appearanceSettingActivity.setAdapter();
        }
        // The adapter is rebuilt whenever the tab strip is not animating, even if the tab did not
        // change.
        if (!appearanceSettingActivity.tabLayout.isAnimating()) {
            appearanceSettingActivity.setAdapter();
        }
    }
}
