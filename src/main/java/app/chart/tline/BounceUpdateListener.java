/*
 * Copies each animated float of the bounce animation into the chart view's animValue and requests
 * a redraw, so each frame repaints with the new value.
 */
package app.chart.tline;

import android.animation.ValueAnimator;

/**
 * 弹跳更新
 */
class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final BounceStarter animator;

  BounceUpdateListener(BounceStarter animator)
  {
    this.animator = animator;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    animator.tlineView.animValue = ((Float)animation.getAnimatedValue()).floatValue();
    animator.tlineView.invalidate();
  }
}
