/*
 * Recomputes the estimated amounts shown beside a conditional order's stop-loss, take-profit and
 * guarantee inputs when one of the activity's input views reports a value. onSelected parses the
 * reporting view's price and reads the loss and profit lot counts from the activity. It adjusts
 * the price for special markets, then lets ret pick which estimate to redraw. Each price-based
 * estimate multiplies a price difference by the activity's perHand, moneyCal and the matching lot
 * count. The result is formatted with a rate text and the contract's currency name, and colored by
 * the sign of that difference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ViewIntCallback;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class ProfitLossInputWatcher extends ViewIntCallback {
    final CondiLoseAddActivity activity;

    /**
     * ret is handed to the ViewIntCallback constructor; the estimate that is actually redrawn is
     * chosen by the ret that arrives in onSelected.
     */
    ProfitLossInputWatcher(CondiLoseAddActivity activity, int ret) {
        super(ret);
        this.activity = activity;
    }

    @Override
    public void onSelected(View v, int ret) {
        // The price comes from the view that fired the callback, so that view must be an
        // InputUseTextView or the cast fails.
        float priceFloat = AppUtils.parseTextFloat((InputUseTextView) v);
        // Both lot counts are read on every call, whichever case runs. A bad entry in either field
        // is therefore reset and reported even when only the other estimate is drawn.
        int lossNum = 0;
        int profitNum = 0;
        // Lot counts are parsed as floats and truncated, e.g. "2.9" becomes 2. On a parse failure
        // the failing field is reset to "0" and its lot count is forced to 0.
        try {
            lossNum = (int) Float.parseFloat(activity.lossEditNum.getText().toString());
        } catch (NumberFormatException e) {
            AppLogger.logException("止损/止盈输入手数超出限制", e, false);
            activity.showMyCusttomToast(activity.getResources().getString(R.string.inputNumber_moreThanConfine), 2000);
            activity.lossEditNum.setText("0");
            lossNum = 0;
        }
        try {
            profitNum = (int) Float.parseFloat(activity.profitEditNum.getText().toString());
        } catch (NumberFormatException e) {
            AppLogger.logException("止损/止盈输入手数超出限制", e, false);
            activity.showMyCusttomToast(activity.getResources().getString(R.string.inputNumber_moreThanConfine), 2000);
            activity.profitEditNum.setText("0");
            profitNum = 0;
        }
        // For special markets with a priceFormat other than 1, the input is converted through
        // parseFloatWithFlag. Cases that read a price from another view skip this conversion, and
        // case 7 overwrites the converted value.
        if (TradeUtils.isSpecialMarket() && activity.priceFormat != 1f) {
            priceFloat = AppUtils.parseFloatWithFlag(true, priceFloat, activity.priceFormat);
        }
        // The currency name is looked up once from the contract's currency code and appended to
        // every formatted estimate.
        String currencyCodeName = activity.getCurrencyName(activity.geCurrencyCode(activity.contractID));
        // ret 1 and 5 update the loss estimate, 3 and 6 the profit estimate, 2 shows a plain rate,
        // and 4 and 7 the guarantee estimate; any other value changes nothing.
        switch (ret) {
            case 1: {
                // With bidOrAsk "1", the difference is open price minus input; otherwise it is
                // input minus open price. Example with bidOrAsk "1", openAprice 100, input 98,
                // perHand 10, moneyCal 1 and 2 lots: (100 - 98) * 10 * 1 * 2 = 40, a positive
                // value shown in redColor.
                if ("1".equals(activity.bidOrAsk)) {
                    if (activity.openAprice - priceFloat > 0) {
                        activity.lossPercentView.setTextColor(activity.redColor);
                    } else if (activity.openAprice - priceFloat == 0) {
                        activity.lossPercentView.setTextColor(activity.normalColor);
                    } else {
                        activity.lossPercentView.setTextColor(activity.greenColor);
                    }
                    // The rate text always uses the absolute gap, 2 in that example, so only the
                    // amount and the color carry the direction.
                    StringBuilder builder = new StringBuilder()
                            .append(activity.getLoseOrProfitRate(Math.abs(priceFloat - activity.openAprice), 0));
                    AppUtils.setFormattedDoubleText((activity.openAprice - priceFloat) * activity.perHand * activity.moneyCal * lossNum,
                            0, builder, currencyCodeName, activity.lossPercentView);
                    break;
                }
                // On the other side, input 98 against an open price of 100 gives (98 - 100) * 10 *
                // 1 * 2 = -40 and greenColor; equal prices give 0 and normalColor.
                if (priceFloat - activity.openAprice > 0) {
                    activity.lossPercentView.setTextColor(activity.redColor);
                } else if (priceFloat - activity.openAprice == 0) {
                    activity.lossPercentView.setTextColor(activity.normalColor);
                } else {
                    activity.lossPercentView.setTextColor(activity.greenColor);
                }
                StringBuilder builder = new StringBuilder()
                        .append(activity.getLoseOrProfitRate(Math.abs(priceFloat - activity.openAprice), 0));
                AppUtils.setFormattedDoubleText((priceFloat - activity.openAprice) * activity.perHand * activity.moneyCal * lossNum,
                        0, builder, currencyCodeName, activity.lossPercentView);
                break;
            }
            case 2:
                // Unlike the other cases, the rate is computed from the input price itself with
                // mode 1 and shown without an amount, always in normalColor.
                activity.lossPercentView.setTextColor(activity.normalColor);
                activity.lossPercentView.setText(activity.getLoseOrProfitRate(priceFloat, 1));
                break;
            case 3: {//止盈预估
                // Same sign and color rule as the loss estimate, but written to profitPercentView
                // and scaled by profitNum.
                if ("1".equals(activity.bidOrAsk)) {
                    if (activity.openAprice - priceFloat > 0) {
                        activity.profitPercentView.setTextColor(activity.redColor);
                    } else if (activity.openAprice - priceFloat == 0) {
                        activity.profitPercentView.setTextColor(activity.normalColor);
                    } else {
                        activity.profitPercentView.setTextColor(activity.greenColor);
                    }
                    StringBuilder builder = new StringBuilder()
                            .append(activity.getLoseOrProfitRate(Math.abs(priceFloat - activity.openAprice), 0));
                    AppUtils.setFormattedDoubleText((activity.openAprice - priceFloat) * activity.perHand * activity.moneyCal * profitNum,
                            0, builder, currencyCodeName, activity.profitPercentView);
                    break;
                }
                if (priceFloat - activity.openAprice > 0) {
                    activity.profitPercentView.setTextColor(activity.redColor);
                } else if (priceFloat - activity.openAprice == 0) {
                    activity.profitPercentView.setTextColor(activity.normalColor);
                } else {
                    activity.profitPercentView.setTextColor(activity.greenColor);
                }
                StringBuilder builder = new StringBuilder()
                        .append(activity.getLoseOrProfitRate(Math.abs(priceFloat - activity.openAprice), 0));
                AppUtils.setFormattedDoubleText((priceFloat - activity.openAprice) * activity.perHand * activity.moneyCal * profitNum,
                        0, builder, currencyCodeName, activity.profitPercentView);
                break;
            }
            case 4: {
                // The color follows the sign of the guarantee price view, while the rate and
                // amount below use the reported input price.
                float guanptm = AppUtils.parseTextFloat(activity.guaranteePriceTextView);
                if (guanptm > 0) {
                    activity.guaranteePercentView.setTextColor(activity.redColor);
                } else if (guanptm == 0) {
                    activity.guaranteePercentView.setTextColor(activity.normalColor);
                } else {
                    activity.guaranteePercentView.setTextColor(activity.greenColor);
                }
                StringBuilder builder = new StringBuilder().append(activity.getLoseOrProfitRate(priceFloat, 0));
                // The amount is the guarantee lots parsed from guaranteeEditNum, times perHand,
                // moneyCal and the price; for example, 3 lots, perHand 10, moneyCal 1 and price
                // 0.5 give 15.
                AppUtils.setFormattedDoubleText(AppUtils.parseTextFloat(activity.guaranteeEditNum) * activity.perHand * activity.moneyCal * priceFloat,
                        0, builder, currencyCodeName, activity.guaranteePercentView);
                break;
            }
            case 5:
                // only when the loss price input is active
                if ("0".equals(activity.lossToggleOpenClose.getSelectedValue())) {
                    // The price comes from lossPriceTextView rather than from the view that fired.
                    // The same sign, color and amount rules as case 1 apply, scaled by lossNum.
                    float textPrice = AppUtils.parseTextFloat(activity.lossPriceTextView);
                    if ("1".equals(activity.bidOrAsk)) {
                        if (activity.openAprice - textPrice > 0) {
                            activity.lossPercentView.setTextColor(activity.redColor);
                        } else if (activity.openAprice - textPrice == 0) {
                            activity.lossPercentView.setTextColor(activity.normalColor);
                        } else {
                            activity.lossPercentView.setTextColor(activity.greenColor);
                        }
                        StringBuilder builder = new StringBuilder()
                                .append(activity.getLoseOrProfitRate(Math.abs(textPrice - activity.openAprice), 0));
                        AppUtils.setFormattedDoubleText((activity.openAprice - textPrice) * activity.perHand * activity.moneyCal * lossNum,
                                0, builder, currencyCodeName, activity.lossPercentView);
                        break;
                    }
                    if (textPrice - activity.openAprice > 0) {
                        activity.lossPercentView.setTextColor(activity.redColor);
                    } else if (textPrice - activity.openAprice == 0) {
                        activity.lossPercentView.setTextColor(activity.normalColor);
                    } else {
                        activity.lossPercentView.setTextColor(activity.greenColor);
                    }
                    StringBuilder builder = new StringBuilder()
                            .append(activity.getLoseOrProfitRate(Math.abs(textPrice - activity.openAprice), 0));
                    AppUtils.setFormattedDoubleText((textPrice - activity.openAprice) * activity.perHand * activity.moneyCal * lossNum,
                            0, builder, currencyCodeName, activity.lossPercentView);
                }
                break;
            case 6: {
                // Like case 5 for the profit side, but with no toggle check: the price is always
                // read from profitPriceTextView and scaled by profitNum.
                float textPrice = AppUtils.parseTextFloat(activity.profitPriceTextView);
                if ("1".equals(activity.bidOrAsk)) {
                    if (activity.openAprice - textPrice > 0) {
                        activity.profitPercentView.setTextColor(activity.redColor);
                    } else if (activity.openAprice - textPrice == 0) {
                        activity.profitPercentView.setTextColor(activity.normalColor);
                    } else {
                        activity.profitPercentView.setTextColor(activity.greenColor);
                    }
                    StringBuilder builder = new StringBuilder()
                            .append(activity.getLoseOrProfitRate(Math.abs(textPrice - activity.openAprice), 0));
                    AppUtils.setFormattedDoubleText((activity.openAprice - textPrice) * activity.perHand * activity.moneyCal * profitNum,
                            0, builder, currencyCodeName, activity.profitPercentView);
                    break;
                }
                if (textPrice - activity.openAprice > 0) {
                    activity.profitPercentView.setTextColor(activity.redColor);
                } else if (textPrice - activity.openAprice == 0) {
                    activity.profitPercentView.setTextColor(activity.normalColor);
                } else {
                    activity.profitPercentView.setTextColor(activity.greenColor);
                }
                StringBuilder builder = new StringBuilder()
                        .append(activity.getLoseOrProfitRate(Math.abs(textPrice - activity.openAprice), 0));
                AppUtils.setFormattedDoubleText((textPrice - activity.openAprice) * activity.perHand * activity.moneyCal * profitNum,
                        0, builder, currencyCodeName, activity.profitPercentView);
                break;
            }
            case 7: {//保证金预估
                // Here the price is read from guaranteePriceTextView, so the color, rate and
                // amount all use that view's value instead of the reported input.
                priceFloat = AppUtils.parseTextFloat(activity.guaranteePriceTextView);

                float guanptm = AppUtils.parseTextFloat(activity.guaranteePriceTextView);
                if (guanptm > 0) {
                    activity.guaranteePercentView.setTextColor(activity.redColor);
                } else if (guanptm == 0) {
                    activity.guaranteePercentView.setTextColor(activity.normalColor);
                } else {
                    activity.guaranteePercentView.setTextColor(activity.greenColor);
                }

                StringBuilder builder = new StringBuilder().append(activity.getLoseOrProfitRate(priceFloat, 0));
                AppUtils.setFormattedDoubleText(AppUtils.parseTextFloat(activity.guaranteeEditNum) * activity.perHand * activity.moneyCal * priceFloat,
                        0, builder, currencyCodeName, activity.guaranteePercentView);
                break;
            }
            default:
                break;
        }
    }
}
