/*
 * Handles the clear button: it notifies the input listener with code 12, resets the current
 * field's background to "white", and hides the window.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class InputClearClickListener implements android.view.View.OnClickListener {
    final InputPanelWindow window;

    InputClearClickListener(InputPanelWindow inputpanelwindow) {

        this.window = inputpanelwindow;
    }

    @Override
    public void onClick(View view) {
        if (window.inputListener != null) {
            window.inputListener.onViewSelected(window.currentView, 12);
        }
        // A non-null currentView must be an InputUseTextView, or this cast throws.
        if (window.currentView != null) {
            ((InputUseTextView) window.currentView).setBackgroundByName("white");
        }
        window.hide();
    }
}
