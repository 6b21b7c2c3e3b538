/*
 * Shows a confirmation toast whenever the URL dialog closes, including when it is cancelled,
 * chosen by key. openAccount adds the apply_next_time text, cloudUrl shows only the save message,
 * and any other key shows nothing.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.content.DialogInterface;

import com.dorrazo.bamboo.R;

class UrlDismissListener implements DialogInterface.OnDismissListener {
    final TestListFragment owner;
    final String key;

    UrlDismissListener(TestListFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if ("openAccount".equals(key)) {
            owner.showToast(owner.getResources().getString(R.string.save_url) 
                    + "," + owner.getResources().getString(R.string.apply_next_time), 2000);
        } else if ("cloudUrl".equals(key)) {
            owner.showToast(owner.getResources().getString(R.string.save_url), 2000);
        }
    }
}
