package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * 根据资金明细的高度设置行高
 */
class FundDetailsHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final FundDetailsActivity activity;
    final TextView firstView;
    final TextView secondView;

    FundDetailsHeightListener(FundDetailsActivity activity, TextView tv1,TextView lastView) {
        this.activity = activity;
        firstView = tv1;
        secondView = lastView;
    }

    @Override
    public boolean onPreDraw() {
        // Row height is the measured height of the scroll view holding the table (fund_detial,
        // whose own height the rows make) minus 17 px and three 3 dp gaps, split over 20 rows.
        // Example: height 1000 and density 2 give (int)(6.5) = 6 px per gap, so (1000 - 17 - 18)
        // / 20 = 48 px, with integer division.
        activity.height = (((View) activity.fundDetail.getParent().getParent()).getMeasuredHeight() - 17 - ((int) (3 * DeviceInfo2.displayMetrics.density
                + 0.5f)) * 3) / 20;
        firstView.setHeight(activity.height);
        secondView.setHeight(activity.height);
        // Returning true lets drawing go ahead; the height is recomputed on every pre-draw while
        // this listener stays registered.
        return true;
    }
}
