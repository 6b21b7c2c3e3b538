/*
 * Receives the choice from IpSelectPopup for LogoActivity: only selection 1 starts the application
 * and then calls startService(0, 8), and any other value is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.selectip.IpSelectPopup;

class LogoStartListener implements IpSelectPopup.OnSelectListener {
    final LogoActivity logoActivity;

    LogoStartListener(LogoActivity logoActivity2) {
        this.logoActivity = logoActivity2;
    }

    @Override // com.dorrazo.bamboo.selectip.IpSelectPopup.OnSelectListener
    public void onSelect(int i) {
        if (i == 1) {
            this.logoActivity.startApplication();
            this.logoActivity.startService(0, 8);
        }
    }
}
