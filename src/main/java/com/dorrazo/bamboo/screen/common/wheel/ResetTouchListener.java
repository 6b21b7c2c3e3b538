/*
 * On any touch, sets the shared static NO_POSITION to -1, which stops ScrollSyncListener from
 * mirroring; returns false so the touch continues.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.view.MotionEvent;
import android.view.View;

// 重置选中记录为无
class ResetTouchListener implements View.OnTouchListener {

    ResetTouchListener(WarningContractAdapter warningContractAdapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WarningContractAdapter.NO_POSITION = -1;

        return false;
    }
}
