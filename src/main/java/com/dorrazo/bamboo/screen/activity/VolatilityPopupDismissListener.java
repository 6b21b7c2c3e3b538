/*
 * Runs when the popup of OptionVolatilityActivity closes: it clears isBtn2Click and resets the
 * icon of act_title_right_btn_2 to the cycle icon that fits the current theme.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

class VolatilityPopupDismissListener implements PopupWindow.OnDismissListener {
    final OptionVolatilityActivity optionVolatilityActivity;

    VolatilityPopupDismissListener(OptionVolatilityActivity optionVolatilityActivity) {
        this.optionVolatilityActivity = optionVolatilityActivity;
    }

    @Override
    public void onDismiss() {
        this.optionVolatilityActivity.isBtn2Click = false;
        // The theme preference defaults to 1; only 1 picks ic_menu_cycle, and any other value
        // picks the light variant.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.optionVolatilityActivity.act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle_light);
        } else {
            this.optionVolatilityActivity.act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle);
        }
    }
}
