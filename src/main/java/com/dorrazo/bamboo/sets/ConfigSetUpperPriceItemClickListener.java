/*
 * Handles taps on the upper-price settings list, whose rows are string HashMaps supplied by
 * SettingAdapter. A row whose flag and hasToggle are both "1" flips its toggle first. The row's
 * nameId then chooses the action: "upperPriceSet" opens ConfigSetTradeParam in "upper" mode, and
 * "upperPriceRelativeSetting" highlights the row and opens the input popup. Other rows only
 * toggle.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;

import java.util.HashMap;

class ConfigSetUpperPriceItemClickListener implements AdapterView.OnItemClickListener {
  final ConfigSetUpperPriceActivity activity;

  ConfigSetUpperPriceItemClickListener(ConfigSetUpperPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
    HashMap map = (HashMap) adapter.getItem(position);
    // Each row map must hold flag, hasToggle and nameId, because a missing key yields null and the
    // equals call throws.
    if (((String) map.get("flag")).equals("1") && ((String) map.get("hasToggle")).equals("1")) {
      ((ToggleButtonDepth) view.findViewById(R.id.toggle)).toggle();
    }
    if (((String) map.get("nameId")).equals("upperPriceSet")) {
      // Any open input popup is closed before the next screen starts.
      this.activity.closeInputPopup();
      Intent i = new Intent(this.activity, ConfigSetTradeParam.class);
      i.putExtra("titleBreedContract", this.activity.getResources().getString(R.string.setTradeParamMainTitle));
      i.putExtra("titleContract", this.activity.getResources().getString(R.string.setTradeParamContractTitle));
      i.putExtra("activityFlag", "upper");
      this.activity.startActivtyImpl(i, false);
      this.activity.animationActivityGoNext();
    } else if (((String) map.get("nameId")).equals("upperPriceRelativeSetting")) {
      String saveKey = (String) map.get("saveKey");
      String nameId = (String) map.get("nameId");
      adapter.onItemClick(position);
      // The input view is always taken from slot 0 of listView, not from the tapped position.
      this.activity.inputTextView = adapter.getInputView(0, this.activity.listView);
      // refreshTextViews runs before both views are set to orange, so the highlight is applied
      // last.
      this.activity.refreshTextViews();
      this.activity.inputTextView.setTextColor(this.activity.orangeColor);
      this.activity.labelTextView.setTextColor(this.activity.orangeColor);
      // Opens the popup with mode 6, bound to inputTextView, passing the activity's params and
      // valueListener.
      ConfigSetUpperPriceActivity.showInputPopup(this.activity, 6, this.activity.inputTextView, null, this.activity.params, this.activity.valueListener);
    }
  }
}
