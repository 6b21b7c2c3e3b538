/*
 * Carries one option contract's quote snapshot: market and contract ids, four depth lists for bid
 * and ask prices and volumes, and 23 single-value OptionMiniQuoteItemBean items such as prices,
 * open interest and price limits. Setters fill the bean field by field. writeToParcel flattens it
 * in a fixed order so the CREATOR can rebuild it from an Android Parcel. toQuoteBean copies the
 * top depth level and selected items into a float-based QuoteBean. Items start as null and lists
 * start empty, so toQuoteBean copes with a partly filled bean, while writeToParcel needs every
 * item set first.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.QuoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-private, so other classes in this package can read and write them directly
 * without going through the setters.
 */
public class OptionRecordResBean implements Parcelable{

	// 市场id
	int marketID = -1;

	// 合约id
	int nameID;

	// 买档价
	List<OptionMiniQuoteItemBean> bids = new ArrayList<OptionMiniQuoteItemBean>();

	// 买档量
	List<OptionMiniQuoteItemBean> bidVol = new ArrayList<OptionMiniQuoteItemBean>();

	// 卖档价
	List<OptionMiniQuoteItemBean> asks = new ArrayList<OptionMiniQuoteItemBean>();

	// 卖档量
	List<OptionMiniQuoteItemBean> askVol = new ArrayList<OptionMiniQuoteItemBean>();

	// 最新成交价
	OptionMiniQuoteItemBean newPrice;

	// 当日累积成交量
	OptionMiniQuoteItemBean volume;

	// 持仓量
	OptionMiniQuoteItemBean opi;

	// 昨持仓量
	OptionMiniQuoteItemBean yOpi;

	// 上板价格
	OptionMiniQuoteItemBean upperLimit;

	// 下板价格
	OptionMiniQuoteItemBean lowerLimit;

	// 最高成交价
	OptionMiniQuoteItemBean high;

	// 最低成交价
	OptionMiniQuoteItemBean low;

	// 当日开盘价
	OptionMiniQuoteItemBean open;

	// 当日收盘价
	OptionMiniQuoteItemBean close;

	// 昨收盘价
	OptionMiniQuoteItemBean yClose;

	// 当日结算价
	OptionMiniQuoteItemBean settle;

	// 昨结算价
	OptionMiniQuoteItemBean ySettle;

	// 理论价
	OptionMiniQuoteItemBean theoryPrice;
	
	// delta
	OptionMiniQuoteItemBean delta;
	
	// gamma
	OptionMiniQuoteItemBean gamma;
	
	// theta
	OptionMiniQuoteItemBean theta;
	
	// vega
	OptionMiniQuoteItemBean vega;
	
	// Rho
	OptionMiniQuoteItemBean rho;
	
	// 均价
	OptionMiniQuoteItemBean avPrice;
	
	// 标准差
	OptionMiniQuoteItemBean std;
	
	// 是否交易可用
	OptionMiniQuoteItemBean trueOrFalse;
	
	// 均价2
	OptionMiniQuoteItemBean avPrice2;

	/**
	 * Set only through setCode, with no getter. It is left out of toString and toQuoteBean and
	 * travels only as the last string in the parcel.
	 */
	String code;
	
	
	/**
	 * Rebuilds the bean from a Parcel. It has to read entries back in exactly the order
	 * writeToParcel writes them, or every later field is read from the wrong slot.
	 */
	public static final Parcelable.Creator<OptionRecordResBean> CREATOR = new OptionRecordResBeanCreator();

	/**
	 * Returns -1 until setMarketId is called, because marketID starts at -1.
	 */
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

	/**
	 * Returns the live list, not a copy, so adding to it changes what toQuoteBean and
	 * writeToParcel see. Index 0 is the only level toQuoteBean and toString read.
	 */
	public final List<OptionMiniQuoteItemBean> getBids() {
		return bids;
	}

	/**
	 * Stores the caller's list reference as is, so later edits the caller makes to that list show
	 * up in this bean.
	 */
	public final void setBids(List<OptionMiniQuoteItemBean> bids) {
		this.bids = bids;
	}

	public final List<OptionMiniQuoteItemBean> getBidVolumes() {
		return bidVol;
	}

	public final void setBidVolumes(List<OptionMiniQuoteItemBean> bidVolumes) {
		this.bidVol = bidVolumes;
	}

