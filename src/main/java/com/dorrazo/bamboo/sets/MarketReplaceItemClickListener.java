/*
 * Handles taps on the market price replacement list. It reads the tapped row's nameId and, for the
 * two known rows, fetches that row's input view. It then colors that input and its label with the
 * accent color while dimming the other row, and opens an input popup bound to that row's bundle
 * and callback. Rows with any other nameId are ignored.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MarketReplaceItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigSetMarketPriceReplaceActivity activity;

    MarketReplaceItemClickListener(ConfigSetMarketPriceReplaceActivity configSetMarketPriceReplaceActivity) {
        this.activity = configSetMarketPriceReplaceActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SettingAdapter settingAdapter = (SettingAdapter) adapterView.getAdapter();
        HashMap hashMap = (HashMap) settingAdapter.getItem(position);
        // The nameId value is cast and dereferenced directly, so every row must carry a String
        // nameId or this throws.
        if (((String) hashMap.get("nameId")).equals("hsiMarketValueReplace")) {
            // The HSI row reads input view index 1 of settingList, and the inside-market row below
            // reads index 0.
            this.activity.hsiInput = settingAdapter.getInputView(1, this.activity.settingList);
            this.activity.initViews();
            this.activity.hsiInput.setTextColor(this.activity.ACCENT_COLOR);
            this.activity.hsiText.setTextColor(this.activity.ACCENT_COLOR);
            this.activity.insideInput.setTextColor(this.activity.SECOND_TEXT_COLOR);
            this.activity.insideText.setTextColor(this.activity.PRIMARY_TEXT_COLOR);
            ConfigSetMarketPriceReplaceActivity.showInputPopup(this.activity, 6, this.activity.hsiInput, null, this.activity.hsiReplaceBundle, this.activity.hsiSelectCallback);
        } else if (((String) hashMap.get("nameId")).equals("insideMarketReplace")) {
            // Only this branch forwards the click to the adapter before reading the input view.
            settingAdapter.onItemClick(position);
            this.activity.insideInput = settingAdapter.getInputView(0, this.activity.settingList);
            this.activity.initViews();
            this.activity.insideInput.setTextColor(this.activity.ACCENT_COLOR);
            this.activity.insideText.setTextColor(this.activity.ACCENT_COLOR);
            this.activity.hsiInput.setTextColor(this.activity.SECOND_TEXT_COLOR);
            this.activity.hsiText.setTextColor(this.activity.PRIMARY_TEXT_COLOR);
            ConfigSetMarketPriceReplaceActivity.showInputPopup(this.activity, 6, this.activity.insideInput, null, this.activity.insideReplaceBundle, this.activity.insideSelectCallback);
        }
    }
}
