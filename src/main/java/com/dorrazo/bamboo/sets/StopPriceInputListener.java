/*
 * Recomputes the stop-price hint each time the tick count in the input changes. A value above
 * 1,000,000 is reset to "1000000". Otherwise the tick count is turned into a price using the
 * input's scale and step. The hint is rebuilt as the tag text, the stop-price label, the price and
 * the min-price label, and the popup is told to refresh it.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;

// 止损/止盈点数输入变化监听器
class StopPriceInputListener implements InputUseTextView.OnValueChangeListener {
    
    final ConfigSetTradeParam config;
    
    StopPriceInputListener(ConfigSetTradeParam config) {
        this.config = config;
    }
    
    @Override
    public void onValueChanged(InputUseTextView input) {
        String value = input.getValue();
        try {
            // The check uses the truncated value, so "1000000.5" becomes 1000000 and is not reset.
            if ((int) Float.parseFloat(value) > 1000000) {//点数设置最大1000000
                input.setDefaultValue("1000000");
            } else {
                float priceFormat = input.getScale();
                float minPrice = input.getStepValue();
                String Price = TradeUtils.formatTradeValue((int) Float.parseFloat(value), minPrice, priceFormat, false);
                // A null tag is treated as empty, so the hint starts with the stop-price label.
                String tempinputString = input.getTagText() != null ? input.getTagText() : "";
                input.setHintFormat(tempinputString + config.getString(R.string.msg_stop_price) + Price + config.getString(R.string.msg_min_price));
                config.inputPopup.refreshPriceHint();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
