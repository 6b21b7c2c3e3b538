/*
 * Feeds each animated value into the view and, only when the view is right-aligned, limits it by
 * the view's animFrame counter before redrawing.
 */
package app.chart.tline;

import android.animation.ValueAnimator;

/**
 * 动画更新监听，alignRight时按帧序号限制前几帧的取值
 */
class ClampUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final TLineView tlineView;

  ClampUpdateListener(TLineView tlineView)
  {
    this.tlineView = tlineView;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    tlineView.animValue = ((Float)animation.getAnimatedValue()).floatValue();
    if (tlineView.alignRight)
    {
      // Frames 1 and 2 cap at 0.1 and frame 3 at 0.2; frame 4 replaces values strictly between 0.5
      // and 1 with 0.5, and any other frame passes through.
      switch (tlineView.animFrame)
      {
        case 4 :
          if (tlineView.animValue > 0.5f && tlineView.animValue < 1.0f)
          {
            tlineView.animValue = 0.5f;
          }
          break;
        case 3 :
          if (tlineView.animValue > 0.2f)
          {
            tlineView.animValue = 0.2f;
          }
          break;
        case 2 :
        case 1 :
          if (tlineView.animValue > 0.1f)
          {
            tlineView.animValue = 0.1f;
          }
          break;
      }
    }
    // The counter advances on every update, aligned or not, so the caps above depend on the value
    // the view gives animFrame before starting.
    tlineView.animFrame++;
    tlineView.invalidate();
  }
}
