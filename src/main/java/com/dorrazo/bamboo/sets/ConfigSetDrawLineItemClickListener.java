/*
 * Opens the price input popup when the draw-line price row is tapped on the draw-line parameter
 * screen; rows with any other nameId are ignored.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ConfigSetDrawLineItemClickListener implements AdapterView.OnItemClickListener {

    final ConfigSetDrawLineParameterActivity activity;

    ConfigSetDrawLineItemClickListener(ConfigSetDrawLineParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingAdapter listAdapter = (SettingAdapter) parent.getAdapter();
        HashMap<String, String> item = (HashMap<String, String>) listAdapter.getItem(position);

        if (item.get("nameId").equals("drawLinePrice")) {
            String saveKey = item.get("saveKey");
            String valueType = item.get("nameId");
            // Input view 1 from the parameter list becomes the popup's target. The text views are
            // reset before all three are coloured orange to mark the active field;
            // ConfigSetDrawLineTabClickListener turns them white and gray again on dismiss.
            activity.inputUseTextView = listAdapter.getInputView(1, activity.parameterList);
            activity.initTextViews();
            activity.inputUseTextView.setTextColor(activity.orangeColor);
            activity.secondTextView.setTextColor(activity.orangeColor);
            activity.firstTextView.setTextColor(activity.orangeColor);
            ConfigSetDrawLineParameterActivity.showInputPopup(activity, 6, activity.inputUseTextView, null, activity.settingsBundle, activity.popupListener);
        }
    }
}
