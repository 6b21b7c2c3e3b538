/*
 * When the dialog tied to the owning more-menu listener is dismissed, restores the fragment's
 * right-button icon. It picks the light variant whenever the stored "theme" value (default 1) is
 * anything other than 1.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.DialogInterface;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

class RechargeCardMoreDismissListener implements DialogInterface.OnDismissListener {
    final MoreMenuClickListener owner;

    RechargeCardMoreDismissListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(ThemePrefs.getIntValue("theme", 1) != 1) {
            owner.fragment.rightButton.updateIcon(R.drawable.ic_recharge_card_more_light);
        }else{
            owner.fragment.rightButton.updateIcon(R.drawable.ic_recharge_card_more);
        }
    }
}
