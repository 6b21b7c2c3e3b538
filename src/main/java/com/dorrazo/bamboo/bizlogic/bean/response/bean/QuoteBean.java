/*
 * Holds one market quote snapshot (ids, prices, volumes and five supplementary ratios) and moves
 * it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel stream
 * the 27 fields in one fixed order, and getParcelSize gives the byte size of that stream. copy
 * duplicates every field. merge folds only the supplementary ratios from a second quote into this
 * one. key builds a lookup string from the two ids. toOptionRecord maps the price and book fields
 * onto an OptionRecordResBean, wrapping each value in its own item object.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.response.OptionRecordResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情返回数据
 */
public class QuoteBean implements Parcelable {
	/**
	 * Starts at -1, so a bean whose id was never set keys as "-1_0" in key() and parcels -1.
	 */
	int marketID = -1;
	int nameID;
	float open;
	float high;
	float low;
	float newP;
	float volume;
	float opi;
	float ySettle;
	float yClose;
	float bid;
	float bidVol;
	float ask;
	float askVol;
	float avPrice;
	float settle;
	float ratio;
	float bidActiveVol;
	float askActiveVol;
	float upperLimitPrice;
	float lowerLimitPrice;

	/**
	 * weiBi through avPrice2 form the group that merge updates; copy, toString and the parcel
	 * handle them like every other float.
	 */
	float weiBi;
	float huanShou;
	float volRatio;
	float peRatio;
	float avPrice2;

	/**
	 * Defaults to 0; within this class only setTypeToOne changes it, and copy, toString and the
	 * parcel carry it as an int.
	 */
	int type;

	/**
	 * Copies all 27 fields into a fresh bean; all are primitives, so the copy shares no state with
	 * this one. A field added to the class must also be added here, in toString, writeToParcel,
	 * createFromParcel and getParcelSize.
	 */
	public final QuoteBean copy() {
		QuoteBean bean = new QuoteBean();
		bean.marketID = marketID;
		bean.nameID = nameID;
		bean.open = open;
		bean.high = high;
		bean.low = low;
		bean.newP = newP;
		bean.volume = volume;
		bean.opi = opi;
		bean.ySettle = ySettle;
		bean.yClose = yClose;
		bean.bid = bid;
		bean.bidVol = bidVol;
		bean.ask = ask;
		bean.askVol = askVol;
		bean.avPrice = avPrice;
		bean.settle = settle;
		bean.ratio = ratio;
		bean.bidActiveVol = bidActiveVol;
		bean.askActiveVol = askActiveVol;
		bean.upperLimitPrice = upperLimitPrice;
		bean.lowerLimitPrice = lowerLimitPrice;
		bean.weiBi = weiBi;
		bean.huanShou = huanShou;
		bean.volRatio = volRatio;
		bean.peRatio = peRatio;
		bean.avPrice2 = avPrice2;
		bean.type = type;
		return bean;
	}

	/**
	 * Joins the ids with an underscore, e.g. marketID 3 and nameID 1205 give "3_1205". There is
	 * exactly one underscore, so distinct id pairs give distinct keys.
	 */
	public final String key() {
		return this.marketID + "_" + this.nameID;
	}

	public final int getType() {
		return type;
	}

	/**
	 * Sets the flag to exactly 1; no method here puts it back to 0.
	 */
	public final void setTypeToOne() {
		type = 1;
	}

	public final int getMarketId() {
		return marketID;
	}

	public final void setMarketId(int marketID) {
		this.marketID = marketID;
	}

	public final int getNameId() {
		return nameID;
	}

	public final void setNameId(int nameID) {
		this.nameID = nameID;
	}

	public final float getOpen() {
		return open;
	}

	public final void setOpen(float open) {
		this.open = open;
	}

	public final float getHigh() {
		return high;
	}

	public final void setHigh(float high) {
		this.high = high;
	}

	public final float getLow() {
		return low;
	}

	public final void setLow(float low) {
		this.low = low;
	}

	public final float getNewPrice() {
		return newP;
	}

	public final void setNewPrice(float newP) {
		this.newP = newP;
	}

	public final float getVolume() {
		return volume;
	}

	public final void setVolume(float volume) {
		this.volume = volume;
	}

	public final float getOpenInterest() {
		return opi;
	}

