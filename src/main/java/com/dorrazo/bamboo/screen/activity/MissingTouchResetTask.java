/*
 * Runnable that clears the market option activity's isMissingByOutsideTouch flag, reaching the
 * activity through the touch listener it holds.
 */
package com.dorrazo.bamboo.screen.activity;

class MissingTouchResetTask implements Runnable {
  final MarketOptionTouchListener listener;

  MissingTouchResetTask(final MarketOptionTouchListener listener) {
    this.listener = listener;
  }


  @Override
  public void run() {
    listener.activity.isMissingByOutsideTouch = false;
  }
}
