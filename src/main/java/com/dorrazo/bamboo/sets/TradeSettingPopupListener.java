/*
 * Runs when a currency option is picked. If the input popup is showing, the popup is moved to that
 * option; the index is then stored under "drawLineAvadateKey" and the input popup is closed
 * through the activity.
 */
package com.dorrazo.bamboo.sets;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.PanelHost;

class TradeSettingPopupListener implements PanelHost.CurrencyListener {
    final PFTradeSettingActivity activity;

    TradeSettingPopupListener(PFTradeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(int selectedCurrencyIndex) {
        // 设置输入框弹框的数值
        if (null != activity.inputPopup && activity.inputPopup.isShowing()) {
            // When the popup is null or hidden, only the stored value and the close call take
            // effect.
            activity.inputPopup.selectOption(selectedCurrencyIndex);
        }
        AppUtils.putInt("drawLineAvadateKey", selectedCurrencyIndex);
        // 关闭输入框弹窗
        activity.closeInputPopup();
    }
}