	public final void setOpenInterest(float opi) {
		this.opi = opi;
	}

	public final float getPrevSettle() {
		return ySettle;
	}

	public final void setPrevSettle(float ySettle) {
		this.ySettle = ySettle;
	}

	public final float getPrevClose() {
		return yClose;
	}

	public final void setPrevClose(float yClose) {
		this.yClose = yClose;
	}

	public final float getBidPrice() {
		return bid;
	}

	public final void setBidPrice(float bid) {
		this.bid = bid;
	}

	public final float getBidVolume() {
		return bidVol;
	}

	public final void setBidVolume(float bidVol) {
		this.bidVol = bidVol;
	}

	public final float getAskPrice() {
		return ask;
	}

	public final void setAskPrice(float ask) {
		this.ask = ask;
	}

	public final float getAskVolume() {
		return askVol;
	}

	public final void setAskVolume(float askVol) {
		this.askVol = askVol;
	}

	public final float getAveragePrice() {
		return avPrice;
	}

	public final void setAveragePrice(float avPrice) {
		this.avPrice = avPrice;
	}

	public final float getAveragePrice2() {
		return avPrice2;
	}

	public final void setAveragePrice2(float avPrice2) {
		this.avPrice2 = avPrice2;
	}

	public final float getSettlePrice() {
		return settle;
	}

	public final void setSettlePrice(float settle) {
		this.settle = settle;
	}

	public final float getRatio() {
		return ratio;
	}

	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public final float getBidActiveVolume() {
		return bidActiveVol;
	}

	public final void setBidActiveVolume(float bidActiveVol) {
		this.bidActiveVol = bidActiveVol;
	}

	public final float getAskActiveVolume() {
		return askActiveVol;
	}

	public final void setAskActiveVolume(float askActiveVol) {
		this.askActiveVol = askActiveVol;
	}

	public final float getUpperLimitPrice() {
		return upperLimitPrice;
	}

	public final void setUpperLimitPrice(float upperLimitPrice) {
		this.upperLimitPrice = upperLimitPrice;
	}

	public final float getLowerLimitPrice() {
		return lowerLimitPrice;
	}

	public final void setLowerLimitPrice(float lowerLimitPrice) {
		this.lowerLimitPrice = lowerLimitPrice;
	}

	public final float getOrderRatio() {
		return weiBi;
	}

	public final void setOrderRatio(float weiBi) {
		this.weiBi = weiBi;
	}

	public final float getTurnoverRate() {
		return huanShou;
	}

	public final void setTurnoverRate(float huanShou) {
		this.huanShou = huanShou;
	}

	public final float getVolRatio() {
		return volRatio;
	}

	public final void setVolRatio(float volRatio) {
		this.volRatio = volRatio;
	}

	public final float getPeRatio() {
		return peRatio;
	}

	public final void setPeRatio(float peRatio) {
		this.peRatio = peRatio;
	}

	/**
	 * Overwrites a supplementary field only when the incoming value is non-zero, so a 0 in bean
	 * means no data and the current value is kept. For example, peRatio 15.2 here and 0 in bean
	 * stays 15.2, while 18.0 in bean replaces it. A real zero therefore never replaces a non-zero
	 * value through merge. Prices, volumes, ids and type are untouched, and a null bean throws
	 * NullPointerException on the first read.
	 */
	public final void merge(QuoteBean bean) {
		if (bean.weiBi != 0.0F)
			weiBi = bean.weiBi;
		if (bean.huanShou != 0.0F)
			huanShou = bean.huanShou;
		if (bean.volRatio != 0.0F)
			volRatio = bean.volRatio;
		if (bean.peRatio != 0.0F)
			peRatio = bean.peRatio;
		if (bean.avPrice2 != 0.0F)
			avPrice2 = bean.avPrice2;
	}

	/**
	 * CREATOR and copy build through this constructor and then overwrite every field.
	 */
	public QuoteBean() {

	}

