/*
 * When CondiLoseAddActivity's help popup closes, this restores btn_help_title_right to its normal
 * help icon and orange color. Theme value 1, or no stored theme, picks the dark icon with
 * color_orange; any other value picks the light pair.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class HelpPopupDismissListener implements PopupWindow.OnDismissListener {
  final CondiLoseAddActivity parent;

  HelpPopupDismissListener(CondiLoseAddActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onDismiss() {
    if (ThemePrefs.getIntValue("theme", 1) == 1) {
      parent.btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor);
      parent.btn_help_title_right.setColorRes(R.color.color_orange);
    } else {
      parent.btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor_light);
      parent.btn_help_title_right.setColorRes(R.color.color_orange_fc7f4d);
    }
  }
}
