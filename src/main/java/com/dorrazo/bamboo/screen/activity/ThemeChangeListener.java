/*
 * Reapplies the settings screen's look when the theme changes: first the status bar, then the back
 * button's icon and color, then the list.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.SettingAdapter;
import app.quote.bean.BundleRequest;
import c.h.c.d.theme.ThemeViewCallback;
import c.h.c.d.theme.anim.StatusBarTheme;
import org.greenrobot.eventbus.EventBus;

class ThemeChangeListener implements ThemeViewCallback {
    private final ThemeSettingActivity activity;
    ThemeChangeListener(ThemeSettingActivity activity) { this.activity = activity; }
    @Override public void applyTheme(View view, int theme) {
        StatusBarTheme.apply(activity);
        switch (theme) {
        // Theme 1 gets ic_back with color_orange. Every other value gets the light icon with the
        // other orange.
        case 1:
            activity.btn_title_left.updateIcon(R.drawable.ic_back);
            activity.btn_title_left.setColorRes(R.color.color_orange);
            break;
        default:
            activity.btn_title_left.updateIcon(R.drawable.ic_back_light);
            activity.btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            break;
        }
        // The adapter cast requires a SettingAdapter. After the adapter redraws, event 73 is
        // posted on the default EventBus, and setAdapter runs last.
        activity.settingList.setScrollingCacheEnabled(false);
        ((SettingAdapter)activity.settingList.getAdapter()).notifyDataSetChanged();
        EventBus.getDefault()
                .post(new BundleRequest(AppConstants.eventKey, 73));
        activity.setAdapter();
    }
}
