package com.dorrazo.bamboo.screen.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While a position is held, a typed hand count re-labels the buy / sell / close buttons.
 */
class HandNumTextWatcher implements TextWatcher {
    final TitleFastOrderLayout layout;

    HandNumTextWatcher(TitleFastOrderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        layout.updatePositionLabels(layout.positionState);
    }
}
