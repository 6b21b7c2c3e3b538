package com.dorrazo.bamboo.screen.dialog;

import android.app.Dialog;
import android.content.Context;

/** The dialog a screen shows while the network is broken; quotes are not requested while it shows. */
public class NetworkBrokenDialog extends Dialog {
    public NetworkBrokenDialog(Context context) {
        super(context);
    }
}
