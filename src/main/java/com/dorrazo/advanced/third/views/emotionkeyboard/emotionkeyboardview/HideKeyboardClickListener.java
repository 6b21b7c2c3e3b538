/*
 * Click listener for the cancel text that only asks the controller to hide the soft keyboard; the
 * bar then collapses through the layout listener.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
  final EmotionKeyboardController controller;

  HideKeyboardClickListener(EmotionKeyboardController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    EmotionKeyboardController.hideSoftInput(controller);
  }
}
