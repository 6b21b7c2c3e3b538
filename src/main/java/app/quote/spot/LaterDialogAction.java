/*
 * Button handler that only logs the tap and closes its dialog, with no other effect.
 */
package app.quote.spot;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

final class LaterDialogAction implements DialogButtonListener {
    @Override
    public void onButtonClick(View btnView, View dialogView, int type, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "SpotData", "点击下次再说");
        dialog.dismiss();
    }
}
