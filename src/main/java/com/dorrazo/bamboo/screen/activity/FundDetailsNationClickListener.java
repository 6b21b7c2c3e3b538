/*
 * Toggles the fund details nation flag and rebinds the given item view from the list that matches
 * the flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView;

class FundDetailsNationClickListener implements View.OnClickListener {
    final FundDetailsActivity activity;
    final FundListItemView itemView;

    FundDetailsNationClickListener(FundDetailsActivity activity, FundListItemView fundListItemView) {
        this.activity = activity;
        this.itemView = fundListItemView;
    }

    @Override
    public void onClick(View view) {
        // The flag changes before it is read, so a click that switches it to "USD" binds the first
        // row of list_foundValue, and any other value binds the first row of list_topFoundValue.
        this.activity.changeNationFlag();
        if (this.activity.nationFlag.equals("USD")) {
            this.itemView.bindFundData((String[]) this.activity.list_foundValue.get(0));
        } else {
            this.itemView.bindFundData((String[]) this.activity.list_topFoundValue.get(0));
        }
    }
}
