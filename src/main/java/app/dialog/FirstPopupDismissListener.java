/*
 * Tap handler that only dismisses the company choice dialog it was built with.
 */
package app.dialog;

import android.view.View;

class FirstPopupDismissListener implements View.OnClickListener {
    final OrderInputPanel.CompanyChooseDialog dialog;

    FirstPopupDismissListener(OrderInputPanel.CompanyChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
