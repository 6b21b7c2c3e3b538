/*
 * Touch counterpart of the header click listener. On lift it opens the option selection popup and
 * marks the search layout as selected, but only when the view is hosted by a MarketOptionActivity.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

class OptionQuoteHeadTouchListener implements View.OnTouchListener {

  final OptionQuoteHeadView owner;

  OptionQuoteHeadTouchListener(OptionQuoteHeadView owner) {
    this.owner = owner;
  }


  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Action 0 is ACTION_DOWN; consuming it makes the view receive the rest of the gesture,
    // including the lift.
    if (event.getAction() == 0) {
      return true;
    } else {
      if (event.getAction() == 1) {
        Context context = this.owner.context;
        if (context instanceof MarketOptionActivity) {
          ((MarketOptionActivity)context).showOptionSelectInputPopup();
          if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.owner.searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_selected);
          } else {
            this.owner.searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_selected_light);
          }
        }
      }

      // Every event other than the touch-down is left unconsumed.
      return false;
    }
  }
}
