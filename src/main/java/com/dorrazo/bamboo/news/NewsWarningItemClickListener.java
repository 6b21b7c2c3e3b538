/*
 * Handles taps on the warning list, flipping an entry's state and saving it only while the
 * activity's toggle button is checked.
 */
package com.dorrazo.bamboo.news;

import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;

class NewsWarningItemClickListener implements AdapterView.OnItemClickListener {
    final NewsWarningActivity activity;

    NewsWarningItemClickListener(NewsWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter state is changed and saved only when the feature toggle is on, so items stay
        // frozen while it is off.
        if (this.activity.toggleButton.isChecked()) {
            this.activity.warningAdapter.toggle(position);
            // Saves right after each toggle, so every tap is stored at once.
            this.activity.onSaveData();
            return;
        }
        // With the toggle off, the tap changes nothing and a dialog built from a string resource
        // is shown instead.
        AppUtils.showDialogWithRes(R.string.pleaseOpenTheFunction, 0, this.activity, 2000, 0);
    }
}
