/*
 * Holds one quote record for a contract, keyed by marketId and nameId, as depth lists for bids and
 * asks plus one OptionMiniQuoteItemBean per price, volume, limit and sensitivity field.
 * writeToParcel flattens it into a Parcel: the ids, four typed lists, one value and time pair per
 * item, then the contract code and history volatility. toQuoteBean copies a subset of these
 * values, narrowed to float, into a new QuoteBean and skips any item that is null. toString gives
 * a one-line text view that shows only the first entry of each depth list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordResBean implements Parcelable {
    /**
     * Starts at -1 instead of 0; toQuoteBean and writeToParcel pass whatever value is here through
     * unchanged, so an unset record carries -1.
     */
    int marketId = -1;
    int nameId;
    /**
     * The four depth lists start empty. toString and toQuoteBean read only index 0 of each, while
     * writeToParcel writes every entry.
     */
    List<OptionMiniQuoteItemBean> bidList = new ArrayList<OptionMiniQuoteItemBean>();
    List<OptionMiniQuoteItemBean> bidVolList = new ArrayList<OptionMiniQuoteItemBean>();
    List<OptionMiniQuoteItemBean> askList = new ArrayList<OptionMiniQuoteItemBean>();
    List<OptionMiniQuoteItemBean> askVolList = new ArrayList<OptionMiniQuoteItemBean>();
    /**
     * The scalar items from here on start null. toQuoteBean tolerates null for the ones it reads,
     * but writeToParcel calls getValue and getTime on every one of them, so all must be set before
     * the record is written.
     */
    OptionMiniQuoteItemBean newPrice;
    OptionMiniQuoteItemBean volume;
    OptionMiniQuoteItemBean openInterest;
    OptionMiniQuoteItemBean yesterdayOpenInterest;
    OptionMiniQuoteItemBean upperLimit;
    OptionMiniQuoteItemBean lowerLimit;
    OptionMiniQuoteItemBean high;
    OptionMiniQuoteItemBean low;
    OptionMiniQuoteItemBean open;
    OptionMiniQuoteItemBean close;
    OptionMiniQuoteItemBean yesterdayClose;
    OptionMiniQuoteItemBean settle;
    OptionMiniQuoteItemBean yesterdaySettle;
    OptionMiniQuoteItemBean theoryPrice;
    OptionMiniQuoteItemBean delta;
    OptionMiniQuoteItemBean gamma;
    OptionMiniQuoteItemBean theta;
    OptionMiniQuoteItemBean vega;
    OptionMiniQuoteItemBean rho;
    OptionMiniQuoteItemBean avgPrice;
    OptionMiniQuoteItemBean std;
    OptionMiniQuoteItemBean trueOrFalse;
    OptionMiniQuoteItemBean avgPrice2;
    /**
     * 历史波动率
     * */
    float historyVolatility;
    /**
     * Written to the parcel just before historyVolatility, but not printed by toString and not
     * copied by toQuoteBean.
     */
    String contractCode;

    /**
     * A record fresh from this constructor can go through toString and toQuoteBean, but
     * writeToParcel fails until all twenty-three scalar items have been set.
     */
    public OptionRecordResBean() {
        super();
    }

    public OptionMiniQuoteItemBean getVega() {
        return (this.vega);
    }

    public OptionMiniQuoteItemBean getVolume() {
        return (this.volume);
    }

    public OptionMiniQuoteItemBean getYesterdayClose() {
        return (this.yesterdayClose);
    }

    public OptionMiniQuoteItemBean getYesterdayOpenInterest() {
        return (this.yesterdayOpenInterest);
    }

    public OptionMiniQuoteItemBean getYesterdaySettle() {
        return (this.yesterdaySettle);
    }

    /**
     * Expects each non-empty list to hold a non-null first entry. An empty list prints as
     * "null". Null scalar items are allowed and print as "null".
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        // With marketId 3 and nameId 10, for example, the text starts as
        // OptionRecordResBean{marketID=3, nameID=10.
        str.append("OptionRecordResBean{").append("marketID=").append(this.marketId).append(", nameID=").append(this.nameId);
        str.append(", bid=").append(this.bidList.isEmpty() ? "null" : this.bidList.get(0).toString());
        str.append(", bidVol=").append(this.bidVolList.isEmpty() ? "null" : this.bidVolList.get(0).toString());
        str.append(", ask=").append(this.askList.isEmpty() ? "null" : this.askList.get(0).toString());
        str.append(", askVol=").append(this.askVolList.isEmpty() ? "null" : this.askVolList.get(0).toString());
        // The labels in the text differ from the field names, such as mNew for newPrice, opi for
        // openInterest and avPrice for avgPrice, so anything reading the text must use these
        // labels.
        str.append(", mNew=").append(this.newPrice);
        str.append(", volume=").append(this.volume);
        str.append(", opi=").append(this.openInterest);
        str.append(", yOpi=").append(this.yesterdayOpenInterest);
        str.append(", upperLimit=").append(this.upperLimit);
        str.append(", lowerLimit=").append(this.lowerLimit);
        str.append(", high=").append(this.high);
        str.append(", low=").append(this.low);
        str.append(", open=").append(this.open);
        str.append(", close=").append(this.close);
        str.append(", yClose=").append(this.yesterdayClose);
        str.append(", settle=").append(this.settle);
        str.append(", ySettle=").append(this.yesterdaySettle);
        str.append(", theoryPrice=").append(this.theoryPrice);
        str.append(", delta=").append(this.delta);
        str.append(", gamma=").append(this.gamma);
        str.append(", theta=").append(this.theta);
        str.append(", vega=").append(this.vega);
        str.append(", rho=").append(this.rho);
        str.append(", avPrice=").append(this.avgPrice);
        str.append(", std=").append(this.std);
        str.append(", trueOrFalse=").append(this.trueOrFalse);
        str.append(", avPrice2=").append(this.avgPrice2);
        // This label has spaces around the equals sign, unlike the others, e.g. historyVolatility
        // = 0.25.
        str.append(", historyVolatility = ").append(this.historyVolatility);
        str.append('}');
        return str.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is fixed: the two ids, the four depth lists, then twenty-three value and time
        // pairs, then contractCode and historyVolatility. The reader must mirror it exactly.
        dest.writeInt(marketId);
        dest.writeInt(nameId);

        // Depth entries go out whole through their own writeToParcel, while the scalar items below
        // are split into a double value and an int time.
        dest.writeTypedList(bidList);
        dest.writeTypedList(bidVolList);
        dest.writeTypedList(askList);
        dest.writeTypedList(askVolList);

        // Each scalar item becomes a double followed by an int, so a new price of 12.5 at time
        // 93000 is written as 12.5 and then 93000. A reader must rebuild each item from such a
        // pair.
        dest.writeDouble(newPrice.getValue());
        dest.writeInt(newPrice.getTime());

        dest.writeDouble(volume.getValue());
        dest.writeInt(volume.getTime());
        dest.writeDouble(openInterest.getValue());
        dest.writeInt(openInterest.getTime());
        dest.writeDouble(yesterdayOpenInterest.getValue());
        dest.writeInt(yesterdayOpenInterest.getTime());

        dest.writeDouble(upperLimit.getValue());
        dest.writeInt(upperLimit.getTime());
        dest.writeDouble(lowerLimit.getValue());
        dest.writeInt(lowerLimit.getTime());

        dest.writeDouble(high.getValue());
        dest.writeInt(high.getTime());
        dest.writeDouble(low.getValue());
        dest.writeInt(low.getTime());
        dest.writeDouble(open.getValue());
        dest.writeInt(open.getTime());
        dest.writeDouble(close.getValue());
        dest.writeInt(close.getTime());
        dest.writeDouble(yesterdayClose.getValue());
        dest.writeInt(yesterdayClose.getTime());
        dest.writeDouble(settle.getValue());
        dest.writeInt(settle.getTime());
        dest.writeDouble(yesterdaySettle.getValue());
        dest.writeInt(yesterdaySettle.getTime());

        dest.writeDouble(theoryPrice.getValue());
        dest.writeInt(theoryPrice.getTime());
        dest.writeDouble(delta.getValue());
        dest.writeInt(delta.getTime());
        dest.writeDouble(gamma.getValue());
        dest.writeInt(gamma.getTime());
        dest.writeDouble(theta.getValue());
        dest.writeInt(theta.getTime());
        dest.writeDouble(vega.getValue());
        dest.writeInt(vega.getTime());
        dest.writeDouble(rho.getValue());
        dest.writeInt(rho.getTime());
        dest.writeDouble(avgPrice.getValue());
        dest.writeInt(avgPrice.getTime());
        dest.writeDouble(std.getValue());
        dest.writeInt(std.getTime());

        dest.writeDouble(trueOrFalse.getValue());
        dest.writeInt(trueOrFalse.getTime());
        dest.writeDouble(avgPrice2.getValue());
        dest.writeInt(avgPrice2.getTime());
        // contractCode may be null, which writeString accepts; it and the float after it come
        // after all the item pairs.
        dest.writeString(contractCode);
        dest.writeFloat(historyVolatility);
    }

    /**
     * The creator named here must read fields in the same order that writeToParcel writes them.
     */
    public static final Creator<OptionRecordResBean> CREATOR = new OptionRecordResBeanCreator();

    public OptionMiniQuoteItemBean getTheta() {
        return (this.theta);
    }

    public OptionMiniQuoteItemBean getTrueOrFalse() {
        return (this.trueOrFalse);
    }

    public OptionMiniQuoteItemBean getUpperLimit() {
        return (this.upperLimit);
    }

    public void setGamma(OptionMiniQuoteItemBean gamma) {
        this.gamma = gamma;
    }

    public List<OptionMiniQuoteItemBean> getBidList() {
        return (this.bidList);
    }

    public List<OptionMiniQuoteItemBean> getBidVolList() {
        return (this.bidVolList);
    }

    public void setLowerLimit(OptionMiniQuoteItemBean lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    /**
     * Accepts null, which toQuoteBean skips, but writeToParcel needs a non-null item.
     */
    public void setNewPrice(OptionMiniQuoteItemBean newPrice) {
        this.newPrice = newPrice;
    }

    public void setOpen(OptionMiniQuoteItemBean open) {
        this.open = open;
    }

    public void setOpenInterest(OptionMiniQuoteItemBean openInterest) {
        this.openInterest = openInterest;
    }

    public float getHistoryVolatility() {
        return (this.historyVolatility);
    }

    public OptionMiniQuoteItemBean getLow() {
        return (this.low);
    }

    public OptionMiniQuoteItemBean getLowerLimit() {
        return (this.lowerLimit);
    }

    public int getMarketId() {
        return (this.marketId);
    }

    public int getNameId() {
        return (this.nameId);
    }

    public OptionMiniQuoteItemBean getNewPrice() {
        return (this.newPrice);
    }

    public void setUpperLimit(OptionMiniQuoteItemBean upperLimit) {
        this.upperLimit = upperLimit;
    }

    public OptionMiniQuoteItemBean getOpenInterest() {
        return (this.openInterest);
    }

    public void setVolume(OptionMiniQuoteItemBean volume) {
        this.volume = volume;
    }

    public void setYesterdayClose(OptionMiniQuoteItemBean yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public void setYesterdayOpenInterest(
            OptionMiniQuoteItemBean yesterdayOpenInterest) {
        this.yesterdayOpenInterest = yesterdayOpenInterest;
    }

    public void setYesterdaySettle(OptionMiniQuoteItemBean yesterdaySettle) {
        this.yesterdaySettle = yesterdaySettle;
    }

    /**
     * Replaces the list the record holds. toString and toQuoteBean call isEmpty and size on it, so
     * it must not be null.
     */
    public void setBidList(List<OptionMiniQuoteItemBean> bidList) {
        this.bidList = bidList;
    }

    public void setBidVolList(List<OptionMiniQuoteItemBean> bidVolList) {
        this.bidVolList = bidVolList;
    }

    public OptionMiniQuoteItemBean getAvgPrice2() {
        return (this.avgPrice2);
    }

    public void setHigh(OptionMiniQuoteItemBean high) {
        this.high = high;
    }

    public void setLow(OptionMiniQuoteItemBean low) {
        this.low = low;
    }

    public OptionMiniQuoteItemBean getClose() {
        return (this.close);
    }

    public OptionMiniQuoteItemBean getDelta() {
        return (this.delta);
    }

    public OptionMiniQuoteItemBean getGamma() {
        return (this.gamma);
    }

    public OptionMiniQuoteItemBean getHigh() {
        return (this.high);
    }

    public void setRho(OptionMiniQuoteItemBean rho) {
        this.rho = rho;
    }

    public void setSettle(OptionMiniQuoteItemBean settle) {
        this.settle = settle;
    }

    public void setStd(OptionMiniQuoteItemBean std) {
        this.std = std;
    }

    public void setTheoryPrice(OptionMiniQuoteItemBean theoryPrice) {
        this.theoryPrice = theoryPrice;
    }

    public void setTheta(OptionMiniQuoteItemBean theta) {
        this.theta = theta;
    }

    public void setTrueOrFalse(OptionMiniQuoteItemBean trueOrFalse) {
        this.trueOrFalse = trueOrFalse;
    }

    public OptionMiniQuoteItemBean getOpen() {
        return (this.open);
    }

    public void setVega(OptionMiniQuoteItemBean vega) {
        this.vega = vega;
    }

    public OptionMiniQuoteItemBean getRho() {
        return (this.rho);
    }

    public OptionMiniQuoteItemBean getSettle() {
        return (this.settle);
    }

    public OptionMiniQuoteItemBean getStd() {
        return (this.std);
    }

    public OptionMiniQuoteItemBean getTheoryPrice() {
        return (this.theoryPrice);
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public List<OptionMiniQuoteItemBean> getAskList() {
        return (this.askList);
    }

    public List<OptionMiniQuoteItemBean> getAskVolList() {
        return (this.askVolList);
    }

    public void setAskVolList(List<OptionMiniQuoteItemBean> askVolList) {
        this.askVolList = askVolList;
    }

    public void setClose(OptionMiniQuoteItemBean close) {
        this.close = close;
    }

    public void setDelta(OptionMiniQuoteItemBean delta) {
        this.delta = delta;
    }

    public void setHistoryVolatility(float historyVolatility) {
        this.historyVolatility = historyVolatility;
    }

    public OptionMiniQuoteItemBean getAvgPrice() {
        return (this.avgPrice);
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setAvgPrice2(OptionMiniQuoteItemBean avgPrice2) {
        this.avgPrice2 = avgPrice2;
    }

    /**
     * As with setBidList, the list must be non-null because toString and toQuoteBean read its
     * size.
     */
    public void setAskList(List<OptionMiniQuoteItemBean> askList) {
        this.askList = askList;
    }

    public void setAvgPrice(OptionMiniQuoteItemBean avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * contractCode is read only by writeToParcel, so setting it changes the parcel but not the
     * text or the QuoteBean.
     */
    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public QuoteBean toQuoteBean() {
        // Builds a fresh QuoteBean on each call and leaves this record unchanged.
        QuoteBean ret = new QuoteBean();

        // The type is always 1 for beans built here.
        ret.setType(1);
        ret.setMarketId(this.marketId);
        ret.setNameId(this.nameId);

        // Each copy below is guarded by a null check, so an item left null keeps QuoteBean's own
        // default for that field. Values are narrowed from double to float.
        if (this.open != null) {
            ret.setOpen((float) this.open.getValue());
        }
        if (this.high != null) {
            ret.setHigh((float) this.high.getValue());
        }
        if (this.low != null) {
            ret.setLow((float) this.low.getValue());
        }
        if (this.newPrice != null) {
            ret.setNewPrice((float) this.newPrice.getValue());
        }
        if (this.volume != null) {
            ret.setVolume((float) this.volume.getValue());
        }
        if (this.openInterest != null) {
            ret.setOpi((float) this.openInterest.getValue());
        }
        // Yesterday's settle and close are copied as they are; the ratio further down is the only
        // value computed from two items.
        if (this.yesterdaySettle != null) {
            ret.setYSettle((float) this.yesterdaySettle.getValue());
        }
        if (this.yesterdayClose != null) {
            ret.setYClose((float) this.yesterdayClose.getValue());
        }
        // Only the top depth level is copied, and only when the list has an entry and that entry
        // is non-null; a bid list of [10.5, 10.4] sets bid to 10.5.
        if (this.bidList.size() > 0 && this.bidList.get(0) != null) {
            ret.setBid((float) this.bidList.get(0).getValue());
        }
        if (this.bidVolList.size() > 0 && this.bidVolList.get(0) != null) {
            ret.setBidVol((float) this.bidVolList.get(0).getValue());
        }
        if (this.askList.size() > 0 && this.askList.get(0) != null) {
            ret.setAsk((float) this.askList.get(0).getValue());
        }
        if (this.askVolList.size() > 0 && this.askVolList.get(0) != null) {
            ret.setAskVol((float) this.askVolList.get(0).getValue());
        }
        if (this.avgPrice != null) {
            ret.setAvPrice((float) this.avgPrice.getValue());
        }
        if (this.settle != null) {
            ret.setSettle((float) this.settle.getValue());
        }
        OptionMiniQuoteItemBean mUpperLimit = this.upperLimit;
        OptionMiniQuoteItemBean mLowerLimit = this.lowerLimit;
        OptionMiniQuoteItemBean mOpenInterest = this.openInterest;
        // The ratio is today's open interest minus yesterday's, e.g. 1200 - 1000 gives 200, and it
        // is set only when both items are present.
        if (mOpenInterest != null) {
            if (this.yesterdayOpenInterest != null) {
                ret.setRatio((float) (mOpenInterest.getValue() - this.yesterdayOpenInterest.getValue()));
            }
        }
        // Active bid and ask volumes are always zero here, because this record has no field to
        // fill them from.
        ret.setBidActiveVol(0f);
        ret.setAskActiveVol(0f);

        // Upper and lower limits go to the QuoteBean's limit price fields, each only when present.
        if (mUpperLimit != null) {
            ret.setUpperLimitPrice(((float) mUpperLimit.getValue()));
        }
        if (mLowerLimit != null) {
            ret.setLowerLimitPrice(((float) mLowerLimit.getValue()));
        }
        // avgPrice2 is copied separately from avgPrice, into its own QuoteBean field.
        if (this.avgPrice2 != null) {
            ret.setAvPrice2((float) this.avgPrice2.getValue());
        }

        return (ret);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
