/*
 * Moves a toggle button to its next item on each click, wrapping past maxIndex back to 0, then
 * shows that item and reports the change.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class CycleToggleClickListener implements View.OnClickListener {
    final ToggleButtonWithClickEffect toggle;

    CycleToggleClickListener(ToggleButtonWithClickEffect toggleButtonWithClickEffect) {
        this.toggle = toggleButtonWithClickEffect;
    }

    @Override
    public void onClick(final View view) {
        int item = toggle.selectedIndex;
        toggle.selectedIndex++;
        // With maxIndex 2, index 2 becomes 3 here and wraps to 0.
        if(toggle.selectedIndex > toggle.maxIndex) toggle.selectedIndex = 0;
        toggle.showCurrentItem();
        // dispatchSelectionChanged receives the index from before the advance.
        ToggleButtonWithClickEffect.dispatchSelectionChanged(toggle, item);
    }
}
