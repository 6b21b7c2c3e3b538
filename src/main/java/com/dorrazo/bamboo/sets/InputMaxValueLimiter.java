/*
 * Resets an input view to "100" whenever its text parses to a value above 100. Text that fails to
 * parse only has its stack trace printed.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

// Caps the entered value at 100.
class InputMaxValueLimiter implements InputUseTextView.OnValueChangeListener {
    InputMaxValueLimiter(SettingMarketHintActivity activity) {
        // Outer class context not used
    }

    @Override
    public void onValueChanged(InputUseTextView view) {
        String pendingTime = view.getValue();
        try {
            // The cast truncates, so "100.9" becomes 100 and is kept, while "101.5" becomes 101
            // and is clamped.
            if ((int) Float.parseFloat(pendingTime) > 100) {
                view.setDefaultValue("100");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
