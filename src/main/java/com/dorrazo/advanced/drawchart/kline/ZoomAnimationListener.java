/*
 * Stores each animated value on the view, caps it for the early frames in portrait, advances the
 * frame counter and requests a redraw.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.animation.ValueAnimator;

class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  /** 外部类引用 */
  final KLineView view;

  /**
   * 构造函数
   *
   * @param view k线图视图引用
   */
  ZoomAnimationListener(KLineView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    view.animatedValue = (float) animation.getAnimatedValue();
    // 按帧数限制动画值上限
    if (view.isPortrait) {
      // Frame 0 and frames after 4 pass through unchanged. For example, frame 3 with 0.35 gives
      // 0.2, and frame 4 with 1.0 stays 1.0, because only values strictly between 0.5 and 1.0 are
      // lowered.
      switch (view.animationFrame) {
        case 1:
        case 2: {
          if (view.animatedValue > 0.1f) {
            view.animatedValue = 0.1f;
          }
          break;
        }
        case 3: {
          if (view.animatedValue > 0.2f) {
            view.animatedValue = 0.2f;
          }
          break;
        }
        case 4: {
          if (view.animatedValue > 0.5f && view.animatedValue < 1.0f) {
            view.animatedValue = 0.5f;
          }
          break;
        }
        default: {
          break;
        }
      }
    }
    // The counter advances in landscape as well.
    view.animationFrame++;
    view.invalidate();
  }
}
