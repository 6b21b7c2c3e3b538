/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to.
 */
package app.channel.dialog;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

final class DismissAction implements DialogButtonListener {

    @Override
    public void onConfirm(View view, View ll, int id, final Dialog dialog) {

        dialog.dismiss();


    }

}
