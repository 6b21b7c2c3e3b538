/*
 * Runs when the volatility time-range popup closes. It clears isBtn1Click and restores the title
 * button icon to match the theme.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

class VolatilityPopupDismissListener2 implements PopupWindow.OnDismissListener {
    final OptionVolatilityActivity activity;

    VolatilityPopupDismissListener2(OptionVolatilityActivity optionVolatilityActivity) {
        this.activity = optionVolatilityActivity;
    }

    public void onDismiss() {
        this.activity.isBtn1Click = false;
        // Any theme other than 1 (1 is the default) uses the light icon.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.activity.act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range_light);
        } else {
            this.activity.act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range);
        }
    }
}
