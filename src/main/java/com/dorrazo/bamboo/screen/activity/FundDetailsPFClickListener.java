/*
 * On click, switches the PF nation flag and rebinds only the first PF item view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView2;

class FundDetailsPFClickListener implements View.OnClickListener {
    final FundDetailsActivity activity;

    FundDetailsPFClickListener(FundDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // pfNationFlag is read again after PFchangeNationFlag returns, so any change that call
        // makes decides which entry of PFList_topFoundValue gets bound.
        this.activity.PFchangeNationFlag(this.activity.pfNationFlag);
        ((FundListItemView2) this.activity.view_PFItem.get(0)).bindData((String[]) this.activity.PFList_topFoundValue.get(this.activity.pfNationFlag));
    }
}
