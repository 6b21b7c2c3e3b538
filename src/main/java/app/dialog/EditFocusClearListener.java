/*
 * Clears focus from the early-warning dialog's remark field when that field reports the back key.
 */
package app.dialog;

import com.dorrazo.bamboo.screen.view.MyEditText;

class EditFocusClearListener implements MyEditText.BackKeyListener {
    final EarlyWarningDialog dialog;

    EditFocusClearListener(EarlyWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBackKey() {
        dialog.remarkEdit.clearFocus();
    }
}
