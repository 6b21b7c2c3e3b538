/*
 * On any touch, stores its row position in the static NO_POSITION, which lets ScrollSyncListener
 * follow that row; returns false so the view still handles the touch.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.view.MotionEvent;
import android.view.View;

// 触摸时记录其 position 值，以便滚动时作对应处理
class SelectTouchListener implements View.OnTouchListener {

    final int position;

    SelectTouchListener(WarningContractAdapter warningContractAdapter, int pos) {
        this.position = pos;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WarningContractAdapter.NO_POSITION = this.position;

        return false;
    }
}
