/*
 * Dismiss callback for the bank OTC order view's panel host that does nothing when the panel
 * closes. It is an inner-class instance bound to the given host.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

class TakeOrderPFBankOTCCallback extends PanelHost.DismissCallback {
    TakeOrderPFBankOTCCallback(TakeOrderPFBankOTCView me, PanelHost host) { host.super(); }

    @Override
    public void onDismissed(Bundle bundle, View triggeredView) {
    }
}
