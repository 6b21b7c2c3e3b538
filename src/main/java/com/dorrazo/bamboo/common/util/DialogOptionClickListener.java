/*
 * Exits the app whenever a dialog button is pressed: onClick ignores which button it was and
 * passes the stored context and a fixed code to BambooUtil.exitApp.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.DialogInterface;

import com.dorrazo.bamboo.trans.option.BambooUtil;

final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    final Context context;

    DialogOptionClickListener(Context context1) {
        context = context1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BambooUtil.exitApp(context, 9);
    }
}
