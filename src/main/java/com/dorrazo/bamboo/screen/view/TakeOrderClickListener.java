/*
 * Turns a press of an ask or bid button on the stock order view into a Bundle of order fields and
 * passes it to WatchChartTakeOrderActivity.onStockInsertButtonClick. Quantity and price settings
 * come from the view's inputs. TradeServerConstants.cache tells whether the contract is a buy-back
 * one, and in usMode the cached positions are scanned to set eflag. On the ask side, buy-back
 * contracts get quantity checks; on the bid side they are refused. A failed check shows a toast
 * instead of sending a bundle.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

class TakeOrderClickListener implements View.OnClickListener {
    final TakeOrderStockView stockView;

    TakeOrderClickListener(TakeOrderStockView view) {
        this.stockView = view;
    }

    @Override
    public void onClick(View v) {
        float handNum = this.stockView.handNumInput.getCurrentValue();
        int priceType = this.stockView.priceInput.getTypeIndex();
        float perMinPrice = this.stockView.priceInput.getPriceValue();
        float priceFormat = this.stockView.priceInput.getPriceScale();
        String type = TradeDataCache.getTradeTypeCode(this.stockView.marketId);
        // Key is the trade type code, a comma and the display code, for example "101,ABC"; a
        // stored value of "4" marks the contract as buy-back.
        String buyBackHead = TradeServerConstants.cache.get(AppUtils.newStringBuilderPair(type, ",").append(this.stockView.displayCode).toString());
        boolean isBuyBack = buyBackHead != null && "4".equals(buyBackHead);
        // Defaults kept when the clicked view matches neither case: bidAsk 1, price 0, eflag 0.
        String bidAsk = "1";
        String price = "0";
        String eflag = "0";
        switch (v.getId()) {
            case R.id.stockTakeOrderInsertOpenBtnAsk:
            case R.id.usTakeOrderAskLayout:
                bidAsk = "3";
                String askFlag = "0";
                // askFlag becomes 1 if any cached position on the same exchange and contract, with
                // bidAsk "1", has an open quantity of at least handNum. The open quantity is cut
                // to an int first, so 5.9 counts as 5.
                if (stockView.usMode && TradeDataCache.positionList != null && TradeDataCache.positionList.size() > 0) {
                    for (FixPositionResBean item : (ArrayList<FixPositionResBean>) (ArrayList) TradeDataCache.positionList) {
                        if (item.getExchangeNo().equals(type) && item.getContractCode().equals(stockView.displayCode) && "1".equals(item.getBidAsk()) && handNum <= ((int) Float.parseFloat(item.getOpenQty()))) {
                            askFlag = "1";
                        }
                    }
                }
                price = stockView.askPriceText.getText().toString();
                // For buy-back contracts eflag stays 0. Type 101 needs a positive multiple of 1000
                // and type 102 a positive multiple of 10; other types pass. Example: 1500 on type
                // 101 fails because 1500 % 1000 is 500, and 0 fails the second test even though it
                // divides evenly.
                if (isBuyBack) {
                    if ("101".equals(type)) {
                        if (handNum % 1000.0f != 0.0f || ((double) handNum) < 1.0d) {
                            stockView.showToast(MyApplication.getAppContext().getResources().getString(R.string.entrustNumber_should1000), 2000);
                            return;
                        }
                        break;
                    }
                    if ("102".equals(type) && (handNum % 10.0f != 0.0f || ((double) handNum) < 1.0d)) {
                        stockView.showToast(MyApplication.getAppContext().getResources().getString(R.string.entrustNumber_should10), 2000);
                        return;
                    }
                    break;
                }
                eflag = askFlag;
                break;
            case R.id.stockTakeOrderInsertOpenBtnBid:
            case R.id.usTakeOrderBidLayout:
                // Same scan as the ask side, but it matches positions with bidAsk "3" and sets
                // eflag directly.
                if (stockView.usMode && TradeDataCache.positionList != null && TradeDataCache.positionList.size() > 0) {
                    for (FixPositionResBean item : (ArrayList<FixPositionResBean>) (ArrayList) TradeDataCache.positionList) {
                        if (item.getExchangeNo().equals(type) && item.getContractCode().equals(stockView.displayCode) && "3".equals(item.getBidAsk()) && handNum <= ((int) Float.parseFloat(item.getOpenQty()))) {
                            eflag = "1";
                        }
                    }
                }
                price = stockView.bidPriceText.getText().toString();
                // Buy-back contracts cannot be sent from this side; a toast shows and no bundle is
                // built.
                if (isBuyBack) {
                    stockView.showToast(MyApplication.getAppContext().getResources().getString(R.string.buyBackContract_unsupportBuy), 2000);
                    return;
                }
                break;
            default:
                break;
        }
        Bundle b = new Bundle();
        // takeOrderType is always 4 from this listener; price is the ask or bid label's text, kept
        // as a string.
        b.putInt("takeOrderType", 4);
        b.putString("bidAsk", bidAsk);
        b.putString("eflag", eflag);
        b.putFloat("handNum", handNum);
        b.putInt("priceType", priceType);
        b.putString("price", price);
        b.putFloat("perMinPrice", perMinPrice);
        // The next line requires the view's context to be a WatchChartTakeOrderActivity.
        b.putFloat("priceFormat", priceFormat);
        ((WatchChartTakeOrderActivity) this.stockView.context).onStockInsertButtonClick(b);
    }
}
