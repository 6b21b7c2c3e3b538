package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

/** Receives value-change events from the left/right lot-count inputs and refreshes the order buttons. */
class HorizontalOrderListener implements InputUseTextView.OnValueChangeListener {
    private final OptionStrategyTakeOrderActivity activity;
    HorizontalOrderListener(OptionStrategyTakeOrderActivity activity) { this.activity = activity; }

    @Override public void onValueChanged(InputUseTextView view) {
        activity.refreshHorizontalOrderButton(view.getTypeIndex());
    }
}
