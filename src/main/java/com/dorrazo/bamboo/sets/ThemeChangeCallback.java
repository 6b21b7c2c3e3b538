/*
 * Built with def and data strings for an action. Any boolean result, true or false, makes the
 * owning adapter's activity change theme; an int result is ignored.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.ActionCallback;

class ThemeChangeCallback extends ActionCallback {

    final SettingAdapter owner;

    ThemeChangeCallback(SettingAdapter settingAdapter, String def, String data)
    {
        super(def, data);
        this.owner = settingAdapter;
    }

    @Override
    public void onBoolResult(boolean success, String def, String data) {
        ((BaseActivity)owner.activity).changeTheme(true);
    }

    @Override
    public void onIntResult(int result, String def, String data)
    {

    }
}
