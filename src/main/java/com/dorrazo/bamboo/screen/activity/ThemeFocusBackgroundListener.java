/*
 * Changes a row layout's background as focus changes. While focused the row gets an orange button
 * shape, and otherwise the login-row shape; each comes in the variant chosen by the stored theme.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 功能 : 主题切换背景颜色
 */

class ThemeFocusBackgroundListener implements View.OnFocusChangeListener {

    private final LinearLayout layout;

    /**
     * The layout given here is repainted, not the view whose focus changed, so one listener can
     * restyle a whole row.
     */
    ThemeFocusBackgroundListener(NoteAuthenticActivity activity, LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {/* ====== 获得焦点 ====== */
            // Theme 1, which is also the default when none is stored, picks the plain resources;
            // any other value picks the "_light" ones.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
            } else {
                layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
            }
        } else {/* ===== 失去焦点 ===== */
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
            } else {
                layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
            }
        }
    }
}
