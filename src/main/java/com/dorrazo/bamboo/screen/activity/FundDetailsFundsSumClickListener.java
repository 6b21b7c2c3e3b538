/*
 * Opens FundsSumActivity from FundDetailsActivity on click, through the activity's own start
 * helper with false, followed by the forward transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class FundDetailsFundsSumClickListener implements View.OnClickListener {
    final FundDetailsActivity activity;

    FundDetailsFundsSumClickListener(FundDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, FundsSumActivity.class);
        this.activity.startActivtyImpl(intent, false);
        this.activity.animationActivityGoNext();
    }
}