	@Override
	public String toString() {
		// Lists every field by its internal name on one line and ends with a newline, so
		// concatenated quotes print one per line.
		return "marketID = " + marketID + " | nameID = " + nameID + " | open = "
				+ open + " | high = " + high + " | low = " + low + " | newP = "
				+ newP + " | volume = " + volume + " | opi = " + opi
				+ " | ySettle = " + ySettle + " | yClose = " + yClose
				+ " | bid = " + bid + " | bidVol = " + bidVol + " | ask = "
				+ ask + " | askVol = " + askVol + " | avPrice = " + avPrice
				+ " | settle = " + settle + " | ratio = " + ratio
				+ " | bidActiveVol = " + bidActiveVol + " | askActiveVol = "
				+ askActiveVol + " | upperLimitPrice = " + upperLimitPrice
				+ " | lowerLimitPrice = " + lowerLimitPrice + " | weiBi = "
				+ weiBi + " | huanShou = " + huanShou + " | volRatio = "
				+ volRatio + " | peRatio = " + peRatio + " | avPrice2 = "
				+ avPrice2 + " | type = " + type + "\n";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: 2 ints, then 24 floats in declaration order, then
		// type as an int. createFromParcel reads them back in exactly this sequence, so reordering
		// or inserting a write without the matching read shifts every later field.
		dest.writeInt(marketID);
		dest.writeInt(nameID);
		dest.writeFloat(open);
		dest.writeFloat(high);
		dest.writeFloat(low);
		dest.writeFloat(newP);
		dest.writeFloat(volume);
		dest.writeFloat(opi);
		dest.writeFloat(ySettle);
		dest.writeFloat(yClose);
		dest.writeFloat(bid);
		dest.writeFloat(bidVol);
		dest.writeFloat(ask);
		dest.writeFloat(askVol);
		dest.writeFloat(avPrice);
		dest.writeFloat(settle);
		dest.writeFloat(ratio);
		dest.writeFloat(bidActiveVol);
		dest.writeFloat(askActiveVol);
		dest.writeFloat(upperLimitPrice);
		dest.writeFloat(lowerLimitPrice);
		dest.writeFloat(weiBi);
		dest.writeFloat(huanShou);
		dest.writeFloat(volRatio);
		dest.writeFloat(peRatio);
		dest.writeFloat(avPrice2);
		dest.writeInt(type);
	}

	/**
	 * Parcel writes each int and float as 4 bytes, so 27 values give 108; this must change
	 * whenever writeToParcel gains or loses a field.
	 */
	public static int getParcelSize() {
		return 4 * 27;
	}

	public static final Parcelable.Creator<QuoteBean> CREATOR = new Parcelable.Creator<QuoteBean>() {
		// Reads by position in the same order writeToParcel wrote. Nothing is tagged, so a
		// mismatch puts values in the wrong fields instead of failing.
		public QuoteBean createFromParcel(Parcel source) {
			QuoteBean rst = new QuoteBean();
			rst.marketID = source.readInt();
			rst.nameID = source.readInt();
			rst.open = source.readFloat();
			rst.high = source.readFloat();
			rst.low = source.readFloat();
			rst.newP = source.readFloat();
			rst.volume = source.readFloat();
			rst.opi = source.readFloat();
			rst.ySettle = source.readFloat();
			rst.yClose = source.readFloat();
			rst.bid = source.readFloat();
			rst.bidVol = source.readFloat();
			rst.ask = source.readFloat();
			rst.askVol = source.readFloat();
			rst.avPrice = source.readFloat();
			rst.settle = source.readFloat();
			rst.ratio = source.readFloat();
			rst.bidActiveVol = source.readFloat();
			rst.askActiveVol = source.readFloat();
			rst.upperLimitPrice = source.readFloat();
			rst.lowerLimitPrice = source.readFloat();
			rst.weiBi = source.readFloat();
			rst.huanShou = source.readFloat();
			rst.volRatio = source.readFloat();
			rst.peRatio = source.readFloat();
			rst.avPrice2 = source.readFloat();
			rst.type = source.readInt();
			return rst;
		}

		public QuoteBean[] newArray(int size) {
			return new QuoteBean[size];
		}
	};

