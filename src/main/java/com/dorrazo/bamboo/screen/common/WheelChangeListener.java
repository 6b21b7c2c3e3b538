/*
 * Every wheel change calls contractSelectPopup.updateOrderTime(1), whatever the wheel and its old
 * and new values are.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.common.wheel.OnWheelChangedListener;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;

/**
 * 滚轮数值变动监听
 */

class WheelChangeListener
           implements OnWheelChangedListener {

    final PanelHost contractSelectPopup;

    WheelChangeListener(PanelHost contractSelectPopup1) {
        this.contractSelectPopup = contractSelectPopup1;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        contractSelectPopup.updateOrderTime(1);
    }
}
