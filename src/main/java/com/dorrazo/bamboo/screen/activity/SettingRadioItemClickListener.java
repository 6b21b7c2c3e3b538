/*
 * Records the tapped row in activity.selecPosition and marks the same row as selected in the
 * list's adapter.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.screen.common.TitleListAdapter;

class SettingRadioItemClickListener implements AdapterView.OnItemClickListener {
    private final SettingForRadioActivity activity;
    SettingRadioItemClickListener(SettingForRadioActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The cast below requires the list to use a TitleListAdapter; any other adapter throws
        // ClassCastException.
        activity.selecPosition = position;
        ((TitleListAdapter) parent.getAdapter()).setSelectedPosition(activity.selecPosition);
    }
}
