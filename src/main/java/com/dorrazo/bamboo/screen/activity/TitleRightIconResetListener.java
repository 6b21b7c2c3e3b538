/*
 * Resets the title bar's more icon on the host listener's activity when the dialog it watches is
 * dismissed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class TitleRightIconResetListener implements DialogInterface.OnDismissListener {

    final BillMoreMenuClickListener host;

    TitleRightIconResetListener(BillMoreMenuClickListener outterClassInstance) {
        this.host = outterClassInstance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int theme = ThemePrefs.getIntValue("theme", 1);
        // Any theme value other than 1, the default when nothing is saved, selects the light icon.
        if (theme != 1) {
            host.activity.btn_title_right.updateIcon(R.drawable.ic_recharge_card_more_light);
        } else {
            host.activity.btn_title_right.updateIcon(R.drawable.ic_recharge_card_more);
        }
    }
}
