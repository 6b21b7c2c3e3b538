/*
 * Forwards an account picked in AccountSelectDialog to the fingerprint login fragment, which
 * selects the account at that index with the flag set to false.
 */
package com.dorrazo.bamboo.screen.fragment;

import app.dialog.AccountSelectDialog;

class TradingLoginIndexListener implements AccountSelectDialog.AccountListener {
    final FingerprintLoginFragment fragment;

    TradingLoginIndexListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override // app.dialog.AccountSelectDialog.AccountListener
    public void onItemAction(int index) {
        this.fragment.selectAccount(index, false);
    }
}
