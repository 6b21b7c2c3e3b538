/*
 * Click callback that lowers the value in the PanelHost's anchorView, acting only when that view
 * is an InputUseTextView. It first notifies the index listener with code 15 and the text-view
 * handler, so the handler sees the value from before the change. Hand-count fields get a limit
 * range chosen by market and contract, then lose one step. For other fields, how the value drops
 * depends on conditional-order state and the field's type index.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

class InputClickListener implements ViewClickCallback {

    final PanelHost host;

    InputClickListener(final PanelHost owner) {
        this.host = owner;
    }

    @Override
    public void onViewClick(View view) {
        if (host.anchorView instanceof InputUseTextView) {
            if (host.indexListener != null) {
                host.indexListener.onViewSelected(host.anchorView, 15);
            }
            if (host.inputTextViewHandler != null) {
                host.inputTextViewHandler.onSelected(host.anchorView, host.inputTextViewHandler.value);
            }
            if (host.anchorView instanceof AdjustHandNumEditText) {
                // Market-price products outside the Shanghai basic service get Float.MAX_VALUE
                // with a last argument of 100, changed to 1000 for contract 101 or to 10 for
                // contract 102 when the cached value is "4". All other products use 1000000000 and
                // 1.
                if (TradeUtils.supportsMarketPrice(host.selectedIndex) && !TradeUtils.isShanghaiBasicService(host.selectedIndex)) {
                    ((InputUseTextView) host.anchorView).setLimitRange(true, Float.MAX_VALUE, 100f);
                    // The cache key joins contract code and commodity with a comma; a missing
                    // entry leaves the 100 setting in place.
                    String priceStep = TradeServerConstants.cache.get(host.contractCode + "," + host.commodity);
                    if (priceStep != null && "4".equals(priceStep)) {
                        if ("101".equals(host.contractCode)) {
                            ((InputUseTextView) host.anchorView).setLimitRange(true, Float.MAX_VALUE, 1000f);
                        } else if ("102".equals(host.contractCode)) {
                            ((InputUseTextView) host.anchorView).setLimitRange(true, Float.MAX_VALUE, 10f);
                        }
                    }
                } else {
                    ((InputUseTextView) host.anchorView).setLimitRange(true, 1000000000, 1f);
                }
                ((InputUseTextView) host.anchorView).subtractStep();
                // In mode 5 the chart redraws and the hand number is copied to currentQuote,
                // which must be non-null here. parentView redraws only when it is set.
                if (host.inputMode == 5) {
                    host.chartHelper.invalidateChart();
                    TradeDataManager.currentQuote.setHandNum(host.chartHelper.handNumEdit.getCurrentValue());
                    if (host.parentView != null) {
                        host.parentView.invalidate();
                    }
                }
            } else {
                // For conditional orders, the price field, and any field while the host is active,
                // use decrement. Other fields go to the type-index choice below.
                if (host.isConditionalOrder
                        && host.anchorView.getId() == R.id.editPrice) {
                    ((InputUseTextView) host.anchorView).decrement();
                } else if (host.isConditionalOrder && host.active) {
                    ((InputUseTextView) host.anchorView).decrement();
                } else {
                    // Type index 5 subtracts a step directly. Other types take a value from
                    // bidAsk, quote and the two stop prices, with a final flag of false where the
                    // long-press path passes true.
                    if (((InputUseTextView) host.anchorView).getTypeIndex() == 5) {
                        ((InputUseTextView) host.anchorView).subtractStep();
                    } else {
                        ((InputUseTextView) host.anchorView).setQuoteValue(5, host.bidAsk, host.quote,
                                host.appreStopPrice, host.depreStopPrice, false);
                    }
                }
            }
        }
    }
}
