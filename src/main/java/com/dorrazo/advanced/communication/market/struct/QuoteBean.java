/*
 * Holds one market quote for a contract, keyed by marketId and nameId, with prices, volumes,
 * limits and option fields, and moves it between Android components as a Parcelable whose reader
 * is QuoteBeanCreator. Most fields have several getter and setter names that read or write the
 * same field, so a value set through any alias is seen through all of them. writeToParcel and
 * copy() are the two ways a quote is duplicated, and they carry different field sets. Values
 * without a field of their own go into a map keyed by field id.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情数据
 */
public class QuoteBean implements Parcelable {

    /**
     * Stays -1 until set, so a bean never given a market produces the key "-1_0".
     */
    int marketId = -1;
    /**
     * Contract id within the market. getContractId, getId, setContractId and setId all read or
     * write this same field.
     */
    int nameId;

    /**
     * Price and volume fields are plain floats that default to 0, so an unset price and a real 0
     * look the same.
     */
    float open;
    float high;
    float low;
    float newPrice;
    float volume;

    float opi;
    float ySettle;

    float yClose;
    float bid;

    float bidVol;
    float ask;
    float askVol;
    /**
     * getAveragePrice and setAveragePrice use this field. avPrice2 is a separate field that no
     * alias touches.
     */
    float avPrice;  //平均价


    float settle;
    float ratio;
    float bidActiveVol;
    float askActiveVol;

    /**
     * 涨停价
     */
    float upperLimitPrice;
    float lowerLimitPrice;
    /**
     * weiBi, huanShou, volRatio and peRatio are parceled right after lowerLimitPrice, in this
     * order.
     */
    float weiBi;
    float huanShou;
    float volRatio;
    float peRatio;

    private float extraValueZ;
    private float extraValueA;


    float avPrice2;

    /**
     * deltaPrice is a field of its own and is unrelated to delta.
     */
    float deltaPrice;
    /**
     * Parceled as an int in the middle of the floats, between deltaPrice and fastRisePresent.
     */
    int type;

    float fastRisePresent;      // 快速涨幅

    /**
     * Separate from newPrice; none of the last-price aliases read it.
     */
    float bargainPrice;         //成交价

    float marketValue;          // 市值

    public float getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setAsk(float ask) {
        this.ask = ask;
    }

    public void setAskActiveVol(float askActiveVol) {
        this.askActiveVol = askActiveVol;
    }

    public void setAskVol(float askVol) {
        this.askVol = askVol;
    }

    public void setAvPrice(float avPrice) {
        this.avPrice = avPrice;
    }

    public void setBid(float bid) {
        this.bid = bid;
    }

    public void setBidActiveVol(float bidActiveVol) {
        this.bidActiveVol = bidActiveVol;
    }