    // 只转换报价数据，其余项填0
    public final OptionRecordResBean toOptionRecord() {
        // The ids copy straight across. Every other value below goes into its own freshly created
        // OptionMiniQuoteItemBean, so no two price entries share an item object.
        OptionRecordResBean result = new OptionRecordResBean();
        result.setMarketId(marketID);
        result.setNameId(nameID);

        OptionMiniQuoteItemBean open = new OptionMiniQuoteItemBean();
        open.setValue(this.open);
        result.setOpenPrice(open);

        OptionMiniQuoteItemBean high = new OptionMiniQuoteItemBean();
        high.setValue(this.high);
        result.setHighPrice(high);

        OptionMiniQuoteItemBean low = new OptionMiniQuoteItemBean();
        low.setValue(this.low);
        result.setLowPrice(low);

        OptionMiniQuoteItemBean newPrice = new OptionMiniQuoteItemBean();
        newPrice.setValue(this.newP);
        result.setLatestPrice(newPrice);

        OptionMiniQuoteItemBean volume = new OptionMiniQuoteItemBean();
        volume.setValue(this.volume);
        result.setVolume(volume);

        OptionMiniQuoteItemBean openInterest = new OptionMiniQuoteItemBean();
        openInterest.setValue(this.opi);
        result.setOpenInterest(openInterest);

        // ySettle goes to the yesterday-settle slot, while settle is mapped separately below
        // through setSettlePrice.
        OptionMiniQuoteItemBean settlePrice = new OptionMiniQuoteItemBean();
        settlePrice.setValue(this.ySettle);
        result.setYesterdaySettlePrice(settlePrice);

        OptionMiniQuoteItemBean previousClosePrice = new OptionMiniQuoteItemBean();
        previousClosePrice.setValue(this.yClose);
        result.setYesterdayClosePrice(previousClosePrice);

        OptionMiniQuoteItemBean averagePrice = new OptionMiniQuoteItemBean();
        averagePrice.setValue(this.avPrice);
        result.setAvgPrice(averagePrice);

        OptionMiniQuoteItemBean settle = new OptionMiniQuoteItemBean();
        settle.setValue(this.settle);
        result.setSettlePrice(settle);

        OptionMiniQuoteItemBean upperPrice = new OptionMiniQuoteItemBean();
        upperPrice.setValue(this.upperLimitPrice);
        result.setUpperLimit(upperPrice);

        OptionMiniQuoteItemBean lowerPrice = new OptionMiniQuoteItemBean();
        lowerPrice.setValue(this.lowerLimitPrice);
        result.setLowerLimit(lowerPrice);

        // 买价 卖价列表
        OptionMiniQuoteItemBean tempPrice = new OptionMiniQuoteItemBean();
        // The quote holds one bid and one ask level, so each of the four lists built here has
        // exactly one element, at index 0.
        tempPrice.setValue(this.bid);
        List<OptionMiniQuoteItemBean> bidPrice = new ArrayList<>();
        bidPrice.add(tempPrice);
        result.setBids(bidPrice);

        // 买量 卖量列表
        tempPrice = new OptionMiniQuoteItemBean();
        tempPrice.setValue(this.bidVol);
        List<OptionMiniQuoteItemBean> bidVoluem = new ArrayList<>();
        bidVoluem.add(tempPrice);
        result.setBidVolumes(bidVoluem);

        tempPrice = new OptionMiniQuoteItemBean();
        tempPrice.setValue(this.ask);
        List<OptionMiniQuoteItemBean> askPrice = new ArrayList<>();
        askPrice.add(tempPrice);
        result.setAsks(askPrice);

        tempPrice = new OptionMiniQuoteItemBean();
        tempPrice.setValue(this.askVol);
        List<OptionMiniQuoteItemBean> askVolume = new ArrayList<>();
        askVolume.add(tempPrice);
        result.setAskVolumes(askVolume);

        // One zero-valued item is created, and the same instance is passed to all eleven setters
        // below for the theoretical price, greeks and other values a plain quote does not hold.
        OptionMiniQuoteItemBean danger = new OptionMiniQuoteItemBean();
        danger.setValue(0.0);
        result.setTheoryPrice(danger);
        result.setDelta(danger);
        result.setGamma(danger);
        result.setTheta(danger);
        result.setVega(danger);
        result.setRho(danger);
        result.setStdDev(danger);
        result.setTrueFlag(danger);
        result.setSecondAvgPrice(danger);
        result.setYesterdayOpenInterest(danger);
        result.setClosePrice(danger);

        // ratio, bidActiveVol, askActiveVol, the five supplementary fields and type are not
        // carried into the result.
        return result;
    }
}
