/*
 * Toggles the fund details screen between currencies and rebinds the first fund row. After
 * changeNationFlag, a USD flag binds the first entry of list_foundValue, and any other flag binds
 * the first entry of list_topFoundValue.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView;

class FundDetailsNationClickListener2 implements View.OnClickListener {
    final FundDetailsActivity activity;

    FundDetailsNationClickListener2(FundDetailsActivity fundDetailsActivity) {
        this.activity = fundDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.changeNationFlag();
        // The flag is read after the toggle, so it is the new state; each list must hold at least
        // one entry.
        if (this.activity.nationFlag.equals("USD")) {
            ((FundListItemView) this.activity.view_WanpanItem.get(0)).bindFundData((String[]) this.activity.list_foundValue.get(0));
        } else {
            ((FundListItemView) this.activity.view_WanpanItem.get(0)).bindFundData((String[]) this.activity.list_topFoundValue.get(0));
        }
    }
}
