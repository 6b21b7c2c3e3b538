/*
 * Asks the input method to show the soft input for the manager's edit text. showSoftInput posts it
 * after requesting focus.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

class ShowInputRunnable implements Runnable {

    final EmotionKeyboardManager manager;

    ShowInputRunnable(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.manager.inputMethodManager.showSoftInput(this.manager.editText, 0);
    }
}
