/*
 * Handles taps on the active-index grid by toggling the tapped item and saving the selected values
 * of the activity's four adapters (shape, trend, swing, opivol) in one call. Before toggling, an
 * item whose string form contains "cloudIndex" gets a login status code from CloudManager. A
 * positive code blocks the normal toggle: a checked item is unchecked and saved, and the
 * cloud-index dialog is shown with that code.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.screen.common.ItemGridAdapter;

class ActiveIndexItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigActiveIndexActivity activity;

    ActiveIndexItemClickListener(ConfigActiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stays true unless a cloud item is blocked below, and decides whether the normal
        // toggle-and-save runs.
        boolean isLogin = true;
        ItemGridAdapter adapter = (ItemGridAdapter) adapterView.getAdapter();
        String flag = String.valueOf(adapter.getItem(position));
        if (flag.contains("cloudIndex")) {
            // The item string must hold a comma, since temp[1], the text after the first comma, is
            // what gets checked.
            String[] temp = flag.split(",");
            int result = CloudManager.getLoginStatusCode(temp[1]);
            // Zero or a negative code falls through to the normal toggle; any positive code is
            // handed to the dialog.
            if (result > 0) {
                // Only a checked item is changed here, so a blocked cloud index can be switched
                // off but never on.
                if (adapter.isItemChecked(position)) {
                    adapter.toggleItem(position);
                    // Every save passes all four adapters' selections, so each save writes the
                    // complete set, not just the grid that was tapped.
                    IndexSettingsUtil.saveActiveIndexes(activity.shapeAdapter.getSelectedValues(), activity.trendAdapter.getSelectedValues(),
                         activity.swingAdapter.getSelectedValues(), activity.opivolAdapter.getSelectedValues());
                }
                ConfigActiveIndexActivity.showCloudIndexDialog(activity, result);
                isLogin = false;
            }
        }
        if (isLogin) {
            adapter.toggleItem(position);
            IndexSettingsUtil.saveActiveIndexes(activity.shapeAdapter.getSelectedValues(), activity.trendAdapter.getSelectedValues(),
                    activity.swingAdapter.getSelectedValues(), activity.opivolAdapter.getSelectedValues());
        }
    }
}
