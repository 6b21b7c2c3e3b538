/*
 * Theme callback for the settings page: it reapplies the status bar style, hands the list adapter
 * a freshly built name-to-icon map and turns off the list's scrolling cache.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import c.h.c.d.theme.ThemeViewCallback;
import c.h.c.d.theme.anim.StatusBarTheme;

class ConfigSettingRefreshListener2 implements ThemeViewCallback {
    final ConfigSettingActivity activity;

    ConfigSettingRefreshListener2(ConfigSettingActivity activity) { this.activity = activity; }

    @Override
    public void applyTheme(View v, int mMode) {
        StatusBarTheme.applyStatusBarStyle(activity);
        ((SettingAdapter) activity.settingListView.getAdapter()).setImageResMap(activity.buildNameIconMap());
        activity.settingListView.setScrollingCacheEnabled(false);
    }
}
