/*
 * Column-click listener for the security lock screen's order list; its handler only compares the
 * column name against two constants and changes no state.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.OrderListPanel;

class SecurityLockListener implements OrderListPanel.OnColumnClickListener {
    SecurityLockListener(SecurityLockActivity securityLockActivity) {
    }

    @Override
    public void onColumnChanged(String name, String sign, int color, String blo, int type) {
        if (!"securities_holdings".equals(name)) {
            "lock_entrust".equals(name);
        }
    }
}
