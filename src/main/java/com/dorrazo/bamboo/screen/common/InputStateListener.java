package com.dorrazo.bamboo.screen.common;

/**
 * The replace-price layout stands in for the fast-order price field, so its highlight follows
 * the field's edit state (1 while the input panel edits it, 0 after).
 */
class InputStateListener implements InputUseTextView.OnStateChangeListener {
    final PanelHost host;

    InputStateListener(PanelHost host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(InputUseTextView view, int state) {
        host.updateReplacePriceView(state == 1);
    }
}
