/*
 * Switches the investment market shown on FundsSumShowActivity and rebinds the first item view to
 * the data for the resulting flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView2;

/**
 * 切换投资股市国家/地区
 */
class NationFlagClickListener2 implements View.OnClickListener {
    /** 接收参数：外部类 */
    final FundsSumShowActivity activity;

    NationFlagClickListener2(FundsSumShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // pfNationFlag is read again on the next line after this call, so the item is bound to the
        // entry for whatever flag the call leaves.
        activity.PFchangeNationFlag(activity.pfNationFlag);
        ((FundListItemView2) activity.view_PFItem.get(0)).bindData(activity.PFList_topFoundValue.get(activity.pfNationFlag));
    }
}
