/*
 * Row click handler for the show-lines list that flips the row's ToggleButtonDepth only when the
 * item map has both flag and hasToggle equal to "1"; the activity passed in is not kept.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;

import java.util.HashMap;

class ShowLinesItemClickListener implements AdapterView.OnItemClickListener {

    ShowLinesItemClickListener(final SetShowLinesActivity activity) {
        super();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = ((SettingAdapter)adapterView.getAdapter()).getItem(position);
        // Both keys must be present, since a missing key gives null and the equals call then
        // throws.
        if(((String)((HashMap)item).get("flag")).equals("1") && ((String)((HashMap)item).get("hasToggle")).equals("1")) {
            ((ToggleButtonDepth)view.findViewById(R.id.toggle)).toggle();
        }
    }
}
