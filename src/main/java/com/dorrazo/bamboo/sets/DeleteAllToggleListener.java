/*
 * Flips the activity's deleteMode flag on each click and swaps the delete button icon between the
 * pressed and normal drawables, picking the dark or light variant by theme, where 1 is the
 * default. It then closes any showing popup and refreshes the adapter so the rows redraw for the
 * new mode.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class DeleteAllToggleListener implements View.OnClickListener {

    final ConfigSetHideVarietyActivity activity;

    DeleteAllToggleListener(final ConfigSetHideVarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final int theme = ThemePrefs.getIntValue("theme", 1);
        if(!activity.deleteMode) {
            activity.deleteMode = true;
            if(theme == 1) {
                activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_press);
            }
            else {
                activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_press_light);
            }
        }
        else {
            activity.deleteMode = false;
            if(theme == 1) {
                activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch);
            }
            else {
                activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_light);
            }
        }
        // The null check comes first because the popup may not have been created yet.
        if(activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
