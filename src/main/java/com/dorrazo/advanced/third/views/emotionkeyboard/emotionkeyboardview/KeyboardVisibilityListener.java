/*
 * Layout callback that compares the measured keyboard visibility with the send bar's visibility
 * and switches the editor only when they disagree, so repeated passes in the same state do
 * nothing.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final EmotionKeyboardController controller;

  KeyboardVisibilityListener(EmotionKeyboardController controller) {
    this.controller = controller;
  }

  @Override
  public void onGlobalLayout() {
    boolean softInputVisible = controller.isSoftInputVisible();
    // Expanding makes rlNewsBarRoot visible, so this branch runs once per keyboard appearance.
    if (softInputVisible && controller.rlNewsBarRoot.getVisibility() == View.GONE) {
      //键盘变为展开状态
      EmotionKeyboardController.showExpandedEditor(controller);
    } else if (!softInputVisible && controller.rlNewsBarRoot.getVisibility() == View.VISIBLE) {
      //键盘变为非展开状态
      EmotionKeyboardController.showCollapsedEditor(controller);
    }
  }
}