	public final List<OptionMiniQuoteItemBean> getAsks() {
		return asks;
	}

	public final void setAsks(List<OptionMiniQuoteItemBean> asks) {
		this.asks = asks;
	}

	public final List<OptionMiniQuoteItemBean> getAskVolumes() {
		return askVol;
	}

	public final void setAskVolumes(List<OptionMiniQuoteItemBean> askVolumes) {
		this.askVol = askVolumes;
	}

	/**
	 * The latest price is kept in the field newPrice, which toString prints under the label mNew.
	 */
	public final OptionMiniQuoteItemBean getLatestPrice() {
		return newPrice;
	}

	public final void setLatestPrice(OptionMiniQuoteItemBean latestPrice) {
		this.newPrice = latestPrice;
	}

	public final OptionMiniQuoteItemBean getVolume() {
		return volume;
	}

	public final void setVolume(OptionMiniQuoteItemBean volume) {
		this.volume = volume;
	}

	public final OptionMiniQuoteItemBean getOpenInterest() {
		return opi;
	}

	public final void setOpenInterest(OptionMiniQuoteItemBean openInterest) {
		this.opi = openInterest;
	}

	public final OptionMiniQuoteItemBean getYesterdayOpenInterest() {
		return yOpi;
	}

	public final void setYesterdayOpenInterest(
			OptionMiniQuoteItemBean yesterdayOpenInterest) {
		this.yOpi = yesterdayOpenInterest;
	}

	public final OptionMiniQuoteItemBean getUpperLimit() {
		return upperLimit;
	}

	public final void setUpperLimit(OptionMiniQuoteItemBean upperLimit) {
		this.upperLimit = upperLimit;
	}

	public final OptionMiniQuoteItemBean getLowerLimit() {
		return lowerLimit;
	}

