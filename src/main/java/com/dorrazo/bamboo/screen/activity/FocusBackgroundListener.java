/*
 * Focus listener that swaps the background of one LinearLayout: an orange button shape while the
 * watched view has focus, and a trade-login row shape when focus leaves. ThemePrefs "theme" picks
 * the variant, with 1 (also the default when unset) selecting the dark drawables and any other
 * value the light ones.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class FocusBackgroundListener implements View.OnFocusChangeListener {
  final LinearLayout layout;

  FocusBackgroundListener(MarketOptionActivity argu1, LinearLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
      } else {
        layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
      }
    } else {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
      } else {
        layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
      }
    }
  }
}
