/*
 * Handles the buttons of a list-choice dialog on the loss-and-profit settings screen. Button 2
 * saves the list's selected position under prefKey and refreshes the settings list. Every button,
 * including 1, dismisses the dialog.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;

class LossProfitDialogCallback implements DialogButtonListener {

    final ConfigSetLossAndProfitActivity activity;
    final String prefKey;

    LossProfitDialogCallback(ConfigSetLossAndProfitActivity activity, String key)
    {
        this.activity = activity;
        this.prefKey = key;
    }

    @Override
    public void onButtonClick(View view, View v2, int btn, Dialog dialog) {
        if(btn != 1)
        {
            if (btn == 2)
            {
                // Button 2 expects the first view to be the dialog's ListView, backed by a
                // TitleListAdapter.
                TitleListAdapter adapter = (TitleListAdapter) ((ListView) view).getAdapter();
                int selected = adapter.getSelectedPosition();
                AppUtils.putInt(prefKey, selected);
                ((SettingAdapter)activity.settingList.getAdapter()).notifyDataSetChanged();
            }
        }
        dialog.dismiss();
    }
}
