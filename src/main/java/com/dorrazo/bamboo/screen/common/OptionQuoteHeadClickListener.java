/*
 * When the header view sits in a MarketOptionActivity, a click opens that activity's option
 * selection input popup and marks the search layout as selected. In any other context the click
 * does nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

class OptionQuoteHeadClickListener implements View.OnClickListener {

  final OptionQuoteHeadView owner;

  OptionQuoteHeadClickListener(OptionQuoteHeadView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Context context = this.owner.context;
    if (context instanceof MarketOptionActivity) {
      ((MarketOptionActivity)context).showOptionSelectInputPopup();
      // Theme value 1, which is also the default when the setting is unset, picks the first
      // drawable; any other value picks the light one.
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.owner.searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_selected);
      } else {
        this.owner.searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_selected_light);
      }
    }
  }
}
