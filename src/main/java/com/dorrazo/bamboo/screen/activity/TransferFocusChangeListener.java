/*
 * Replaces the system keyboard with the app's custom keyboard whenever a transfer field's focus
 * changes, on losing focus as well as gaining it. Each call hides the soft input and sets margins
 * on the activity's depth dialog. It then pushes the dialog window down with a large vertical
 * margin and creates the keyboard popup on first use. The keyboard's dismiss listener receives the
 * same attributes object and window that were changed here.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;

class TransferFocusChangeListener implements View.OnFocusChangeListener {
    final TransferMoneyActivity activity;
    final EditText editText;

    TransferFocusChangeListener(TransferMoneyActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        activity.newDialogCustomDepth.setOnDismissListener(new KeyboardDismissListener2(this));
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            AppLogger.logException("隐藏系统输入法出错:", e, false);
        }
        TransferMoneyActivity host = activity;
        // Side margins are 2 dp rounded to pixels: density 3.0 gives (int) 6.5 = 6. The bottom
        // margin is two fifths of the screen height: 2400 px gives 960.
        host.newDialogCustomDepth.setContentMargins((int) (AppUtils.getWindowMetrics(host).density * 2.0F + 0.5F), 0,
                (int) (AppUtils.getWindowMetrics(activity).density * 2.0F + 0.5F),
                AppUtils.getWindowMetrics(activity).heightPixels * 2 / 5);
        Window window = activity.newDialogCustomDepth.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.verticalMargin = 10000.0F;
        window.setAttributes(attributes);
        if (activity.customKeyBoard == null) {
            activity.customKeyBoard = new CustomKeyboardPopup(activity, true);
        }
        activity.customKeyBoard.setEditTexts(activity.editTextArray);
        activity.customKeyBoard.setOnDismissListener(new PopupDismissRestoreListener(this, attributes, window));
        // show is called only when the keyboard is not already visible. Otherwise the field is
        // just rebound, so show is never called on a visible popup.
        if (!activity.customKeyBoard.isShowing()) {
            activity.customKeyBoard.show((ViewGroup) window.getDecorView(), (EditText) view, false, false, false);
            activity.customKeyBoard.getContentView().findViewById(R.id.keyBoardBtnHide)
                    .setOnClickListener(new CustomKeyBoardClickListener(this));
        } else {
            activity.customKeyBoard.bindEditText(editText);
        }
        // On focus gain the field is bound even after the branch above, so it may be bound twice.
        // The click listener keeps the same window and attributes for later taps.
        if (focus) {
            activity.customKeyBoard.bindEditText(editText);
            editText.setOnClickListener(new TransferMoneyKeyboardClickListener(this, window, attributes));
        }
    }
}
