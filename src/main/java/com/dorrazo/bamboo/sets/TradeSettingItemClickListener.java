/*
 * Handles taps on the trade settings list. It flips a row's toggle when the row is marked for one,
 * then opens the default point screen or an input popup, depending on the row's nameId.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;

import java.util.HashMap;

import app.core.common.AppPrefs;

// Click listener for the trading settings list; routes to point-tolerance page or drawline-avg popup.
class TradeSettingItemClickListener implements AdapterView.OnItemClickListener {
    TradeSettingItemClickListener(PFTradeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingAdapter adapter = (SettingAdapter) parent.getAdapter();

        // Each row map must contain flag, hasToggle and nameId; a missing key yields null, and the
        // equals call then throws.
        HashMap<String, String> itemData = (HashMap) adapter.getItem(position);
        if (itemData.get("flag").equals("1")
                && itemData.get("hasToggle").equals("1")) {
            ((ToggleButtonDepth) view.findViewById(R.id.toggle)).toggle();
        }

        if (itemData.get("nameId").equals("pfTradeSettingTolerate")) {
            Intent intent = new Intent(this.activity, PFDefaultPointActivity.class);
            this.activity.startActivtyImpl(intent, false);
            this.activity.animationActivityGoNext();
        } else if (itemData.get("nameId").equals("drawLineAvadate")) {
            PFTradeSettingActivity.showInputPopup(this.activity, 20, null, null, null, this.activity.popupDismissListener);
            // Runs after showInputPopup so that inputPopup exists, and preselects the stored
            // drawLineAvadateKey option, or 0 when none is saved.
            this.activity.inputPopup.selectOption(AppPrefs.getIntPref("drawLineAvadateKey", 0));
        }
    }

    final PFTradeSettingActivity activity;
}
