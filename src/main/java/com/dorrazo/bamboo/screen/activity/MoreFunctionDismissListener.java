/*
 * When the more-function popup closes, restores the title button's icon for the current theme and
 * clears the activity's reference to the popup.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

class MoreFunctionDismissListener implements PopupWindow.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    MoreFunctionDismissListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The button is looked up with the key -99; when none is found, only the popup reference
        // is cleared.
        CustomButtonWithAnimationBg moreFuctionBtn = activity.actTitleLayout.buttonFor(-99);
        if (moreFuctionBtn != null) {
            // Theme 1, which is also the value used when none is stored, selects ic_more_function;
            // any other value selects the light icon.
            int themecolor = ThemePrefs.getIntValue("theme", 1);
            if (themecolor == 1) {
                moreFuctionBtn.updateIcon(R.drawable.ic_more_function);
            } else {
                moreFuctionBtn.updateIcon(R.drawable.ic_more_function_light);
            }
        }
        activity.moreFunctionPop = null;
    }
}
