/*
 * Chains a bounce onto another animation. When the animation it listens to ends, it builds a value
 * sequence from the view's animScale and runs it for 300 ms. BounceUpdateListener pushes each
 * value into the view, and AnimEndListener resets the view's animation state at the end.
 */
package app.chart.tline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.BounceInterpolator;

/**
 * 上一段动画结束后启动回弹动画
 */
class BounceStarter extends AnimatorListenerAdapter
{
  final TLineView tlineView;

  BounceStarter(TLineView tlineView)
  {
    this.tlineView = tlineView;
  }

  public void onAnimationEnd(Animator animation)
  {
    // step splits the gap between animScale and 1 into eight parts; e.g. animScale 0.6 gives step
    // 0.05.
    float step = (1 - (tlineView.animScale)) / 8;
    // Eight triples of 24 values in all, each being a low value, its mirror about 1, then 1, with
    // the low value rising by step each time; for 0.6 the first triples are 0.6, 1.4, 1 and 0.65,
    // 1.35, 1.
    float[] animValues = { tlineView.animScale, 2 - tlineView.animScale, 1, tlineView.animScale + step, 2
        - (tlineView.animScale + step), 1, tlineView.animScale + (step * 2), 2
        - (tlineView.animScale + (step * 2)), 1, tlineView.animScale + (step * 3), 2
        - (tlineView.animScale + (step * 3)), 1, tlineView.animScale + (step * 4), 2
        - (tlineView.animScale + (step * 4)), 1, tlineView.animScale + (step * 5), 2
        - (tlineView.animScale + (step * 5)), 1, tlineView.animScale + (step * 6), 2
        - (tlineView.animScale + (step * 6)), 1, tlineView.animScale + (step * 7), 2
        - (tlineView.animScale + (step * 7)), 1 };
    ValueAnimator bounceAnimator = ValueAnimator.ofFloat(animValues);
    bounceAnimator.setInterpolator(new BounceInterpolator());
    bounceAnimator.setDuration(300);
    bounceAnimator.addListener(new AnimEndListener(BounceStarter.this));
    bounceAnimator.addUpdateListener(new BounceUpdateListener(BounceStarter.this));
    bounceAnimator.start();
  }
}
