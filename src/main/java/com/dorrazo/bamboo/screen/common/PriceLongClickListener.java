/*
 * Consumes each long press on its view, and passes the view to host.focusListener.onInputClick
 * when that listener is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class PriceLongClickListener implements View.OnLongClickListener {
    final PanelHost host;

    PriceLongClickListener(final PanelHost owner) {
        this.host = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (host.focusListener != null) {
            host.focusListener.onInputClick(v);
        }
        return true;
    }
}
