/*
 * When the back key is pressed in the price field, it closes the owner's clipboard popup and then
 * takes focus away from the price edit box.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.view.MyEditText;

class EditTextFocusClearListener implements MyEditText.BackKeyListener {
    final DrawLineClickListener panel;

    EditTextFocusClearListener(DrawLineClickListener listener) {
        this.panel = listener;
    }

    @Override
    public void onBackKey() {
        this.panel.owner.dismissClipboardPopup();
        this.panel.owner.priceEdit.clearFocus();
    }
}
