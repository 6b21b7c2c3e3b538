/*
 * Tap handler that only dismisses the server address dialog it was built with.
 */
package app.dialog;

import android.view.View;

class SecondPopupDismissListener implements View.OnClickListener {

    final OrderInputPanel.ServerAddressDialog dialog;

    SecondPopupDismissListener(OrderInputPanel.ServerAddressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
