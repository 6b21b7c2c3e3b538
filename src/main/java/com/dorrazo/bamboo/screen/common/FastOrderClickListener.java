/*
 * Turns a quick-order button tap on a TitleFastOrderLayout into an order request. For bank OTC
 * layouts it packs the shown price and quantity into a Bundle for the activity. Otherwise it reads
 * quantity and price settings from the layout's editors, maps the tapped button to a side, an
 * open/close flag and a label, or opens a close-direction popup instead. Those orders then pass
 * BambooUtil.checkAutoTip, may have market type 4 replaced by a stored preference, and go to
 * layout.submitTakeOrder.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;

/**
 * 快速下单按钮点击监听器
 * 处理买入、卖出、平仓等下单操作
 */
class FastOrderClickListener implements View.OnClickListener {
    final TitleFastOrderLayout layout;

    FastOrderClickListener(TitleFastOrderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Any open popup is closed first, whichever branch follows.
        layout.dismissPopup();
        // In OTC mode only the two OTC buttons place anything; both use price condition "1" and
        // open flag "0", differ in side ("1" buy, "3" sell), price view and label, and any other
        // tap just returns.
        if (layout.bankOtc) {
            // 银行OTC市场的下单处理
            if (v.getId() == R.id.fastOrderBidBtnBankOTC) {
                String price = layout.bankBidPriceView.getText().toString();
                String handNum = layout.bankHandNumEdit.getText().toString();
                Bundle args = new Bundle();
                args.putString("priceCond", "1");
                args.putString("orderprice", layout.bankBidPriceView.getText().toString());
                args.putString("bidask", "1");
                args.putString("eoflag", "0");
                args.putString("ordervol", layout.bankHandNumEdit.getText().toString());
                args.putFloat("perMinPrice", layout.changePrice);
                args.putFloat("priceFormat", layout.priceUnit);
                args.putString("btnText", "买");
                ((WatchChartTakeOrderActivity) layout.context).onBankOTCInsertButtonClick(args);
            }
            if (v.getId() == R.id.fastOrderAskBtnBankOTC) {
                String price = layout.bankAskPriceView.getText().toString();
                String handNum = layout.bankHandNumEdit.getText().toString();
                Bundle args = new Bundle();
                args.putString("priceCond", "1");
                args.putString("orderprice", layout.bankAskPriceView.getText().toString());
                args.putString("bidask", "3");
                args.putString("eoflag", "0");
                args.putString("ordervol", layout.bankHandNumEdit.getText().toString());
                args.putFloat("perMinPrice", layout.changePrice);
                args.putFloat("priceFormat", layout.priceUnit);
                args.putString("btnText", "卖");
                ((WatchChartTakeOrderActivity) layout.context).onBankOTCInsertButtonClick(args);
            }
            return;
        }
        // 普通市场下单逻辑
        float handNum = layout.handNumEdit.getCurrentValue();
        int perMinPriceType = layout.priceEdit.getPriceType();
        float perMinPrice = layout.priceEdit.getStep();
        float changePrice = layout.priceEdit.getScale();
        String orderPrice = "";
        String bidAsk = "1";
        String openClose = "0";
        String exchangeNo = "";

        switch (v.getId()) {
            case R.id.fastOrderBidBtn: // 买入
                // Only in a special market with positionState "3" does a buy become a close ("1");
                // otherwise it opens.
                if (TradeUtils.isSpecialMarket() && layout.positionState.equals("3")) {
                    // 特殊市场有空单时，买入为平空
                    orderPrice = layout.bidPriceView.getText().toString();
                    bidAsk = "1";
                    openClose = "1";
                } else {
                    orderPrice = layout.bidPriceView.getText().toString();
                    bidAsk = "1";
                    openClose = "0";
                }
                // exchangeNo here carries the label passed last to submitTakeOrder, not the
                // layout's exchangeNo field.
                exchangeNo = "买";
                break;
            case R.id.fastOrderAskBtn: // 卖出
                if (TradeUtils.isSpecialMarket() && layout.positionState.equals("1")) {
                    // 特殊市场有多单时，卖出为平多
                    orderPrice = layout.askPriceView.getText().toString();
                    bidAsk = "3";
                    openClose = "1";
                } else {
                    orderPrice = layout.askPriceView.getText().toString();
                    bidAsk = "3";
                    openClose = "0";
                }
                exchangeNo = "卖";
                break;
            case R.id.fastOrderCloseBtn: // 平仓
                // Position info is looked up by the layout's exchange, contract and market id;
                // only the first element is read, so the array must have at least one entry.
                String[] positionState = TradeCache.findPositionInfo(layout.exchangeNo, layout.contractId, String.valueOf(layout.marketId));
                if (positionState[0].equals("1")) {
                    // 弹出平仓方向选择
                    View pingView = ((Activity) layout.context).getLayoutInflater().inflate(R.layout.layout_ping_direction_popup, null);
                    Button btnPingLong = (Button) pingView.findViewById(R.id.bidDir);
                    Button btnPingShort = (Button) pingView.findViewById(R.id.askDir);
                    btnPingLong.setOnClickListener(layout.orderClickListener);
                    btnPingShort.setOnClickListener(layout.orderClickListener);
                    ((WatchChartTakeOrderActivity) layout.context).showPingDirectionPop(pingView, "titleFastOrder", 0, 0, 1, -1, false);
                    return;
                }
                // Otherwise the close uses the close price view, side "1" and flag "1", labelled
                // "平".
                orderPrice = layout.closePriceView.getText().toString();
                bidAsk = "1";
                openClose = "1";
                exchangeNo = "平";
                break;
            default:
                break;
        }

        // An empty price, from a blank view or the default case, is sent as "0".
        if ("".equals(orderPrice)) {
            orderPrice = "0";
        }
        Bundle optionCheckArgs = new Bundle();
        // The option key joins marketId and nameId with a comma, e.g. market 5 and name 12 give
        // "5,12".
        optionCheckArgs.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(layout.marketId + "," + layout.nameId));
        optionCheckArgs.putInt("AutoTipTradeType", 0);
        optionCheckArgs.putString("AutoTipEoflag", openClose);
        // A false result stops the order here.
        if (!BambooUtil.checkAutoTip(layout.context, optionCheckArgs)) {
            return;
        }

        // 市价单在受限市场时替换为其他价格类型
        if (MarketOrderSupportCache.isSupported(layout.marketId + "", layout.contractId) && perMinPriceType == 4) {
            if (TradeUtils.isSpecialMarket()) {
                int hsiPriceSetting = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
                if (hsiPriceSetting != 1) {
                    AppLogger.enqueueLog("Trade", "Order", "下单恒指市场市价替换为超价");
                    perMinPriceType = 3;
                } else {
                    AppLogger.enqueueLog("Trade", "Order", "下单恒指市场市价替换为对手价");
                    perMinPriceType = 1;
                }
            } else {
                int insideMarketPriceSetting = AppUtils.readIntPref("insideMarketReplaceKey", 1);
                if (insideMarketPriceSetting != 1) {
                    AppLogger.enqueueLog("Trade", "Order", "下单内盘市场市价替换为超价");
                    perMinPriceType = 3;
                } else {
                    AppLogger.enqueueLog("Trade", "Order", "下单内盘市场市价替换为对手价");
                    perMinPriceType = 1;
                }
            }
        }

        // The label argument is "买", "卖", "平" or empty for an unmatched button.
        layout.submitTakeOrder(bidAsk, openClose, handNum, perMinPriceType, orderPrice, perMinPrice, changePrice, exchangeNo);
    }
}
