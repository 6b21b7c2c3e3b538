/*
 * Sets scrollDistance to (1 - s) * startScrollX. With startScrollX 200, s = 0.25 scrolls to 150,
 * and s = 1 scrolls to 0 and clears bounceBack.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.animation.ValueAnimator;

class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  ScrollAnimationListener(KLineView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float s = (float) animation.getAnimatedValue();
    view.scrollDistance = (1 - s) * view.startScrollX;
    // A value equal to the previous frame's value does not scroll again.
    if (s != view.animationFrom) {
      view.scrollTo((int) view.scrollDistance, 0);
      view.animationFrom = s;
      if (s == 1.0f) {
        view.bounceBack = false;
      }
    }
  }
}
