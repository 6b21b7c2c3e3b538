/*
 * Consumes every long press, and passes the view to host.editListener.onFocusChange when an edit
 * listener is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class StopLossLongClickListener implements View.OnLongClickListener {
    final PanelHost host;

    StopLossLongClickListener(final PanelHost owner) {
        this.host = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (host.editListener != null) {
            host.editListener.onFocusChange(v);
        }
        return true;
    }
}
