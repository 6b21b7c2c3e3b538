/*
 * Runs when a popup closes and resets the strategy order screen's help button to its normal icon
 * and orange color. It picks one set of resources when the stored theme is 1 and the "_light"
 * variants for any other value.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 功能 : 帮助按钮主题监听
 */

class HelpButtonThemeListener implements PopupWindow.OnDismissListener {

    private final OptionStrategyTakeOrderActivity activity;

    HelpButtonThemeListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // A missing theme preference reads as 1, so the non-light resources are the default.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            activity.helpBtn.updateIcon(R.drawable.ic_strategy_help_nor);
            activity.helpBtn.setColorRes(R.color.color_orange);
        } else {
            activity.helpBtn.updateIcon(R.drawable.ic_strategy_help_nor_light);
            activity.helpBtn.setColorRes(R.color.color_orange_fc7f4d);
        }
    }
}
