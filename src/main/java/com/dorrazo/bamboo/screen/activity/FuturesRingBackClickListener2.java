/*
 * Back handler for the futures ring screen. It dismisses the cycle progress popup with argument 6,
 * finishes the activity, then plays the go-back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class FuturesRingBackClickListener2 implements View.OnClickListener {
    final FuturesRingActivity activity;

    FuturesRingBackClickListener2(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissCycleProgressPopup(6);
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
