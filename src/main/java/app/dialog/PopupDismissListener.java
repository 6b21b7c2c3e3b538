/*
 * When the owner's input popup closes, sets the delete view state back to false, except in bank
 * OTC mode.
 */
package app.dialog;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener(ChangePriceDialog ctx0) {
        this.owner = ctx0;
    }

    final ChangePriceDialog owner;

    @Override
    public void onDismiss() {
        if (!this.owner.isBankOtc) {
            this.owner.updateDeleteViewState(false);
        }

    }
}
