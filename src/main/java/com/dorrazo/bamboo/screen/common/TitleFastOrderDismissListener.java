/*
 * When the popup it is attached to is dismissed, calls updateDeleteView with false on the owning
 * fast-order layout.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

class TitleFastOrderDismissListener implements PopupWindow.OnDismissListener {

    final TitleFastOrderLayout owner;

    TitleFastOrderDismissListener(TitleFastOrderLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.updateDeleteView(false);
    }
}
