/*
 * Before each draw, derives a row height from the fund detail view's measured height. The result
 * is stored on the activity and applied to two text views.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final FundsSumShowActivity activity;

    // Views that receive the computed row height
    final TextView firstView;
    final TextView secondView;

    PreDrawHeightListener(FundsSumShowActivity activity,
                          TextView firstView,
                          TextView secondView){
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public boolean onPreDraw() {
        // Subtracts 17 px and three times 3 dp rounded to pixels, then divides by 20 using integer
        // division. Example: a height of 1000 at density 2 gives 3 dp = 6 px and 6 × 3 = 18, so
        // (1000 - 17 - 18) / 20 = 48.
        activity.height = (activity.fundDetail.getMeasuredHeight()-17
                - (int) (DeviceInfo2.displayMetrics.density * 3 + 0.5f) * 3)/20;
        firstView.setHeight(activity.height);
        secondView.setHeight(activity.height);
        // Returning true lets the draw proceed. The listener stays registered, so the height is
        // recalculated on every pre-draw.
        return true;
    }

}
