/*
 * Closes whichever dialog reports the button click. The ChangePriceDialog passed to the
 * constructor is not stored.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements DialogButtonListener {
    DialogDismissListener(ChangePriceDialog owner) {}

    @Override
    public void onButtonClick(View contentView, View buttonView, int id, Dialog dialog) {
        dialog.dismiss();
    }
}
