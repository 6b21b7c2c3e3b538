/*
 * Reacts to taps on the appearance settings list. Only the row whose "nameId" is
 * "drawLineColorSettingNew1" does anything: it launches the line color screen for a result and
 * passes along the current theme index.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.HashMap;

/**
 * Opens the draw-line color settings from the appearance list.
 */
class AppearanceItemClickListener implements AdapterView.OnItemClickListener {


    final AppearanceSettingActivity activity;

    AppearanceItemClickListener(AppearanceSettingActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
        HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(position);
        String nameId = (String) item.get("nameId");

        if (nameId.equals("drawLineColorSettingNew1")) {
            // Lets the adapter record the tap on this position before the next screen opens.
            adapter.onItemClick(position);
            Intent intent = new Intent(activity, DrawLineColorSettingActivity.class);
            intent.putExtra("viewTheme", AppearanceSettingActivity.themeIndex);
            // The shared drawLineColorModified flag is reset to false just before the color screen
            // starts, and request code 3 is passed with that launch.
            AppConstants.drawLineColorModified = false;
            activity.startActivityForResultImpl(intent, 3);
            activity.animationActivityGoNext();
        }
    }
}
