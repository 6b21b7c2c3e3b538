/*
 * Cleans up a DrawLineToolBar after its style popup closes. It resets the button that matches
 * popupState (1 type, 2 color, 3 width) and refreshes that button's icon. It then clears
 * stylePopup and popupState, closes both input popups if they are showing, and hides the soft
 * keyboard opened for priceEdit.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import app.trade.util.TradeConditionSync;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DrawLineToolBar owner;

    PopupDismissListener(DrawLineToolBar drawLineStylePanel) {
        this.owner = drawLineStylePanel;
    }

    @Override
    public void onDismiss() {
        // A set ignoreDismiss swallows exactly one dismissal: the flag is reset and none of the
        // cleanup below runs, so stylePopup, popupState, the input popups and the keyboard stay as
        // they are.
        if (this.owner.ignoreDismiss) {
            this.owner.ignoreDismiss = false;
            return;
        }
        // State 0 or any unlisted value matches no case, but the shared cleanup after the switch
        // still runs.
        switch (this.owner.popupState) {
            case 1:
                this.owner.typeButton.resetSelection();
                this.owner.updateButtonIcon(this.owner.typeButton);
                break;
            case 2:
                this.owner.colorButton.resetSelection();
                this.owner.updateButtonIcon(this.owner.colorButton);
                // Closing the color popup also forgets the selected line-type, dash, width and
                // color views.
                this.owner.selectedLineTypeView = null;
                this.owner.selectedDashView = null;
                this.owner.selectedWidthView = null;
                this.owner.selectedColorView = null;
                break;
            case 3:
                // Each saved flag logs its own usage counter through TradeConditionSync, so one
                // dismissal can log both 81 and 80.
                if (this.owner.styleSaved) {
                    TradeConditionSync.logFuncTimes(81);
                }
                if (this.owner.rateSaved) {
                    TradeConditionSync.logFuncTimes(80);
                }
                this.owner.widthButton.resetSelection();
                this.owner.updateButtonIcon(this.owner.widthButton);
                break;
        }
        this.owner.stylePopup = null;
        this.owner.popupState = 0;
        // Any open input popup closes with the style popup; the horizontal one is hidden with hide
        // rather than dismissed.
        if (this.owner.inputPopup != null && this.owner.inputPopup.isShowing()) {
            this.owner.inputPopup.dismiss();
        }
        if (this.owner.horizontalInputPopup != null && this.owner.horizontalInputPopup.isShowing()) {
            this.owner.horizontalInputPopup.hide();
        }
        // Focus is cleared before the keyboard is hidden by the field's window token, and
        // getSystemService can return null, which the check below covers.
        if (this.owner.priceEdit != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.owner.priceEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            this.owner.priceEdit.clearFocus();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.owner.priceEdit.getWindowToken(), 0);
            }
        }
    }
}
