/*
 * Task posted by showKeyboard that opens the keyboard for the edit text, then expands the editor
 * at once instead of waiting for a layout pass.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

class ShowKeyboardTask implements Runnable {
  final EmotionKeyboardController controller;

  ShowKeyboardTask(EmotionKeyboardController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.inputMethodManager.showSoftInput(controller.mEditText, 0);
    EmotionKeyboardController.showExpandedEditor(controller);
  }
}
