/*
 * Cycles a ToggleButton through its indexes on each click and then notifies its toggle listener,
 * if one is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ToggleButtonClickListener implements View.OnClickListener {

    final ToggleButton      button;

    ToggleButtonClickListener(ToggleButton toggleButton) {
        button = toggleButton;
    }

    @Override
    public void onClick(View view) {
        int newIndex = button.selectedIndex + 1;
        // The index wraps after maxIndex. For example, with maxIndex 2, clicks go 0, 1, 2, 0.
        if (newIndex > button.maxIndex) {
            newIndex = 0;
        }
        // Redraws and hands the selection listener the index from before the advance.
        button.setSelectedIndex(newIndex);
        // The listener is called after setSelectedIndex and gets no argument.
        if (button.toggleListener != null) {
            button.toggleListener.onToggle();
        }
    }
}
