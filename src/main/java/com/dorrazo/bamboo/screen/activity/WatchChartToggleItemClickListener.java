/*
 * Item click handler for a settings-style toggle list on the watch chart screen. Clicking a
 * qualifying row flips that row's ToggleButtonDepth, so the whole row acts as the switch.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.sets.SettingAdapter;

import java.util.HashMap;

class WatchChartToggleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  WatchChartToggleItemClickListener(final WatchChartTakeOrderActivity activity) {
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view,
                          int position, long id) {
    SettingAdapter mToggleAdapter = (SettingAdapter) adapterView.getAdapter();
    HashMap itemMap = (HashMap) mToggleAdapter.getItem(position);
    // Both the flag and hasToggle entries must equal the string 1. A missing entry throws a
    // NullPointerException, and any other value leaves the toggle untouched.
    if (((String) itemMap.get("flag")).equals("1") && ((String) itemMap.get("hasToggle")).equals("1")) {
      ToggleButtonDepth toggle = (ToggleButtonDepth) view.findViewById(R.id.toggle);
      toggle.toggle();
    }
  }
}
