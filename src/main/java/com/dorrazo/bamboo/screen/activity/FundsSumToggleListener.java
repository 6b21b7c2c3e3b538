/*
 * Click listener that switches the fund summary between currencies and rebinds a single fund row
 * to the first entry of the list for the new currency.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView;

/*
 * 人民币/美元切换监听
 */
class FundsSumToggleListener implements View.OnClickListener {
    final FundListItemView fundsView;
    final FundsSumShowActivity activity;

    FundsSumToggleListener(FundsSumShowActivity activity, FundListItemView fundsView) {
        this.activity = activity;
        this.fundsView = fundsView;
    }

    @Override
    public void onClick(View view) {
        activity.changeNationFlag();
        // changeNationFlag must run before this check, because the check reads the flag it has
        // just changed. "USD" selects list_foundValue and any other value selects
        // list_topFoundValue. Whichever list is chosen needs at least one element, or get(0)
        // throws.
        if (activity.nationFlag.equals("USD")) {
            this.fundsView.bindFundData(activity.list_foundValue.get(0));
        } else {
            this.fundsView.bindFundData(activity.list_topFoundValue.get(0));
        }

    }
}
