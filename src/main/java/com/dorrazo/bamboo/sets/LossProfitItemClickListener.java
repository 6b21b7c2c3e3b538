/*
 * Row-click handler for the stop-loss and stop-profit settings list. Rows whose flag is "1" either
 * flip their toggle or are passed to the activity, and all other rows are ignored.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;

import java.util.HashMap;

class LossProfitItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigSetLossAndProfitActivity activity;

    LossProfitItemClickListener(ConfigSetLossAndProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
        HashMap<String, String> item = (HashMap) adapter.getItem(position);
        String itemFlag = item.get("flag");
        // Rows with any other flag, for example "0", do nothing. A row map without flag or
        // hasToggle throws NullPointerException.
        if (itemFlag.equals("1")) {
            if (item.get("hasToggle").equals("1")) {
                ToggleButtonDepth btn = (ToggleButtonDepth) view.findViewById(R.id.toggle);
                btn.toggle();
            } else {
                // Rows without a toggle pass their item map and position so the activity decides
                // what happens.
                activity.onSettingItemClick(item, position);
            }
        }
    }
}
