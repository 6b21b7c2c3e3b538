/*
 * Forwards the position chosen in the account selection dialog to the fragment's selectAccount,
 * with false as its second argument.
 */
package com.dorrazo.bamboo.screen.fragment;

import app.dialog.AccountSelectDialog;

class SelectionListener implements AccountSelectDialog.AccountListener {
    final FingerprintLoginFragment fragment;

    SelectionListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position) {
        this.fragment.selectAccount(position, false);
    }
}
