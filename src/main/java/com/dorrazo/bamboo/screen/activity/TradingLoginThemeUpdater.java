/*
 * When the panel is dismissed, recolors the login screen's timeout label and time text for the
 * current theme. This is done both in the fingerprint login fragment and on the activity itself.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

/** Updates the timeout text colors for the current theme. */
class TradingLoginThemeUpdater extends PanelHost.DismissCallback {
    private final TradingLoginActivity activity;
    TradingLoginThemeUpdater(TradingLoginActivity activity, PanelHost popup) {
        // DismissCallback is an inner class of PanelHost, so the constructor must name the
        // enclosing popup instance.
        popup.super();
        this.activity = activity;
    }

    @Override public void onDismissed(Bundle data, View posView) {
        int color = activity.getResources().getColor(R.color.color_white_aaaaaa);
        int color2 = activity.getResources().getColor(R.color.color_white_dcdcdc);
        // The theme preference defaults to 1 when unset, which keeps the first pair of colors; any
        // other value switches to the dark pair.
        int theme = ThemePrefs.getIntValue("theme", 1);
        if (theme != 1) {
            color = activity.getResources().getColor(R.color.color_dark_646363);
            color2 = activity.getResources().getColor(R.color.color_dark_414141);
        }
        // Each pair of text views is set only when the views and their holder are non-null, so
        // either pair, both or neither may change.
        if (activity.fingerPrintLoginFragment != null && activity.fingerPrintLoginFragment.zhongyiTimeoutText != null
                && activity.fingerPrintLoginFragment.zhongyiTimeoutTimeText != null) {
            activity.fingerPrintLoginFragment.zhongyiTimeoutText.setTextColor(color);
            activity.fingerPrintLoginFragment.zhongyiTimeoutTimeText.setTextColor(color2);
        }
        if (activity.zhongyi_timeout_text != null && activity.zhongyi_timeout_time != null) {
            activity.zhongyi_timeout_text.setTextColor(color);
            activity.zhongyi_timeout_time.setTextColor(color2);
        }
    }
}