	public final void setLowerLimit(OptionMiniQuoteItemBean lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public final OptionMiniQuoteItemBean getHighPrice() {
		return high;
	}

	public final void setHighPrice(OptionMiniQuoteItemBean high) {
		this.high = high;
	}

	public final OptionMiniQuoteItemBean getLowPrice() {
		return low;
	}

	public final void setLowPrice(OptionMiniQuoteItemBean low) {
		this.low = low;
	}


	public final OptionMiniQuoteItemBean getOpenPrice() {
		return open;
	}

	public final void setOpenPrice(OptionMiniQuoteItemBean open) {
		this.open = open;
	}

	public final OptionMiniQuoteItemBean getClosePrice() {
		return close;
	}

	public final void setClosePrice(OptionMiniQuoteItemBean close) {
		this.close = close;
	}

	public final OptionMiniQuoteItemBean getYesterdayClosePrice() {
		return yClose;
	}

	public final void setYesterdayClosePrice(OptionMiniQuoteItemBean yClose) {
		this.yClose = yClose;
	}

	public final OptionMiniQuoteItemBean getSettlePrice() {
		return settle;
	}

	public final void setSettlePrice(OptionMiniQuoteItemBean settlePrice) {
		this.settle = settlePrice;
	}

	public final OptionMiniQuoteItemBean getYesterdaySettlePrice() {
		return ySettle;
	}

	public final void setYesterdaySettlePrice(
			OptionMiniQuoteItemBean yesterdaySettlePrice) {
		this.ySettle = yesterdaySettlePrice;
	}

	

	public final OptionMiniQuoteItemBean getTheoryPrice() {
		return theoryPrice;
	}

	public final void setTheoryPrice(OptionMiniQuoteItemBean theoryPrice) {
		this.theoryPrice = theoryPrice;
	}

	public final OptionMiniQuoteItemBean getDelta() {
		return delta;
	}

	public final void setDelta(OptionMiniQuoteItemBean delta) {
		this.delta = delta;
	}

	public final OptionMiniQuoteItemBean getGamma() {
		return gamma;
	}

	public final void setGamma(OptionMiniQuoteItemBean gamma) {
		this.gamma = gamma;
	}

	public final OptionMiniQuoteItemBean getTheta() {
		return theta;
	}

	public final void setTheta(OptionMiniQuoteItemBean theta) {
		this.theta = theta;
	}

	public final OptionMiniQuoteItemBean getVega() {
		return vega;
	}

	public final void setVega(OptionMiniQuoteItemBean vega) {
		this.vega = vega;
	}

	public final OptionMiniQuoteItemBean getRho() {
		return rho;
	}

	public final void setRho(OptionMiniQuoteItemBean rho) {
		this.rho = rho;
	}

	public final OptionMiniQuoteItemBean getAvgPrice() {
		return avPrice;
	}

	public final void setAvgPrice(OptionMiniQuoteItemBean avPrice) {
		this.avPrice = avPrice;
	}

	public final OptionMiniQuoteItemBean getStdDev() {
		return std;
	}

	public final void setStdDev(OptionMiniQuoteItemBean std) {
		this.std = std;
	}

	/**
	 * Returns the trueOrFalse item. It is stored and parcelled like the price items, as a double
	 * value plus a precision, and nothing here converts it to a boolean.
	 */
	public final OptionMiniQuoteItemBean getTrueFlag() {
		return trueOrFalse;
	}

	public final void setTrueFlag(OptionMiniQuoteItemBean trueOrFalse) {
		this.trueOrFalse = trueOrFalse;
	}

	public final OptionMiniQuoteItemBean getSecondAvgPrice() {
		return avPrice2;
	}

	public final void setSecondAvgPrice(OptionMiniQuoteItemBean avPrice2) {
		this.avPrice2 = avPrice2;
	}

	public final void setCode(String code) {
		this.code = code;
	}
	
	@Override
	public int describeContents() {
		// Zero tells the Parcel framework that the bean holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is the two ids, the four depth lists, 23 value-and-precision pairs, and then
		// code. The reading side must mirror this order exactly.
		dest.writeInt(marketID);
		
		dest.writeInt(nameID);
		
		// writeTypedList writes the list size and then each element's own parcel form. For a null
		// list it writes -1.
		dest.writeTypedList(bids);
		dest.writeTypedList(bidVol);
		
		dest.writeTypedList(asks);
		dest.writeTypedList(askVol);
		
		// Each item becomes two entries: its value as a double, then its precision as an int.
		// Every item field must be non-null by this point, because a null one throws
		// NullPointerException and stops the write partway.
		dest.writeDouble(newPrice.getValue());
		dest.writeInt(newPrice.getPrecision());
		
		dest.writeDouble(volume.getValue());
		dest.writeInt(volume.getPrecision());
		
		dest.writeDouble(opi.getValue());
		dest.writeInt(opi.getPrecision());
		
		dest.writeDouble(yOpi.getValue());
		dest.writeInt(yOpi.getPrecision());
		
		dest.writeDouble(upperLimit.getValue());
		dest.writeInt(upperLimit.getPrecision());
		
		dest.writeDouble(lowerLimit.getValue());
		dest.writeInt(lowerLimit.getPrecision());
		
		dest.writeDouble(high.getValue());
		dest.writeInt(high.getPrecision());
		
		dest.writeDouble(low.getValue());
		dest.writeInt(low.getPrecision());
		
		dest.writeDouble(open.getValue());
		dest.writeInt(open.getPrecision());
		
		dest.writeDouble(close.getValue());
		dest.writeInt(close.getPrecision());
		
		dest.writeDouble(yClose.getValue());
		dest.writeInt(yClose.getPrecision());
		
		dest.writeDouble(settle.getValue());
		dest.writeInt(settle.getPrecision());
		
		dest.writeDouble(ySettle.getValue());
		dest.writeInt(ySettle.getPrecision());
		
		dest.writeDouble(theoryPrice.getValue());
		dest.writeInt(theoryPrice.getPrecision());
		
		dest.writeDouble(delta.getValue());
		dest.writeInt(delta.getPrecision());
		
		dest.writeDouble(gamma.getValue());
		dest.writeInt(gamma.getPrecision());
		
		dest.writeDouble(theta.getValue());
		dest.writeInt(theta.getPrecision());

		dest.writeDouble(vega.getValue());
		dest.writeInt(vega.getPrecision());
		
		dest.writeDouble(rho.getValue());
		dest.writeInt(rho.getPrecision());
		
		dest.writeDouble(avPrice.getValue());
		dest.writeInt(avPrice.getPrecision());
		
		dest.writeDouble(std.getValue());
		dest.writeInt(std.getPrecision());
		
		dest.writeDouble(trueOrFalse.getValue());
		dest.writeInt(trueOrFalse.getPrecision());
		
		dest.writeDouble(avPrice2.getValue());
		dest.writeInt(avPrice2.getPrecision());

		// writeString accepts null, so an unset code still parcels.
		dest.writeString(code);
	}
	
	/**
	 * Prints only the first level of each depth list, or null for an empty list. code is not
	 * included.
	 */
	@Override
	public String toString() {
		return "OptionRecordResBean{marketID=" + marketID + ", nameID=" + nameID +
				", bid=" + (bids.isEmpty() ? null : bids.get(0)) + 
				", bidVol=" + (bidVol.isEmpty() ? null : bidVol.get(0)) + 
				", ask=" + (asks.isEmpty() ? null : asks.get(0)) + 
				", askVol=" + (askVol.isEmpty() ? null : askVol.get(0)) +
				", mNew=" + newPrice + ", volume=" + volume + ", opi=" + opi + ", yOpi=" + yOpi + ", upperLimit=" + upperLimit +
				", lowerLimit=" + lowerLimit + ", high=" + high + ", low=" + low + ", open=" + open + ", close=" + close +
				", yClose=" + yClose + ", settle=" + settle + ", ySettle=" + ySettle + 
				", theoryPrice=" + theoryPrice + ", delta=" + delta + ", gamma=" + gamma + ", theta=" + theta + ", vega=" + vega + ", rho=" + rho +
				", avPrice=" + avPrice + ", std=" + std + ", trueOrFalse=" + trueOrFalse + ", avPrice2=" + avPrice2 + "}";
	}
	
	/**
	 * Narrows each double value to float and drops the precision values. For example, 3.14159265
	 * becomes about 3.1415927.
	 */
	public final QuoteBean toQuoteBean() {
		QuoteBean qBean = new QuoteBean();
		// setTypeToOne is called on every conversion, whatever data the bean holds.
		qBean.setTypeToOne();
		qBean.setMarketId(marketID);
		qBean.setNameId(nameID);
		// An unset item is skipped, so the matching QuoteBean field keeps whatever default
		// QuoteBean gives it.
		if(open != null)
			qBean.setOpen((float)open.getValue());
		if(high != null)
			qBean.setHigh((float)high.getValue());
		if(low != null)
			qBean.setLow((float)low.getValue());
		if(newPrice != null)
			qBean.setNewPrice((float)newPrice.getValue());
		if(volume != null)
			qBean.setVolume((float)volume.getValue());
		if(opi != null)
			qBean.setOpenInterest((float)opi.getValue());
		if(ySettle != null)
			qBean.setPrevSettle((float)ySettle.getValue());
		if(yClose != null)
			qBean.setPrevClose((float)yClose.getValue());
		// Only the first depth level is copied, and only when the list is non-empty and its first
		// element is non-null. An empty bids list leaves the bid price unset.
		if(bids.size() > 0 && bids.get(0) != null){
			qBean.setBidPrice((float)bids.get(0).getValue());
		}
		if(bidVol.size() > 0 && bidVol.get(0) != null){
			qBean.setBidVolume((float)bidVol.get(0).getValue());
		}
		if(asks.size() > 0 && asks.get(0) != null){
			qBean.setAskPrice((float)asks.get(0).getValue());
		}
		if(askVol.size() > 0 && askVol.get(0) != null){
			qBean.setAskVolume((float)askVol.get(0).getValue());
		}
		if(avPrice != null){
			qBean.setAveragePrice((float)avPrice.getValue());
		}
		if(settle != null){
			qBean.setSettlePrice((float)settle.getValue());
		}
		// The ratio is opi minus yOpi. For example, 1200 and 1000 give 200. It is set only when
		// both items are present.
		if(opi != null && yOpi != null){
			qBean.setRatio((float)(opi.getValue()-yOpi.getValue()));
		}
		// Both active volumes are always zero here, because this bean has no field to take them
		// from.
		qBean.setBidActiveVolume(0.0f);
		qBean.setAskActiveVolume(0.0f);
		if(upperLimit != null){
			qBean.setUpperLimitPrice((float)upperLimit.getValue());
		}
		if(lowerLimit != null){
			qBean.setLowerLimitPrice((float)lowerLimit.getValue());
		}
		if(avPrice2 != null){
			qBean.setAveragePrice2((float)avPrice2.getValue());
		}
		return qBean;
	}
}
