/*
 * A click passes the current pfNationFlag to the activity's PFchangeNationFlag, then rebinds the
 * item with the PFList_topFoundValue entry at pfNationFlag. That read happens after the change
 * call, so it sees whatever value the call left.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView2;

class FundsNationClickListener implements View.OnClickListener {
    final FundsSumShowActivity activity;
    final FundListItemView2 itemView;

    FundsNationClickListener(FundsSumShowActivity activity, FundListItemView2 fundListItemView2) {
        this.activity = activity;
        this.itemView = fundListItemView2;
    }

    @Override
    public void onClick(View v) {
        this.activity.PFchangeNationFlag(this.activity.pfNationFlag);
        this.itemView.bindData((String[]) this.activity.PFList_topFoundValue.get(this.activity.pfNationFlag));
    }
}
