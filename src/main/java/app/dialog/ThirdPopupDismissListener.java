/*
 * Tap handler that only dismisses the condition order dialog it holds.
 */
package app.dialog;

import android.view.View;

class ThirdPopupDismissListener implements View.OnClickListener {
    final ConditionOrderDialog dialog;

    ThirdPopupDismissListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
