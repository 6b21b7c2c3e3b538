/*
 * Button action that only dismisses the dialog passed to onAction; the constructor ignores its
 * owner argument.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

class DialogDismissAction implements GoSystemSettingListener {
    DialogDismissAction(EarlyWarningDialog owner) {
    }

    @Override
    public void onAction(View rootView, View buttonView, int buttonCode,
                         Dialog dialog) {
        dialog.dismiss();
    }

}
