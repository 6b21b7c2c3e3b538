/*
 * Reopens the custom keyboard when its edit field is clicked after the keyboard was hidden. It
 * reuses the window and layout attributes captured by the focus listener, and reapplies the same
 * vertical window margin and dialog margins.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.draw.util.common.AppUtils;

class ShowKeyboardClickListener implements View.OnClickListener {
    private final KeyboardFocusListener owner;

    private final Window window;

    /**
     * The same attribute object the focus listener changed and set on the window; it is changed
     * again here and reset on the window.
     */
    private final WindowManager.LayoutParams layoutParams;

    ShowKeyboardClickListener(KeyboardFocusListener owner, Window window, WindowManager.LayoutParams layoutParams) {
        this.owner = owner;
        this.window = window;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the keyboard exists and is hidden. A click while it is showing, or before
        // the first focus, does nothing.
        if ((owner.activity.customKeyBoard != null)
                && !owner.activity.customKeyBoard.isShowing()) {
            // The clicked view is cast to EditText and becomes the keyboard's target field.
            owner.activity.customKeyBoard.show((ViewGroup) window
                    .getDecorView(), (EditText) v,
                    false, false, false);
            // Same value as in KeyboardFocusListener, so the window sits the same way on every
            // showing.
            layoutParams.verticalMargin = 10000;
            window
                    .setAttributes(layoutParams);
            // Same margins as on first show: 2 dp at each side and two fifths of the screen height
            // at the bottom. For example, a height of 2400 gives 960 px.
            owner.activity.newDialogCustomDepth
                    .setLayoutMargins(
                            (int) (2 * AppUtils.getWindowMetrics(
                                    owner.activity).density + 0.5f),
                            0,
                            (int) (2 * AppUtils.getWindowMetrics(
                                    owner.activity).density + 0.5f),
                            AppUtils.getWindowMetrics(
                                    owner.activity).heightPixels
                                    * 2 / 5);
        }
    }
}
