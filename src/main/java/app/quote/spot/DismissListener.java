/*
 * Closes the owner's cycle popup whenever the dialog is dismissed, whichever button or gesture
 * caused the dismissal.
 */
package app.quote.spot;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final SpotDataDialog owner;

    DismissListener(SpotDataDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.dismissCyclePopup();
    }
}
