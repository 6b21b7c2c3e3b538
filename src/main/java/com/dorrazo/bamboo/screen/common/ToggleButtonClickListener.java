package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * Each tap advances selectedIndex by one and wraps to 0 past maxIndex, e.g. maxIndex 2 gives 0, 1,
 * 2, 0.
 */
class ToggleButtonClickListener implements View.OnClickListener {

    final ToggleButton      button;

    ToggleButtonClickListener(ToggleButton toggleButton) {
        button = toggleButton;
    }

    @Override
    public void onClick(View view) {
        // newIndex keeps the value before the advance, and setupLayout below receives that value.
        int newIndex = button.selectedIndex;
        button.selectedIndex = newIndex + 1;
        if (button.selectedIndex > button.maxIndex) {
            button.selectedIndex = 0;
        }

        button.updateButtonState(button.isEnabled());
        button.setupLayout(newIndex);
        if (button.toggleListener != null) {
            button.toggleListener.onToggle();
        }
    }
}
