/*
 * Replaces the system keyboard with a custom keyboard popup for an edit field on the funds
 * transfer screen. On each focus change it hides the system input method, sets the dialog's
 * margins and window attributes, and creates the shared keyboard on first use. It then shows the
 * keyboard or rebinds it to the field. On focus gain it also installs a click listener that can
 * show the keyboard again after it was hidden, using the same window and attributes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;

class KeyboardFocusListener implements View.OnFocusChangeListener {
    /**
     * Package-visible, so the dismiss and click listeners created here can reach the activity and
     * the field through this object.
     */
    final TransferHKEXFundsActivity activity;

    final EditText editText;

    KeyboardFocusListener(TransferHKEXFundsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // A new dismiss listener is set on every focus change, replacing the previous one.
        activity.newDialogCustomDepth
                .setOnDismissListener(new ConditionKeyBoardDismissListener(this));
        try {
            // The system keyboard is hidden so it cannot appear together with the custom one. Any
            // failure is only logged, and the custom keyboard setup continues.
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow()
                        .getDecorView().getWindowToken(), 0); // 强制隐藏键盘

            }
        } catch (Exception e) {
            AppLogger.logException(
                    "隐藏系统输入法出错:", e, false);
        }
        // Side margins are 2 dp, rounded to pixels, and the bottom margin is two fifths of the
        // screen height. For example, density 2.75 gives (int) 6.0 = 6 px, and a height of 1920
        // gives 768 px.
        activity.newDialogCustomDepth
                .setLayoutMargins(
                        (int) (2 * AppUtils.getWindowMetrics(
                                activity).density + 0.5f),
                        0,
                        (int) (2 * AppUtils.getWindowMetrics(
                                activity).density + 0.5f),
                        AppUtils.getWindowMetrics(
                                activity).heightPixels
                                * 2 / 5);
        Window topWindow = activity.newDialogCustomDepth.getWindow();
        final WindowManager.LayoutParams wmlp = topWindow
                .getAttributes();
        // ShowKeyboardClickListener applies this same vertical margin again when it reshows the
        // keyboard.
        wmlp.verticalMargin = 10000;
        topWindow.setAttributes(wmlp);
        // Created only once and kept on the activity, so every focus change reuses the same popup.
        if (activity.customKeyBoard == null) {
            activity.customKeyBoard = new CustomKeyboardPopup(
                    activity, true);
        }
        activity.customKeyBoard.setOnDismissListener(
                new PopupDismissListener4(this, wmlp, topWindow));
        if (!activity.customKeyBoard.isShowing()) {
            // Shown over the dialog window's decor view, with the focused view cast to EditText as
            // the target field.
            activity.customKeyBoard.show((ViewGroup) topWindow
                    .getDecorView(), (EditText) v,
                    false, false, false);
            // The hide button exists only once the popup content is inflated, so its listener is
            // attached right after show.
            activity.customKeyBoard
                    .getContentView()
                    .findViewById(R.id.keyBoardBtnHide)
                    .setOnClickListener(
                            new KeyBoardClickListener(this));
        } else {
            // If the popup is already visible, only its target field changes.
            activity.customKeyBoard.bindEditText(editText);
        }

        // On focus gain the field is bound again, and a click listener is added so that tapping
        // the field can reopen the keyboard after it was hidden.
        if (hasFocus) {
            activity.customKeyBoard.bindEditText(editText);
            editText.setOnClickListener(new ShowKeyboardClickListener(this, topWindow, wmlp));

        }

    }


}
