/*
 * Opens WarningColumnSetActivity for the tapped row, copying the row map's flag, name and nameId
 * strings into the intent. The screen is started under request code 1 so its result returns to the
 * activity.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class WarningItemClickListener implements AdapterView.OnItemClickListener {
    final WarningSettingActivity activity;
    final ArrayList items;

    WarningItemClickListener(WarningSettingActivity activity, ArrayList items) {
        this.activity = activity;
        // The list is stored by reference, so a position from the ListView indexes the same list,
        // and later changes to the list are seen here.
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((Map) items.get(position)).get("name");
        Intent intent = new Intent(activity, WarningColumnSetActivity.class);
        // Each value is cast to String, so a missing key puts null in the extra and a non-String
        // value throws ClassCastException.
        intent.putExtra("flag", (String) ((Map) items.get(position)).get("flag"));
        intent.putExtra("name", (String) ((Map) items.get(position)).get("name"));
        intent.putExtra("nameId", (String) ((Map) items.get(position)).get("nameId"));
        activity.startActivityForResultImpl(intent, 1);
        activity.animationActivityGoNext();
    }
}
