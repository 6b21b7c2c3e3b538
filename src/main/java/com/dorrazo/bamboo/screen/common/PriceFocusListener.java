package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

/**
 * 快捷下单价格框长按：和看图下单页的价格框一样，进入超价设置。
 */
class PriceFocusListener implements InputUseTextView.OnFocusListener {
    final TitleFastOrderLayout layout;

    PriceFocusListener(TitleFastOrderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v) {
        if (layout.context instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) layout.context).horiPriceOverLongPressLinstener.onFocusChange(v);
        }
    }
}
