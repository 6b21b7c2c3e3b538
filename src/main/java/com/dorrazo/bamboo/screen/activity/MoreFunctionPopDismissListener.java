/*
 * When the more-functions popup closes, resets the icon of the title button with id -99 to the one
 * for the current theme. It then clears the activity's popup reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;

class MoreFunctionPopDismissListener implements PopupWindow.OnDismissListener {
    final MarketOptionActivity activity;

    MoreFunctionPopDismissListener(MarketOptionActivity option) {
        this.activity = option;
    }

    @Override
    public void onDismiss() {
        CustomButtonWithAnimationBg btnaddContract = this.activity.actTitleLayout.buttonFor(-99);
        if (btnaddContract != null) {
            // Theme 1, which is also the default when none is stored, takes ic_more_function; any
            // other value takes the _light icon.
            int theme = ThemePrefs.getIntValue("theme", 1);
            if (theme == 1) {
                btnaddContract.updateIcon(R.drawable.ic_more_function);
            } else {
                btnaddContract.updateIcon(R.drawable.ic_more_function_light);
            }
        }
        this.activity.moreFunctionPop = null;
    }
}
