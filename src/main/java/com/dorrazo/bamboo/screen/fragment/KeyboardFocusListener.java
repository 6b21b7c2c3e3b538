/*
 * Highlights a login input row while it has focus and restores the plain row background when focus
 * leaves. Dark or light drawables are chosen from the "theme" preference. When the
 * hidePopupsOnFocus flag is on, gaining focus also hides the system soft keyboard first.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

class KeyboardFocusListener implements View.OnFocusChangeListener {
    final RelativeLayout rowLayout;

    final TradingLoginFragment fragment;

    KeyboardFocusListener(TradingLoginFragment tradingLoginFragment, RelativeLayout relativeLayout) {
        this.fragment = tradingLoginFragment;
        this.rowLayout = relativeLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Hiding is best effort: an exception is logged and not rethrown, so the background
            // still changes.
            if (AppConstants.hidePopupsOnFocus) {
                try {
                    // The decor view's window token lets the keyboard be hidden no matter which
                    // view in the window holds it.
                    InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(this.fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    AppLogger.logException("隐藏系统输入法出错:", e, false);
                }
            }
            // A theme value of 1, which is also the default when unset, selects the dark
            // drawables; any other value selects the light ones.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                // Returning here keeps the unfocused branch below from replacing the highlight.
                this.rowLayout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
                return;
            } else {
                this.rowLayout.setBackgroundResource(R.drawable.shape_btn_orange_light);
                return;
            }
        }
        // On losing focus the row goes back to its theme's plain background.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.rowLayout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            this.rowLayout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }
    }
}
