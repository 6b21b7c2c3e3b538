/*
 * Recomputes the stop-loss, take-profit and guarantee readouts on CondiLoseModActivity when one of
 * its price inputs reports a selection. It reads the selected view's price, the loss and profit
 * lot counts and the contract's currency name, and the index then decides which readout changes.
 * For the side-aware rows, the difference between the price and the open price sets the text
 * color. That difference, multiplied by perHand, moneyCal and the lot count, gives the amount,
 * which is shown together with a rate computed from the absolute difference. Every input and
 * output is a field of the activity passed in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ViewIntCallback;

/**
 * 功能 : 更新盈亏比例
 */

class ProfitLossRateUpdater extends ViewIntCallback {

    /**
     * The activity's fields supply every input and receive every output.
     */
    private final CondiLoseModActivity activity;

    /**
     * type is passed straight to ViewIntCallback.
     */
    ProfitLossRateUpdater(CondiLoseModActivity activity, int type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSelected(View view, int lossOrProfitIndex) {
        // The view must be an InputUseTextView; any other type throws ClassCastException here.
        InputUseTextView loh = (InputUseTextView) view;
        float currentPrice = AppUtils.parseTextFloat(loh);
        // Counts start at 0, so any amount that uses a count that was not parsed comes out as 0.
        int lossNum = 0;
        int profitNum = 0;
        try {
            // The text is parsed as a float and then cast, which truncates toward zero: "12.7"
            // gives 12 and "-3.9" gives -3. Empty text throws and is caught below.
            lossNum = (int) Float.parseFloat(activity.lossEditNum.getText().toString());
            profitNum = (int) Float.parseFloat(activity.profitEditNum.getText().toString());
        } catch (NumberFormatException e) {
            AppLogger.logException("止损/止盈输入手数超出限制", e, false);
            activity.showMyCusttomToast("输入手数超出限制！", 2000);
            activity.lossEditNum.setText("0");
            activity.profitEditNum.setText("0");
        }
        // The price goes through parseFloatWithFlag only in a special market, and only when
        // priceFormat is not exactly 1.0.
        if (TradeUtils.isSpecialMarket()) {
            if (activity.priceFormat != 1.0f) currentPrice = AppUtils.parseFloatWithFlag(true, currentPrice, activity.priceFormat);
        }
        // This currency name is passed with every amount written below.
        String currency = activity.getCurrencyName(activity.geCurrencyCode(activity.contractID));
        // Indexes outside 1 to 7 update nothing, because there is no default branch.
        switch (lossOrProfitIndex) {
            case 1:// 止损价格
                // For side "1" the difference is open minus price. With open 100 and price 95 the
                // difference is 5, so the text turns red. A difference of exactly 0 gives the
                // normal color, and a negative one gives green.
                if ("1".equals(activity.bidOrAsk)) {
                    if (activity.openAprice - currentPrice > 0) activity.lossPercentView.setTextColor(activity.redColor);
                    else if (activity.openAprice - currentPrice == 0) activity.lossPercentView.setTextColor(activity.normalColor);
                    else activity.lossPercentView.setTextColor(activity.greenColor);
                    // With perHand 10, moneyCal 1 and lossNum 2, the amount is 5×10×1×2 = 100. The
                    // rate is taken from |95−100| = 5.
                    AppUtils.setFormattedDoubleText((activity.openAprice - currentPrice) * activity.perHand * activity.moneyCal * lossNum, 0,
                            new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(currentPrice - activity.openAprice), 0)), currency, activity.lossPercentView);
                } else {
                    // For the other side the difference is price minus open, so the same numbers
                    // give −5, a green color and an amount of −100. The rate is still computed
                    // from the absolute value 5.
                    if (currentPrice - activity.openAprice > 0) activity.lossPercentView.setTextColor(activity.redColor);
                    else if (currentPrice - activity.openAprice == 0) activity.lossPercentView.setTextColor(activity.normalColor);
                    else activity.lossPercentView.setTextColor(activity.greenColor);
                    AppUtils.setFormattedDoubleText((currentPrice - activity.openAprice) * activity.perHand * activity.moneyCal * lossNum, 0,
                            new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(currentPrice - activity.openAprice), 0)), currency, activity.lossPercentView);
                }
                break;
            case 2:
                // Shows only the rate for the price as given, in the normal color, with no amount.
                activity.lossPercentView.setTextColor(activity.normalColor);
                activity.lossPercentView.setText(activity.getLoseOrProfitRate(currentPrice, 0));
                break;
            case 3:
                // Mirrors case 1 on the profit readout, scaled by profitNum instead of lossNum.
                if ("1".equals(activity.bidOrAsk)) {
                    if (activity.openAprice - currentPrice > 0) activity.profitPercentView.setTextColor(activity.redColor);
                    else if ((activity.openAprice - currentPrice) == 0) activity.profitPercentView.setTextColor(activity.normalColor);
                    else activity.profitPercentView.setTextColor(activity.greenColor);
                    AppUtils.setFormattedDoubleText((activity.openAprice - currentPrice) * activity.perHand * activity.moneyCal * profitNum, 0,
                            new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(currentPrice - activity.openAprice), 0)), currency, activity.profitPercentView);
                } else {
                    if (currentPrice - activity.openAprice > 0) activity.profitPercentView.setTextColor(activity.redColor);
                    else if ((currentPrice - activity.openAprice) == 0) activity.profitPercentView.setTextColor(activity.normalColor);
                    else activity.profitPercentView.setTextColor(activity.greenColor);
                    AppUtils.setFormattedDoubleText((currentPrice - activity.openAprice) * activity.perHand * activity.moneyCal * profitNum, 0,
                            new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(currentPrice - activity.openAprice), 0)), currency, activity.profitPercentView);
                }
                break;
            case 4:
                // The color follows the sign of the guarantee price text. The amount is the
                // guarantee count × perHand × moneyCal × the selected price, so count 3, perHand
                // 10, moneyCal 1 and price 2 give 60.
                float guaranteeE4 = AppUtils.parseTextFloat(activity.guaranteePriceTextView);
                if (guaranteeE4 > 0) activity.guaranteePercentView.setTextColor(activity.redColor);
                else if (guaranteeE4 == 0) activity.guaranteePercentView.setTextColor(activity.normalColor);
                else activity.guaranteePercentView.setTextColor(activity.greenColor);
                AppUtils.setFormattedDoubleText(AppUtils.parseTextFloat(activity.guaranteeEditNum) * activity.perHand * activity.moneyCal * currentPrice, 0,
                        new StringBuilder().append(activity.getLoseOrProfitRate(currentPrice, 0)), currency, activity.guaranteePercentView);
                break;
            case 5:
                // Runs only while the loss toggle's selected value is "0"; otherwise this index
                // changes nothing.
                if ("0".equals(activity.lossToggleOpenClose.getSelectedValue())) {
                    // Uses the price in the loss price text instead of the selected view's price;
                    // the rest matches case 1.
                    float lostPrice = AppUtils.parseTextFloat(activity.lossPriceTextView);
                    if ("1".equals(activity.bidOrAsk)) {
                        if (activity.openAprice - lostPrice > 0) activity.lossPercentView.setTextColor(activity.redColor);
                        else if (activity.openAprice - lostPrice == 0) activity.lossPercentView.setTextColor(activity.normalColor);
                        else activity.lossPercentView.setTextColor(activity.greenColor);
                        AppUtils.setFormattedDoubleText((activity.openAprice - lostPrice) * activity.perHand * activity.moneyCal * lossNum, 0,
                                new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(lostPrice - activity.openAprice),
                                        0)), currency, activity.lossPercentView);
                    } else {
                        if (lostPrice - activity.openAprice > 0) activity.lossPercentView.setTextColor(activity.redColor);
                        else if (lostPrice - activity.openAprice == 0) activity.lossPercentView.setTextColor(activity.normalColor);
                        else activity.lossPercentView.setTextColor(activity.greenColor);
                        AppUtils.setFormattedDoubleText((lostPrice - activity.openAprice) * activity.perHand * activity.moneyCal * lossNum, 0,
                                new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(lostPrice - activity.openAprice),
                                        0)), currency, activity.lossPercentView);
                    }
                }
                break;
            case 6:
                // Same as case 3, but the price comes from the profit price text.
                float profitPrice = AppUtils.parseTextFloat(activity.profitPriceTextView);
                if ("1".equals(activity.bidOrAsk)) {
                    if (activity.openAprice - profitPrice > 0) activity.profitPercentView.setTextColor(activity.redColor);
                    else if ((activity.openAprice - profitPrice) == 0) activity.profitPercentView.setTextColor(activity.normalColor);
                    else activity.profitPercentView.setTextColor(activity.greenColor);
                    AppUtils.setFormattedDoubleText((activity.openAprice - profitPrice) * activity.perHand * activity.moneyCal * profitNum, 0,
                            new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(profitPrice - activity.openAprice),
                                    0)), currency, activity.profitPercentView);
                } else {
                    if (profitPrice - activity.openAprice > 0) activity.profitPercentView.setTextColor(activity.redColor);
                    else if ((profitPrice - activity.openAprice) == 0) activity.profitPercentView.setTextColor(activity.normalColor);
                    else activity.profitPercentView.setTextColor(activity.greenColor);
                    AppUtils.setFormattedDoubleText((profitPrice - activity.openAprice) * activity.perHand * activity.moneyCal * profitNum, 0,
                            new StringBuilder().append(activity.getLoseOrProfitRate(Math.abs(profitPrice - activity.openAprice),
                                    0)), currency, activity.profitPercentView);
                }
                break;
            case 7:
                // Both values come from the guarantee price text, so the color, the amount and the
                // rate here follow that price rather than the selected view's.
                float guaranteeE7 = AppUtils.parseTextFloat(activity.guaranteePriceTextView);
                float guarantPrice = AppUtils.parseTextFloat(activity.guaranteePriceTextView);
                if (guarantPrice > 0) activity.guaranteePercentView.setTextColor(activity.redColor);
                else if (guarantPrice == 0) activity.guaranteePercentView.setTextColor(activity.normalColor);
                else activity.guaranteePercentView.setTextColor(activity.greenColor);
                AppUtils.setFormattedDoubleText(AppUtils.parseTextFloat(activity.guaranteeEditNum) * activity.perHand * activity.moneyCal * guaranteeE7, 0,
                        new StringBuilder().append(activity.getLoseOrProfitRate(guaranteeE7, 0)), currency, activity.guaranteePercentView);
                break;
        }
    }
}
