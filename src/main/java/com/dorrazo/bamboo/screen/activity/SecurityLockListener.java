package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.OrderListPanel;

/**
 * Column listener for the security lock screen; the constructor argument is not stored.
 */
class SecurityLockListener implements OrderListPanel.OnColumnClickListener {
    SecurityLockListener(SecurityLockActivity securityLockActivity) {
    }

    @Override
    public void onColumnChanged(String str, String str2, int i, String str3, int i2) {
        if (!"securities_holdings".equals(str)) {
            "lock_entrust".equals(str);
        }
    }
}
