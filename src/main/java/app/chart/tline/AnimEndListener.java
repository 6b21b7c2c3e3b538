/*
 * Once the bounce animation ends, sets the chart view's animValue back to 0 and clears its
 * animating flag.
 */
package app.chart.tline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束监听
 */
class AnimEndListener extends AnimatorListenerAdapter
{
  final BounceStarter animator;

  AnimEndListener(BounceStarter animator)
  {
    this.animator = animator;
  }

  public void onAnimationEnd(Animator animation)
  {
    animator.tlineView.animValue = 0.0f;
    animator.tlineView.animating = false;
  }
}
