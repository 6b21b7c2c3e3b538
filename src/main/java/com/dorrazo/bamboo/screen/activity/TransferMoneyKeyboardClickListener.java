/*
 * Shows the transfer screen's custom keyboard for the tapped input when the keyboard is not
 * already up, and reshapes the dialog window at the same time. The window and its layout params
 * are given at construction, together with the owning focus-change listener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.draw.util.common.AppUtils;

/**
 * Click handler for transfer-money input fields: shows the custom keyboard when it is hidden
 * and adjusts the dialog window and its padding.
 */
class TransferMoneyKeyboardClickListener implements View.OnClickListener {
    final TransferFocusChangeListener owner;
    final Window window;
    final WindowManager.LayoutParams params;

    TransferMoneyKeyboardClickListener(TransferFocusChangeListener owner, Window window, WindowManager.LayoutParams params) {
        super();
        this.owner = owner;
        this.window = window;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // A null keyboard, or one already showing, makes the click do nothing, so repeated taps
        // neither re-show it nor re-apply the layout.
        if (owner.activity.customKeyBoard != null && !owner.activity.customKeyBoard.isShowing()) {
            owner.activity.customKeyBoard.show((ViewGroup) window.getDecorView(), (EditText) view, false, false, false);
            // verticalMargin is a fraction of the container's height, so 10000 pushes the window
            // far past its normal vertical position.
            params.verticalMargin = 10000.0F;
            window.setAttributes(params);
            TransferMoneyActivity transferActivity = owner.activity;
            // Side padding is 2dp rounded to pixels; density 3.0 gives (int) 6.5 = 6. Bottom
            // padding is two fifths of the screen height; 2400 px gives 960.
            transferActivity.newDialogCustomDepth.setContentPadding((int) (AppUtils.getWindowMetrics(transferActivity).density * 2.0F + 0.5F), 0, (int) (AppUtils.getWindowMetrics(owner.activity).density * 2.0F + 0.5F), AppUtils.getWindowMetrics(owner.activity).heightPixels * 2 / 5);
        }
    }
}
