/*
 * Saves the toolbar's rate settings each time a compound button is toggled, whether it ends up
 * checked or unchecked.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DrawLineToolBar panel;

    CheckedChangeListener(DrawLineToolBar panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton c, boolean checked) {
        DrawLineToolBar.saveRateSettings(panel);
    }
}