    public void setBidVol(float bidVol) {
        this.bidVol = bidVol;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setHuanShou(float huanShou) {
        this.huanShou = huanShou;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public void setLowerLimitPrice(float lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public void setUpperLimitPrice(float upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public void setOpi(float opi) {
        this.opi = opi;
    }

    public void setPeRatio(float peRatio) {
        this.peRatio = peRatio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSettle(float settle) {
        this.settle = settle;
    }

    public void setVolRatio(float volRatio) {
        this.volRatio = volRatio;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setWeiBi(float weiBi) {
        this.weiBi = weiBi;
    }

    public void setYClose(float yClose) {
        this.yClose = yClose;
    }

    public void setYSettle(float ySettle) {
        this.ySettle = ySettle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAvPrice2(float avPrice2) {
        this.avPrice2 = avPrice2;
    }

    public float getAvPrice2() {
        return avPrice2;
    }

    public void setDeltaPrice(float deltaPrice) {
        this.deltaPrice = deltaPrice;
    }

    public float getDeltaPrice() {
        return deltaPrice;
    }

    /**
     * impliedVolatility and delta are the last two values writeToParcel writes.
     */
    float impliedVolatility;    // 隐含波动率（推送字段133）

    /**
     * Set only through setDelta; this class has no getter for it, and it has no link to
     * deltaPrice.
     */
    float delta;                // Delta（推送字段134）

    public void setImpliedVolatility(float impliedVolatility) {
        this.impliedVolatility = impliedVolatility;
    }

    public void setDelta(float delta) {
        this.delta = delta;
    }

    public void setMarketValue(float marketValue) {
        this.marketValue = marketValue;
    }

    public float getMarketValue() {
        return marketValue;
    }

    public float getFastRisePresent() {
        return fastRisePresent;
    }

    public void setFastRisePresent(float fastRisePresent) {
        this.fastRisePresent = fastRisePresent;
    }

    /**
     * Joins the two ids with an underscore: marketId 3 and nameId 1001 give "3_1001". Two beans
     * for the same market and contract therefore share a key.
     */
    public String getKey() {
        return "" + marketId + "_" + nameId;
    }

    public void setBargainPrice(float bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public float getBargainPrice() {
        return bargainPrice;
    }

    public float getYClose() {
        return yClose;
    }

    public float getYSettle() {
        return ySettle;
    }

    public float getSettle() {
        return settle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getBidVol() {
        return bidVol;
    }

    public float getBid() {
        return bid;
    }

    public float getAvPrice() {
        return avPrice;
    }

    public float getVolume() {
        return volume;
    }

    public float getVolRatio() {
        return volRatio;
    }

    public float getAsk() {
        return ask;
    }

    public float getLow() {
        return low;
    }

    public float getHigh() {
        return high;
    }

    public float getAskActiveVol() {
        return askActiveVol;
    }

    public float getAskVol() {
        return askVol;
    }

    public float getHuanShou() {
        return huanShou;
    }

    public int getMarketId() {
        return marketId;
    }

    public int getNameId() {
        return nameId;
    }

    public float getRatio() {
        return ratio;
    }

    public float getOpi() {
        return opi;
    }

    public float getExtraValueZ() {
        return extraValueZ;
    }

    public float getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public float getNewPrice() {
        return newPrice;
    }

    public float getOpen() {
        return open;
    }

    public float getPeRatio() {
        return peRatio;
    }

    public float getWeiBi() {
        return weiBi;
    }

    public float getBidActiveVol() {
        return bidActiveVol;
    }

    public void setExtraValueZ(float extraValueZ) {
        this.extraValueZ = extraValueZ;
    }

    public void setExtraValueA(float extraValueA) {
        this.extraValueA = extraValueA;
    }

    public float getExtraValueA() {
        return extraValueA;
    }

    /**
     * Writes 36 values: marketId and nameId as ints, then floats, with type written as an int
     * after deltaPrice, ending with turnover, currentVolume, preOpenInterest, impliedVolatility
     * and delta. QuoteBeanCreator must read the same types in the same order. Inserting a field
     * here without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.marketId);
        dest.writeInt(this.nameId);
        dest.writeFloat(this.open);
        dest.writeFloat(this.high);
        dest.writeFloat(this.low);
        dest.writeFloat(this.newPrice);
        dest.writeFloat(this.volume);
        dest.writeFloat(this.opi);
        dest.writeFloat(this.ySettle);
        dest.writeFloat(this.yClose);
        dest.writeFloat(this.bid);
        dest.writeFloat(this.bidVol);
        dest.writeFloat(this.ask);
        dest.writeFloat(this.askVol);
        dest.writeFloat(this.avPrice);
        dest.writeFloat(this.settle);
        dest.writeFloat(this.ratio);
        dest.writeFloat(this.bidActiveVol);
        dest.writeFloat(this.askActiveVol);
        dest.writeFloat(this.upperLimitPrice);
        dest.writeFloat(this.lowerLimitPrice);
        dest.writeFloat(this.weiBi);
        dest.writeFloat(this.huanShou);
        dest.writeFloat(this.volRatio);
        dest.writeFloat(this.peRatio);
        dest.writeFloat(this.avPrice2);
        dest.writeFloat(this.deltaPrice);
        dest.writeInt(this.type);
        dest.writeFloat(this.fastRisePresent);
        dest.writeFloat(this.bargainPrice);
        dest.writeFloat(this.marketValue);
        dest.writeFloat(this.turnover);
        dest.writeFloat(this.currentVolume);
        dest.writeFloat(this.preOpenInterest);
        dest.writeFloat(this.impliedVolatility);
        dest.writeFloat(this.delta);
    }

    /**
     * Field-by-field copy through setters. It carries the extra and dynamic-field values that parceling drops,
     * so copy() and a parcel round trip do not give equal beans.
     */
    public QuoteBean copy() {
        // A fresh bean, so its dynamicFields map belongs to it alone; putAll below copies entries
        // rather than sharing the map.
        QuoteBean bean = new QuoteBean();

        bean.setMarketId(marketId);
        bean.setNameId(nameId);
        bean.setOpen(open);
        bean.setHigh(high);
        bean.setLow(low);
        bean.setNewPrice(newPrice);
        bean.setVolume(volume);
        bean.setOpi(opi);
        bean.setYSettle(ySettle);
        bean.setYClose(yClose);
        bean.setBid(bid);
        bean.setBidVol(bidVol);
        bean.setAsk(ask);
        bean.setAskVol(askVol);
        bean.setAvPrice(avPrice);
        bean.setSettle(settle);
        bean.setRatio(ratio);
        bean.setBidActiveVol(bidActiveVol);
        bean.setAskActiveVol(askActiveVol);
        bean.setUpperLimitPrice(upperLimitPrice);
        bean.setLowerLimitPrice(lowerLimitPrice);
        bean.setWeiBi(weiBi);
        bean.setHuanShou(huanShou);
        bean.setVolRatio(volRatio);
        bean.setPeRatio(peRatio);
        bean.setExtraValueZ(extraValueZ);
        bean.setExtraValueA(extraValueA);

        bean.setAvPrice2(avPrice2);
        bean.setDeltaPrice(deltaPrice);
        bean.setType(type);
        bean.setFastRisePresent(fastRisePresent);
        bean.setBargainPrice(bargainPrice);
        bean.setMarketValue(marketValue);
        // Assigned directly rather than through their setters, which only store the value, so the
        // result is the same.
        bean.turnover = turnover;
        bean.currentVolume = currentVolume;
        bean.preOpenInterest = preOpenInterest;
        // Copies the entries, so later setDynamicField calls on either bean do not affect the
        // other.
        bean.dynamicFields.putAll(dynamicFields);
        return bean;
    }

    /**
     * Produces one line of log text except for the line breaks after type, fastRisePresent,
     * bargainPrice and marketValue. turnover, currentVolume, preOpenInterest, impliedVolatility,
     * delta and the extra values are not printed.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("marketID = ").append(this.marketId).append(" | nameID = ").append(this.nameId);
        result.append(" | open = ").append(this.open).append(" | high = ").append(this.high);
        result.append(" | low = ").append(this.low).append(" | newP = ").append(this.newPrice);
        result.append(" | volume = ").append(this.volume).append(" | opi = ").append(this.opi);
        result.append(" | ySettle = ").append(this.ySettle).append(" | yClose = ").append(this.yClose);
        result.append(" | bid = ").append(this.bid).append(" | bidVol = ").append(this.bidVol);
        result.append(" | ask = ").append(this.ask).append(" | askVol = ").append(this.askVol);
        result.append(" | avPrice = ").append(this.avPrice).append(" | settle = ").append(this.settle);
        result.append(" | ratio = ").append(this.ratio).append(" | bidActiveVol = ").append(this.bidActiveVol);
        result.append(" | askActiveVol = ").append(this.askActiveVol);
        result.append(" | upperLimitPrice = ").append(this.upperLimitPrice);
        result.append(" | lowerLimitPrice = ").append(this.lowerLimitPrice).append(" | weiBi = ").append(this.weiBi);
        result.append(" | huanShou = ").append(this.huanShou);
        result.append(" | volRatio = ").append(this.volRatio).append(" | peRatio = ").append(this.peRatio);
        result.append(" | avPrice2 = ").append(this.avPrice2);
        result.append(" | deltaPrice = ").append(this.deltaPrice);
        result.append(" | type = ").append(this.type).append("\n");
        result.append(" | fastRisePresent = ").append(this.fastRisePresent).append("\n");
        result.append(" | BargainP = ").append(this.bargainPrice).append("\n");
        result.append(" | marketValue = ").append(this.marketValue).append("\n");

        return result.toString();
    }

    /**
     * Android looks this up by name to unparcel QuoteBean, so it must stay public static final.
     */
    public static final Creator<QuoteBean> CREATOR = new QuoteBeanCreator();

    public int getBeanType() {
        // The same constant for every instance, independent of the field values.
        return 112;
    }

    /** Cache size of one quote (BeanCache.getQuoteBeanSize adds 10, the fixed 118 of the other quote cache). */
    public int getDataLength() {
        return 108;
    }


    // 各调用处沿用的名称

    public float getLastPrice() {
        // getLastPrice, getCurrentPrice, getLatestPrice, getNowPrice and getCurPrice all return
        // newPrice. setNewPrice, setLastPrice, setCurrentPrice and setLatestPrice all write it.
        return newPrice;
    }

    public float getCurrentPrice() {
        return newPrice;
    }

    public float getLatestPrice() {
        return newPrice;
    }

    public float getBidPrice() {
        // On the bid side, getBidPrice, getBuyPrice and getFirstBidPrice read bid; the ask side
        // mirrors this with ask.
        return bid;
    }

    public float getBuyPrice() {
        return bid;
    }

    public float getAskPrice() {
        return ask;
    }

    public float getSellPrice() {
        return ask;
    }

    public float getSettlePrice() {
        // settle and ySettle are separate fields. getSettlePrice and getSettlementPrice read
        // settle, while every Pre/Prev settle name reads ySettle.
        return settle;
    }

    public float getSettlementPrice() {
        return settle;
    }

    public float getPreSettlePrice() {
        return ySettle;
    }

    public float getPrevSettlePrice() {
        return ySettle;
    }

    public float getPreSettle() {
        return ySettle;
    }

    public float getPreSettlementPrice() {
        return ySettle;
    }

    public float getPreClosePrice() {
        // Every Pre/Prev close name reads yClose, which is separate from ySettle.
        return yClose;
    }

    public float getPreClose() {
        return yClose;
    }

    public float getPrevClose() {
        return yClose;
    }

    public float getPrevClosePrice() {
        return yClose;
    }

    public float getHighPrice() {
        return high;
    }

    public float getLowPrice() {
        return low;
    }

    public float getOpenPrice() {
        return open;
    }

    public float getOpenInterest() {
        // getOpenInterest and getPosition read opi, the value from which getDayPositionIncrease
        // subtracts preOpenInterest.
        return opi;
    }

    public float getPosition() {
        return opi;
    }

    public float getUpperLimit() {
        // getUpperLimit, getLimitUpPrice, getLimitUp and getHighLimit all return upperLimitPrice;
        // the lower-limit names mirror them on lowerLimitPrice.
        return upperLimitPrice;
    }

    public float getLimitUpPrice() {
        return upperLimitPrice;
    }

    public float getLowerLimit() {
        return lowerLimitPrice;
    }

    public float getLimitDownPrice() {
        return lowerLimitPrice;
    }

    public float getTotalVolume() {
        // Reads volume, not currentVolume. setTotalVolume and setTradingVolume write the same
        // field.
        return volume;
    }

    public float getAveragePrice() {
        return avPrice;
    }

    public float getAskVolume() {
        return askVol;
    }

    public float getBidVolume() {
        return bidVol;
    }

    public void setLastPrice(float value) {
        // Writes newPrice, so getNewPrice and every other last-price alias see the change.
        this.newPrice = value;
    }

    public void setOpenInterest(float value) {
        // setOpenInterest and setPosition write opi, the same field setOpi writes.
        this.opi = value;
    }

    public void setBidPrice(float value) {
        this.bid = value;
    }

    public void setBuyPrice(float value) {
        this.bid = value;
    }

    public void setAskPrice(float value) {
        // setAskPrice, setSellPrice and setAskPrice1 all write ask, the same field setAsk writes.
        this.ask = value;
    }

    public void setSellPrice(float value) {
        this.ask = value;
    }

    public void setOpenPrice(float value) {
        this.open = value;
    }

    public void setHighPrice(float value) {
        this.high = value;
    }

    public void setLowPrice(float value) {
        this.low = value;
    }

    public void setAveragePrice(float value) {
        // Writes avPrice only; avPrice2 stays unchanged.
        this.avPrice = value;
    }

    public int getContractId() {
        return nameId;
    }

    /**
     * Values of dynamic-update field ids that have no field of their own here, by field id. Not
     * parceled and not copied.
     */
    private final java.util.Map<Integer, Float> dynamicFields = new java.util.HashMap<Integer, Float>();

    public void setDynamicField(int fieldId, float value) {
        // A later call with the same fieldId replaces the earlier value.
        dynamicFields.put(fieldId, value);
    }

    /** 0 when the field id was never updated. */
    public float getDynamicField(int fieldId) {
        // A stored 0 and a never-set id both give 0, so this method cannot tell them apart.
        // Unboxing happens only after the null check.
        Float value = dynamicFields.get(fieldId);
        return value == null ? 0f : value;
    }

    // ---- Names other screens use for the fields above. ----

    public void setUpperLimit(float v) {
        // Same field as setUpperLimitPrice and setLimitUpPrice; whichever runs last wins.
        upperLimitPrice = v;
    }

    public void setLowerLimit(float v) {
        lowerLimitPrice = v;
    }

    public void setLimitUpPrice(float v) {
        upperLimitPrice = v;
    }

    public void setLimitDownPrice(float v) {
        lowerLimitPrice = v;
    }

    public float getLimitUp() {
        return upperLimitPrice;
    }

    public float getLimitDown() {
        return lowerLimitPrice;
    }

    public float getHighLimit() {
        return upperLimitPrice;
    }

    public float getLowLimit() {
        return lowerLimitPrice;
    }

    public void setPreClose(float v) {
        // Same field as setYClose, so getYClose and every Pre/Prev close getter see this value.
        yClose = v;
    }

    public void setPreClosePrice(float v) {
        yClose = v;
    }

    public void setSettlePrice(float v) {
        settle = v;
    }

    public void setSettlementPrice(float v) {
        settle = v;
    }

    public void setPreSettlePrice(float v) {
        // Every Pre/Prev settle setter writes ySettle, the same field setYSettle writes. settle is
        // set through setSettle, setSettlePrice or setSettlementPrice.
        ySettle = v;
    }

    public void setPreSettlementPrice(float v) {
        ySettle = v;
    }

    public void setPrevSettlePrice(float v) {
        ySettle = v;
    }

    public float getPrevSettle() {
        return ySettle;
    }

    public float getPrevSettlementPrice() {
        return ySettle;
    }

    public void setBidVolume(float v) {
        bidVol = v;
    }

    public void setAskVolume(float v) {
        askVol = v;
    }

    public void setBidPrice1(float v) {
        // Writes the single bid field, the same one setBid, setBidPrice and setBuyPrice write.
        bid = v;
    }

    public void setAskPrice1(float v) {
        ask = v;
    }

    public float getFirstBidPrice() {
        return bid;
    }

    public float getFirstAskPrice() {
        return ask;
    }

    public float getBidActiveVolume() {
        return bidActiveVol;
    }

    public float getAskActiveVolume() {
        return askActiveVol;
    }

    public float getEntrustRatio() {
        // weiBi is also read by getEntrustRatio. getTurnoverRate and getChangeHandRate read
        // huanShou, not turnover.
        return weiBi;
    }

    public float getTurnoverRate() {
        return huanShou;
    }

    public float getChangeHandRate() {
        return huanShou;
    }

    public void setCurrentPrice(float v) {
        newPrice = v;
    }

    public void setLatestPrice(float v) {
        newPrice = v;
    }

    public float getNowPrice() {
        return newPrice;
    }

    public float getCurPrice() {
        return newPrice;
    }

    public void setTotalVolume(float v) {
        // Both volume setters write volume; currentVolume has its own setter.
        volume = v;
    }

    public void setTradingVolume(float v) {
        volume = v;
    }

    public void setPosition(float v) {
        opi = v;
    }

    public float getHighestPrice() {
        return high;
    }

    public float getLowestPrice() {
        return low;
    }

    public float getFastRise() {
        return fastRisePresent;
    }

    public float getRiseSpeed() {
        return fastRisePresent;
    }

    public void setQuicklyIncrease(float v) {
        // Writes fastRisePresent, which getFastRisePresent, getFastRise and getRiseSpeed read
        // back.
        fastRisePresent = v;
    }

    public void setContractId(int v) {
        // Changes nameId, so getKey changes as well.
        nameId = v;
    }

    public int getId() {
        // Returns the same value as getNameId and getContractId.
        return nameId;
    }

    public void setId(int v) {
        nameId = v;
    }

    // 期权行情推送字段：成交额、现手、昨持仓
    float turnover;
    float currentVolume;
    float preOpenInterest;

    public float getTurnover() {
        return turnover;
    }

    public void setTurnover(float turnover) {
        this.turnover = turnover;
    }

    public void setCurrentVolume(float currentVolume) {
        this.currentVolume = currentVolume;
    }

    /** 日增仓：持仓量减昨持仓 */
    public float getDayPositionIncrease() {
        // Example: opi 1200 and preOpenInterest 1000 give 200. With preOpenInterest never set it
        // is 0, so the result equals opi.
        return opi - preOpenInterest;
    }

    public float getPreOpenInterest() {
        return preOpenInterest;
    }

    public void setPreOpenInterest(float preOpenInterest) {
        // Only stores the value; nothing is recomputed, so getDayPositionIncrease uses whatever
        // opi and preOpenInterest hold when it is called.
        this.preOpenInterest = preOpenInterest;
    }
}
