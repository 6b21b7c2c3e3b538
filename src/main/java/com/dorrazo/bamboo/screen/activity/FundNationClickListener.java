/*
 * Handles the region filter. It asks the fund details screen to apply its current region flag,
 * then rebinds the popup with that region's top fund value.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView2;

/**
 * 地区筛选
 */
class FundNationClickListener implements View.OnClickListener {
    private final FundDetailsActivity activity;

    private final FundListItemView2 popup;

    FundNationClickListener(FundDetailsActivity activity, FundListItemView2 popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // pfNationFlag is read again after PFchangeNationFlag returns, so the popup binds the
        // entry for whatever flag the call leaves in place.
        activity.PFchangeNationFlag(activity.pfNationFlag);
        popup.bindData(activity.PFList_topFoundValue.get(activity
                .pfNationFlag));
    }
}
