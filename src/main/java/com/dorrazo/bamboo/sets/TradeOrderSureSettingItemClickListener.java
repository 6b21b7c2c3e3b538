/*
 * Looks up the tapped row's map from the SettingAdapter on the trade order sure settings list and
 * takes no further action. The constructor keeps no reference to the activity.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class TradeOrderSureSettingItemClickListener implements AdapterView.OnItemClickListener {

    TradeOrderSureSettingItemClickListener(TradeOrderSureSettingActivity activity) {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingAdapter listAdapter = (SettingAdapter)parent.getAdapter();
        HashMap<String, String> item = (HashMap<String, String>) listAdapter.getItem(position);

    }
}
