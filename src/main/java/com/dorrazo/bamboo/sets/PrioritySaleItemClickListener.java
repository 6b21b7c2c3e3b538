package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

class PrioritySaleItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigPrioritySaleTodayActivity activity;

    PrioritySaleItemClickListener(ConfigPrioritySaleTodayActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or past saleItems.size() are ignored.
        if(position < activity.saleItems.size()) {
            activity.adapter.toggleItem(position);
            activity.checkedStates[position] = !activity.checkedStates[position];
            // The adapter and checkedStates are flipped separately; the saved value is read from
            // the adapter.
            activity.saveChecked(position, activity.adapter.isItemChecked(position));
        }
    }
}
