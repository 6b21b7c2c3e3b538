/*
 * Repeats a held press: each run notifies the button, then posts itself again after
 * repeatIntervalMs while the button stays pressed, stopping once it is released.
 */
package com.dorrazo.bamboo.screen.common;

class RepeatClickRunnable implements Runnable {
    final RepeatImageViewButton button;

    RepeatClickRunnable(RepeatImageViewButton view) {
        this.button = view;
    }

    @Override
    public void run() {
        button.notifyRepeat();
        if (button.isPressed()) {
            button.postDelayed(this, button.repeatIntervalMs);
        }
    }
}
