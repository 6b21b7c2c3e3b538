/*
 * Restores the date button's background when the date popup closes. Theme 1, the default when no
 * theme is stored, takes shape_cornerline_dark_bg; any other theme takes
 * shape_act_search_bg_light.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class TradingLogDateDismissListener implements PopupWindow.OnDismissListener {
    final TradingLogActivity activity;

    TradingLogDateDismissListener(TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.activity.mDateButton.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
        } else {
            this.activity.mDateButton.setBackgroundResource(R.drawable.shape_act_search_bg_light);
        }
    }
}
