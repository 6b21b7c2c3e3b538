/*
 * On click, focuses the owner's price edit field and asks the system input method manager to show
 * the soft keyboard for it.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.log.AppLogger;

class ShowSoftInputClickListener implements View.OnClickListener {

    final DrawLineClickListener holder;

    ShowSoftInputClickListener(DrawLineClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            InputMethodManager inputManager = (InputMethodManager) holder.owner.priceEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Focus is requested before showSoftInput, since the keyboard is opened for that
                // view.
                holder.owner.priceEdit.requestFocus();
                inputManager.showSoftInput(holder.owner.priceEdit, 0);
            }
        } catch (Exception ex) {
            // Any exception is logged and swallowed, so a failure leaves the click without effect.
            AppLogger.logException("显示系统输入法出错:", ex, false);
        }
    }
}
