/*
 * Mirrors a row's scroll onto the adapter's header scroll view. It does this only while the static
 * NO_POSITION holds a position set by SelectTouchListener, and a -1 from ResetTouchListener turns
 * mirroring off.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.view.View;

// 上下滚动时做与 header 相同的滚动动作
class ScrollSyncListener implements View.OnScrollChangeListener {

    final WarningContractAdapter wheel;

    ScrollSyncListener(WarningContractAdapter warningContractAdapter) {
        this.wheel= warningContractAdapter;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (WarningContractAdapter.NO_POSITION != -1) {
            wheel.headerScrollView.smoothScrollTo(scrollX, scrollY);
        }
    }
}
