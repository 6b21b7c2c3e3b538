package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

class PrioritySaleItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigPrioritySaleTodayActivity activity;

    PrioritySaleItemClickListener(ConfigPrioritySaleTodayActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or past entries.size() are ignored.
        if(position < activity.entries.size()) {
            activity.adapter.toggle(position);
            activity.checked[position] = !activity.checked[position];
            // The adapter and checked are flipped separately; the saved value is read from
            // the adapter.
            activity.saveChecked(position, activity.adapter.isChecked(position));
        }
    }
}
