/*
 * Restores the title-bar help button's icon and color when its help popup closes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class HelpPopupDismissListener2 implements PopupWindow.OnDismissListener {
    final CondiLoseModActivity activity;

    HelpPopupDismissListener2(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Theme 1, also the default when nothing is saved, takes the non-light icon with orange;
        // any other value takes the light icon and the other orange.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            activity.btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor);
            activity.btn_help_title_right.setColorRes(R.color.color_orange);
        } else {
            activity.btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor_light);
            activity.btn_help_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }
    }
}
