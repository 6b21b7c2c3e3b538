/*
 * Opens the matching settings screen when a row in the theme settings list is tapped. The tapped
 * row's map is looked up by its "nameId": one value opens draw line color settings and another
 * opens appearance settings. Each match first passes the tap to the adapter, then starts the
 * screen with the forward animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorrazo.bamboo.sets.AppearanceSettingActivity;
import com.dorrazo.bamboo.sets.DrawLineColorSettingActivity;
import com.dorrazo.bamboo.sets.SettingAdapter;

import java.util.HashMap;

class ThemeSettingItemClickListener implements OnItemClickListener {
    final ThemeSettingActivity activity;

    ThemeSettingItemClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
        SettingAdapter adapter = (SettingAdapter) arg0.getAdapter();
        // Every item is expected to be a map holding a "nameId" entry.
        HashMap<String, String> map = (HashMap) adapter.getItem(pos);
        // The two names are tested separately; a row matching neither does nothing.
        if (map.get("nameId").equals("drawLineColorSettingNew1")) {
            // The adapter is told of the tap before the new screen is started.
            adapter.onItemClick(pos);
            Intent intent = new Intent(activity, DrawLineColorSettingActivity.class);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        }
        if (map.get("nameId").equals("changeSettingInThemeNew1")) {
            adapter.onItemClick(pos);
            Intent intent = new Intent(activity, AppearanceSettingActivity.class);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        }
    }
}
