/*
 * Records keyboard usage statistics for the stock order view when a key panel selection targets an
 * AdjustPriceEditText, mapping each selection type to a counter index through
 * AppUtils.recordKeyUse. Type 22 also reloads the super prices and shows them. Markets with
 * market-price support get a short toast; other markets get a message that includes the upper
 * price base label. Unlisted types, such as 21 and 23, do nothing.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.view.View;

import app.draw.util.common.AppUtils;
import lib.common.util.text.StringBuilderHelper;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

class TakeOrderStockKeyListener implements PanelHost.OnViewSelectedListener {
    final TakeOrderStockView stockView;
    TakeOrderStockKeyListener(TakeOrderStockView me) { stockView = me; }

    @Override
    public void onViewSelected(View dest, int selectType) {
        // Selections on any other view record nothing and show nothing.
        if (!(dest instanceof AdjustPriceEditText)) {
            return;
        }
        // US mode picks the statistics key the counts are stored under. Types 24–27 always use
        // the main key.
        String notifyId = stockView.usMode ? AppConstants.KEYBOARD_STAT_KEY_ALT : AppConstants.KEYBOARD_STAT_KEY;

        switch (selectType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 20:
                // Types 0 to 15 and 20 share counter 5, and are counted only while the field
                // currently allows input.
                if (((AdjustPriceEditText) dest).isInputAllowed()) {
                    AppUtils.recordKeyUse(notifyId, 5);
                }
                break;
            case 16:
                // Types 16 to 19 map to counters 0, 1, 4 and 6 whatever the field's input state.
                AppUtils.recordKeyUse(notifyId, 0);
                break;
            case 17:
                AppUtils.recordKeyUse(notifyId, 1);
                break;
            case 18:
                AppUtils.recordKeyUse(notifyId, 4);
                break;
            case 19:
                AppUtils.recordKeyUse(notifyId, 6);
                break;
            case 22:
                // Counter 3 is recorded before the prices are loaded and shown.
                AppUtils.recordKeyUse(notifyId, 3);
                // loadSuperPrices runs before the tick counts are read, so the message shows
                // current values.
                stockView.loadSuperPrices();
                // When the market is cancellable, the toast shows bidSuper on tab 0 and
                // askSuper otherwise. Other markets show bidSuper together with
                // the upper price base label.
                if (TradeUtils.supportsMarketPrice(stockView.marketId)) {
                    if (stockView.priceMode == 0) {
                        StringBuilder builder = new StringBuilder();
                        // The superPrice label is followed by a full-width colon, then the price,
                        // and the toast lasts 2000 ms.
                        StringBuilderHelper.appendResAndSuffix(R.string.superPrice, builder, "：");
                        stockView.showToast(builder.append(stockView.bidSuper).toString(), 2000);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringBuilderHelper.appendResAndSuffix(R.string.superPrice, builder, "：");
                        stockView.showToast(builder.append(stockView.askSuper).toString(), 2000);
                    }
                } else {
                    // The message reads: the current super price position label, bidSuper, a
                    // newline, the super price type label, then this priceType. It is shown for
                    // 2000 ms.
                    String priceType = TradeUtils.getUpperPriceBaseLabel();
                    Context context = stockView.context;
                    StringBuilder builder = new StringBuilder();
                    StringBuilderHelper.appendAppRes(R.string.currentSuperPricePosition, builder);
                    TradeUtils.showMinMessage(-1, context,
                            builder.append(stockView.bidSuper).append("\n")
                                    .append(MyApplication.getAppContext().getResources()
                                    .getString(R.string.currentSuperPriceType)).append(priceType).toString(), 2000, 0);
                }
                break;
            case 24:
                // Types 24 to 27 map to counters 8 to 11.
                AppUtils.recordKeyUse(AppConstants.KEYBOARD_STAT_KEY, 8);
                break;
            case 25:
                AppUtils.recordKeyUse(AppConstants.KEYBOARD_STAT_KEY, 9);
                break;
            case 26:
                AppUtils.recordKeyUse(AppConstants.KEYBOARD_STAT_KEY, 10);
                break;
            case 27:
                AppUtils.recordKeyUse(AppConstants.KEYBOARD_STAT_KEY, 11);
                break;
        }
    }
}
