package com.dorrazo.bamboo.screen.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While a position is held, a typed hand count re-labels the fast-order buy / sell buttons.
 */
class DeleteCycleClickListener implements TextWatcher {
    final PanelHost host;

    DeleteCycleClickListener(PanelHost host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.updateBuySellLabels(host.defaultValue);
    }
}
