package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;
import android.view.View;

/** AgencyActivity.performAnimate: 按动画进度把控件的宽或高从 start 改到 end */
class AgencySizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final AgencyActivity activity;
    final String property;
    final View target;
    final int start;
    final int end;

    AgencySizeAnimatorListener(AgencyActivity activity, String property, View target, int start, int end) {
        this.activity = activity;
        this.property = property;
        this.target = target;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = start + (int) ((end - start) * animation.getAnimatedFraction());
        if (property.equals("width")) {
            target.getLayoutParams().width = value;
        } else if (property.equals("height")) {
            target.getLayoutParams().height = value;
        }
        target.requestLayout();
    }
}
