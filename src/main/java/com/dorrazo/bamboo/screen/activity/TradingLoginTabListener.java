/*
 * Tab selection listener that keeps nothing from the activity it is given and ignores every
 * selection, since both the constructor and onTabSelected are empty.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class TradingLoginTabListener implements CustomTabLayoutCommon.OnTabSelectListener {

    TradingLoginTabListener(TradingLoginActivity tradingLoginActivity) {
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem item, int position, String tag) {
    }
}
