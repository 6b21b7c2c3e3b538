/*
 * A price input box that fills itself from a quote according to the current price type, keeps a
 * locked copy of the entered price, and builds hint text from the tick size and the two daily
 * limit prices. setPriceConfig should run first, because it supplies the tick, limits, scale and
 * decimal count that updateFromQuote, getHintText, getPriceHint and getLockedPrice all read.
 * Before it runs, the tick-count offsets come out as zero and the limit prices as 0.
 * updateLockedPrice copies the parsed input into lockedPrice, and getLockedPrice later returns it
 * rounded to decimalDigits. typeIndex picks both the quote field that is used and whether typing
 * is allowed.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.math.BigDecimal;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

public class AdjustPriceEditText extends InputUseTextView{
    /**
     * Both limits start at 0. getHintText shows them only when both are non-zero, and price type 4
     * in updateFromQuote uses them directly as the order price.
     */
    protected float riseStopPrice; //涨停价
    protected float dropStopPrice; //跌停价
    /**
     * Holds the scale passed to setPriceConfig. It is 1 until that method runs.
     */
    protected float priceScale = 1;
    /**
     * Stays 0 until updateLockedPrice runs. It is stored unrounded and is rounded only when read.
     */
    private double lockedPrice;// 锁定价格
    /**
     * Both tick values are kept as strings and parsed with Float.parseFloat each time type 3 uses
     * them, so a non-numeric value throws NumberFormatException out of updateFromQuote.
     */
    private String upTick="1";// 上涨跳动值
    private String downTick="-1";// 下跌跳动值
    /**
     * The minimum price change, set together with step in setPriceConfig. While it is still 0,
     * every tick-count offset in updateFromQuote adds nothing to the base price.
     */
    private float perPrice;

    /**
     * -1 selects the plain hint in getHintText and 1, 2 and 3 select a message template. Any other
     * value leaves the template empty.
     */
    private int messageType = -1 ;

    public AdjustPriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getLockedPrice() {
        // Rounds to the configured decimal count first, then parses. Text without a dot goes
        // through Integer.parseInt, so a whole number beyond the int range is caught and returned
        // as 0, like any unparseable text.
        String price = TradeUtils.formatDouble(lockedPrice, this.decimalDigits);
        try {
            if (price.indexOf(".") >= 0) {
                return Double.parseDouble(price);
            } else {
                return Integer.parseInt(price);
            }
        } catch (NumberFormatException e) {
            AppUtils.logConcatException("返回点击下单按钮的锁定价格时报错price=", price, e, false);
            return 0;
        }
    }

    public synchronized float getPriceValue() {
        // Returns the step value that setPriceConfig set from perPrice.
        return this.getStep();
    }

    /***
     * 返回输入框的数值
     * */
    public double getInputValue() {
        try {
            // Uses the same rule as getLockedPrice: a dot means double, otherwise int. Empty or
            // non-numeric text returns 0 instead of throwing.
            String value = getValue();
            if (value.indexOf(".") >= 0) {
                return Double.parseDouble(value);
            } else {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getPriceScale(){
        return priceScale;
    }
    /**
     * @Description:  判断是否允许手动输入
     * @return true 允许输入 false 不允许手动输入
     */
    public boolean isInputAllowed(){
        // Type 5 is the only price type that blocks typing; every other typeIndex allows it.
        return typeIndex != 5;
    }

    public void updateLockedPrice() {
        // Captures the value shown at this moment. Call it before getLockedPrice, since later
        // edits do not change lockedPrice.
        lockedPrice = getInputValue();

    }

    public void updateFromQuote(QuoteBean quote, int tradeDirection, int inittype) {
        // Float.MAX_VALUE means no price was chosen, so a null quote or a typeIndex with no case
        // (such as 2, 5 or 7) leaves the box text unchanged.
        float newValue = Float.MAX_VALUE;
        if (quote != null) {

            switch (typeIndex) {
                case -999://默认值
                    newValue = 0;
                    break;
                // tradeDirection 0 takes the bid here and the ask in case 1. Any non-zero
                // direction takes the other side.
                case 0:
                    if (tradeDirection == 0) {// 买
                        newValue = quote.getBidPrice();
                    } else {
                        newValue = quote.getAskPrice();
                    }
                    break;
                case 1:
                    // 委托价 卖价----------------买价
                    if (tradeDirection == 0) {
                        newValue = quote.getAskPrice();
                    } else {
                        newValue = quote.getBidPrice();
                    }
                    break;
                case 3:
                    // 超价基准（排队价/对手价/最新价）：base[0] 为买的基准价，base[1] 为卖的
                    float[] base = TradeUtils.getPricePosition(quote.getBidPrice(), quote.getAskPrice(), quote.getLastPrice());
                    if (tradeDirection == 0) {
                        // When inittype is 1, upTick is added as a plain price. Otherwise it
                        // counts ticks: base 100, upTick "2" and perPrice 0.5 give 101.
                        if (inittype == 1) {
                            newValue = base[0] + Float.parseFloat(upTick);
                        } else {
                            newValue = base[0] + Float.parseFloat(upTick) * this.perPrice;
                        }
                    } else {
                        // When inittype is 1, the value is the base minus downTick. Otherwise it is
                        // the base plus downTick times perPrice: base 100, downTick "-2" and
                        // perPrice 0.5 give 99.
                        if (inittype == 1) {
                            newValue = base[1] - Float.parseFloat(downTick);
                        } else {
                            newValue = base[1] + Float.parseFloat(downTick) * this.perPrice;
                        }
                    }
                    break;
                case 4:
                    // Takes the limits from setPriceConfig, not from the quote, although the quote
                    // must still be non-null to reach this point.
                    if (tradeDirection == 0){ // 买入取涨停价
                        newValue = riseStopPrice;
                    } else {
                        newValue = dropStopPrice;
                    }
                    break;
                case 6:
                    newValue = quote.getLastPrice();
                    break;
                // Cases 6 and 8 to 11 ignore tradeDirection.
                case 8:// 委托价为一档买价
                    newValue = quote.getBidPrice();
                    break;
                case 9:// 委托价为一档卖价
                    newValue = quote.getAskPrice();
                    break;
                case 10:// 委托价为今日开盘价
                    newValue = quote.getOpenPrice();
                    break;
                case 11:// 委托价为昨日收盘价
                    newValue = quote.getPreClosePrice();
                    break;
                default:
                    break;
            }

        }
        if (Float.MAX_VALUE != newValue) {
            // The float becomes text through Float.toString, so 101 becomes "101.0". No rounding
            // to decimalDigits happens here.
            this.setValue(newValue + "");
        }
    }



    /** 设回普通价（离开模式 5）并按合约（"市场,合约"）重设提示 */
    public void setValueWithHint(String value, String contractKey) {
        // The getHintText override below reads neither of its arguments, so the hint depends on
        // the price config and messageType, not on contractKey.
        setValueWithIndex(value, defaultIndex);
        setHint(getHintText(contractKey, ""));
    }

    public void setMessageType(int type){
        // Takes effect at the next getHintText call; a hint that is already set is not rebuilt.
        messageType = type;
    }
    public synchronized String getPriceHint(final String basePrice) {
        String stepString = Float.toString(step);
        // A null or empty basePrice drops the reference-price prefix. The tick is always formatted
        // to decimalDigits.
        if (basePrice != null && !basePrice.equals("")) {
            return "参考价：" + basePrice + " "
                    + MyApplication.getAppContext().getResources().getString(R.string.min_changePrice_is)
                    + TradeUtils.formatDouble(Float.parseFloat(stepString), this.decimalDigits);
        } else {
            return MyApplication.getAppContext().getResources().getString(R.string.min_changePrice_is)
                    + TradeUtils.formatDouble(Float.parseFloat(stepString), this.decimalDigits);
        }
    }


    public void setPriceConfig(
        float perPrice,        // 最小变动
        float riseStop,        // 涨停
        float dropStop,        // 跌停
        float scale,        // 衡量精度
        String upTick,          // 上涨跳动值
        String downTick       // 下跌跳动值
    ){
        // perPrice feeds both the step used by the hints and the local perPrice used for tick
        // offsets in updateFromQuote.
        this.setStep(perPrice);
        this.riseStopPrice = riseStop;
        this.dropStopPrice = dropStop;
        this.perPrice = perPrice;
        this.upTick = upTick;
        this.downTick = downTick;
        this.setScale(scale);
        this.priceScale = scale;
        try {
            // If countDecimals throws, the error is logged and decimalDigits keeps its earlier
            // value, while every field above has already been updated.
            this.decimalDigits = TradeUtils.countDecimals(perPrice,scale);
        } catch (Exception e) {
            AppLogger.logException("给价格窗口设置最小变动价位时报错perPrice="+perPrice,e, false);
        }
    }

    /**
     * 最小变动-涨停-跌停
     */
    @Override
    public synchronized String getHintText(final String hintTypeA, final String hintTypeB) {
        String stepString = Float.toString(step);
        // In a special market with a scale other than 1, the step text comes from
        // adjustPriceByTick instead of the raw float.
        if(TradeUtils.isSpecialMarket() && 1 != scale){
            stepString = TradeUtils.adjustPriceByTick(false,step,scale);
        }

        String nameType = "";
        if(messageType == -1){
            // Limits are shown only when both are non-zero; if either one is 0, the hint holds
            // only the tick.
            if(riseStopPrice != 0 && dropStopPrice != 0){
                // With 0 decimals the numbers are truncated to integers, so a step of 5.0 with
                // limits 3800.0 and 3400.0 prints as 5, 3800 and 3400.
                if (decimalDigits == 0) {
                    return MyApplication.getAppContext().getResources().getString(R.string.min_changePrice_is)
                            + new BigDecimal(stepString).intValue()
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.riseStop)
                            + new Float(riseStopPrice).intValue()
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.dropStop)
                            + new Float(dropStopPrice).intValue();
                } else {
                    return MyApplication.getAppContext().getResources().getString(R.string.min_changePrice_is)

                            + TradeUtils.formatDouble(Float.parseFloat(stepString), decimalDigits)
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.riseStop)// "涨停："
                            + TradeUtils.formatDouble(riseStopPrice,
                            decimalDigits)
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.dropStop)// "跌停："
                            + TradeUtils.formatDouble(dropStopPrice,
                            decimalDigits);

                }
            }else{
                return MyApplication.getAppContext().getResources().getString(R.string.min_changePrice_is)

                        + TradeUtils.formatDouble(Float.parseFloat(stepString), decimalDigits);
            }
        }else{
            // In each template, the text of resource specail_1 is replaced by the formatted step.
            // An unlisted messageType leaves nameType empty, so only the limit part remains.
            switch (messageType) {
                case 1:
                    nameType = MyApplication.getAppContext().getResources().getString(R.string.input_editview_msg_price);
                    break;
                case 2:
                    nameType = MyApplication.getAppContext().getResources().getString(R.string.input_editview_msg_price_difference);
                    break;
                case 3:
                    nameType = MyApplication.getAppContext().getResources().getString(R.string.input_editview_msg_price_setOverPricePoint);
                    break;

            }
            if(riseStopPrice != 0 && dropStopPrice != 0){
                if (decimalDigits == 0) {
                    return  nameType.replace(getResources().getString(R.string.specail_1),
                            new BigDecimal(stepString).intValue()+"")
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.riseStop)
                            + new Float(riseStopPrice).intValue()
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.dropStop)
                            + new Float(dropStopPrice).intValue();
                } else {
                    return nameType.replace(getResources().getString(R.string.specail_1), TradeUtils.formatDouble(Float.parseFloat(stepString), decimalDigits))

                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.riseStop)// "涨停："
                            + TradeUtils.formatDouble(riseStopPrice,
                            decimalDigits)
                            + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.dropStop)// "跌停："
                            + TradeUtils.formatDouble(dropStopPrice,
                            decimalDigits);
                }
            }else{
                return nameType.replace(getResources().getString(R.string.specail_1), TradeUtils.formatDouble(Float.parseFloat(stepString), decimalDigits));
            }

        }
    }


}
