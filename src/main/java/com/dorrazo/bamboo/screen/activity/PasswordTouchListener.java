/*
 * Touch handler for the password fields. It creates the activity's custom keyboard popup once,
 * then points it at the group of fields and the confirm callback that match the visible password
 * layout. Finally it shows the keyboard on the touched field or moves an open keyboard to it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;

class PasswordTouchListener implements View.OnTouchListener {
    final ModifyPasswordActivity activity;

    PasswordTouchListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The popup is created only on the first touch and reused afterwards through
        // activity.customKeyBoard.
        if (this.activity.customKeyBoard == null) {
            this.activity.customKeyBoard = new CustomKeyboardPopup(this.activity, true);
        }
        // With the type switch visible, tab 0 binds the trade-password fields and any other tab
        // binds the fund-password fields, each with its own callback.
        if (this.activity.layoutPasswordType.getVisibility() == 0) {
            if (this.activity.layoutPasswordType.getCurrentIndex() == 0) {
                this.activity.customKeyBoard.setEditTexts(this.activity.editTextArray_trade);
                this.activity.customKeyBoard.setKeyCallback(new TradePwdSureListener(this));
            } else {
                this.activity.customKeyBoard.setEditTexts(this.activity.editTextArray_fund);
                this.activity.customKeyBoard.setKeyCallback(new FundPwdAutoConfirmListener(this));
            }
        }
        // This check runs after the type-switch branch, so if both layouts are visible the
        // single-modify fields and callback win.
        if (this.activity.layout_single_modifypwd.getVisibility() == 0) {
            this.activity.customKeyBoard.setEditTexts(this.activity.editTextArray);
            this.activity.customKeyBoard.setKeyCallback(new TradePwdSureCallback(this));
        }
        if (this.activity.customKeyBoard.isShowing()) {
            // v is cast to EditText, so this listener must only be attached to EditText views.
            this.activity.customKeyBoard.bindEditText((EditText) v);
        } else {
            this.activity.customKeyBoard.show((ViewGroup) this.activity.getWindow().getDecorView(), (EditText) v, false, false, false);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
