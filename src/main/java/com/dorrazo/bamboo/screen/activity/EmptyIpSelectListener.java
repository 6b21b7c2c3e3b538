/*
 * Accepts the screen and any chosen index, but does nothing with either.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.selectip.IpSelectPopup;

class EmptyIpSelectListener implements IpSelectPopup.OnSelectListener {

    EmptyIpSelectListener(TradingLoginActivity activity) {
    }

    @Override
    public void onSelect(int index) {
    }
}
