/*
 * Holds one quote record for an option: contract and own ids, CP flag, strike, four depth lists,
 * and single quote items such as latest price, limits, open, high, low and close, settlement and
 * the Greeks. Values arrive through setters. Apart from the four lists there are no getters, so
 * the record leaves the bean through writeToParcel and toString. writeToParcel writes each single
 * item as a double from a() followed by an int from b(), so every item field must be set first,
 * and a reader must follow the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class OptionRecordNameResBean implements Parcelable {
    /**
     * marketID defaults to -1, while nameID defaults to 0.
     */
    int marketID = -1; //市场ID
    int nameID; //品种ID
    public final void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public final void setNameID(int nameID) {
        this.nameID = nameID;
    }

    byte cpFlag; //CPFlag
    double strikePrice; //期权的执行价格
    int iItSelfMarketID;
    int iItSelfNameID;
    /**
     * The four lists start empty. The getters return these same list objects, so callers add
     * entries to the bean's own lists.
     */
    List<OptionMiniQuoteItemBean> bid = new ArrayList<>(); //买
    List<OptionMiniQuoteItemBean> bidVol = new ArrayList<>(); //买量
    List<OptionMiniQuoteItemBean> ask = new ArrayList<>(); //卖
    List<OptionMiniQuoteItemBean> askVol = new ArrayList<>(); //卖量

    public final List<OptionMiniQuoteItemBean> getBid() {
        return bid;
    }

    public final List<OptionMiniQuoteItemBean> getBidVol() {
        return bidVol;
    }

    public final List<OptionMiniQuoteItemBean> getAsk() {
        return ask;
    }

    public final List<OptionMiniQuoteItemBean> getAskVol() {
        return askVol;
    }
    /**
     * Each single quote item starts null and needs its setter called before writeToParcel, which
     * reads every one of them.
     */
    OptionMiniQuoteItemBean newPrice; //最新
    OptionMiniQuoteItemBean volume; //总量
    OptionMiniQuoteItemBean openInterest; //持仓量
    OptionMiniQuoteItemBean prevOpenInterest; //昨持仓量

    public final void setNewPrice(OptionMiniQuoteItemBean newPrice) {
        this.newPrice = newPrice;
    }

    public final void setVolume(OptionMiniQuoteItemBean volume) {
        this.volume = volume;
    }

    public final void setOpenInterest(OptionMiniQuoteItemBean openInterest) {
        this.openInterest = openInterest;
    }

    public final void setPrevOpenInterest(OptionMiniQuoteItemBean prevOpenInterest) {
        this.prevOpenInterest = prevOpenInterest;
    }

    public final void setUpperLimit(OptionMiniQuoteItemBean upperLimit) {
        this.upperLimit = upperLimit;
    }

    public final void setLowerLimit(OptionMiniQuoteItemBean lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public final void setHigh(OptionMiniQuoteItemBean high) {
        this.high = high;
    }

    public final void setLow(OptionMiniQuoteItemBean low) {
        this.low = low;
    }

    public final void setOpen(OptionMiniQuoteItemBean open) {
        this.open = open;
    }

    public final void setClose(OptionMiniQuoteItemBean close) {
        this.close = close;
    }

    public final void setPrevClose(OptionMiniQuoteItemBean prevClose) {
        this.prevClose = prevClose;
    }

    public final void setSettle(OptionMiniQuoteItemBean settle) {
        this.settle = settle;
    }

    public final void setPrevSettle(OptionMiniQuoteItemBean prevSettle) {
        this.prevSettle = prevSettle;
    }

    public final void setTheoryPrice(OptionMiniQuoteItemBean theoryPrice) {
        this.theoryPrice = theoryPrice;
    }

    public final void setDelta(OptionMiniQuoteItemBean delta) {
        this.delta = delta;
    }

    public final void setGamma(OptionMiniQuoteItemBean gamma) {
        this.gamma = gamma;
    }

    public final void setTheta(OptionMiniQuoteItemBean theta) {
        this.theta = theta;
    }

    public final void setVega(OptionMiniQuoteItemBean vega) {
        this.vega = vega;
    }

    public final void setRho(OptionMiniQuoteItemBean rho) {
        this.rho = rho;
    }

    public final void setAvPrice(OptionMiniQuoteItemBean avPrice) {
        this.avPrice = avPrice;
    }

    public final void setStd(OptionMiniQuoteItemBean std) {
        this.std = std;
    }

    public final void setTrueOrFalse(OptionMiniQuoteItemBean trueOrFalse) {
        this.trueOrFalse = trueOrFalse;
    }

    /**
     * avPrice2 is a plain float written with writeFloat, unlike avPrice, which is a quote item
     * written as a pair.
     */
    public final void setAvPrice2(float avPrice2) {
        this.avPrice2 = avPrice2;
    }

    /**
     * remark is written last as a string and may be null.
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    OptionMiniQuoteItemBean upperLimit; //涨停价格
    OptionMiniQuoteItemBean lowerLimit; //跌停价格
    OptionMiniQuoteItemBean high; //最高价
    OptionMiniQuoteItemBean low; //最低价
    OptionMiniQuoteItemBean open; //开盘价
    OptionMiniQuoteItemBean close; //收盘价
    OptionMiniQuoteItemBean prevClose; //昨收盘价
    OptionMiniQuoteItemBean settle; //结算价
    OptionMiniQuoteItemBean prevSettle; //昨结算
    OptionMiniQuoteItemBean theoryPrice; //理论价格
    OptionMiniQuoteItemBean delta; //Delta
    OptionMiniQuoteItemBean gamma; //Gamma
    OptionMiniQuoteItemBean theta; //Theta
    OptionMiniQuoteItemBean vega; //Vega
    OptionMiniQuoteItemBean rho; //Rho
    OptionMiniQuoteItemBean avPrice; //平均价
    OptionMiniQuoteItemBean std; //标准差
    /**
     * exeDate is an int placed between std and trueOrFalse in the Parcel, so it breaks the run of
     * item pairs.
     */
    int exeDate; // 执行日
    OptionMiniQuoteItemBean trueOrFalse; //真值/假值
    long code;
    byte adjustType;
    float avPrice2;
    String remark;

    public final void setCpFlag(byte cpFlag) {
        this.cpFlag = cpFlag;
    }

    public final void setStrikePrice(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    public final void setIItSelfMarketID(int iItSelfMarketID) {
        this.iItSelfMarketID = iItSelfMarketID;
    }

    public final void setIItSelfNameID(int iItSelfNameID) {
        this.iItSelfNameID = iItSelfNameID;
    }


    public final void setExeDate(int exeDate) {
        this.exeDate = exeDate;
    }


    public final void setCode(long code) {
        this.code = code;
    }


    public final void setAdjustType(byte adjustType) {
        this.adjustType = adjustType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The ids, flag and strike come first, in the same widths and order as
        // OptionContractMinflagBean.writeToParcel, followed by this option's own ids.
        out.writeInt(marketID);
        out.writeInt(nameID);
        out.writeByte(cpFlag);
        out.writeDouble(strikePrice);
        out.writeInt(iItSelfMarketID);
        out.writeInt(iItSelfNameID);
        // writeTypedList writes each list's size and then each element, so the element type must
        // be Parcelable. An empty list still writes a size of 0.
        out.writeTypedList(bid);
        out.writeTypedList(bidVol);
        out.writeTypedList(ask);
        out.writeTypedList(askVol);
        // From here on, each quote item becomes two values: a() as a double, then b() as an int.
        // For example, newPrice followed by volume gives double, int, double, int.
        out.writeDouble(newPrice.a());
        out.writeInt(newPrice.b());
        out.writeDouble(volume.a());
        out.writeInt(volume.b());
        out.writeDouble(openInterest.a());
        out.writeInt(openInterest.b());
        out.writeDouble(prevOpenInterest.a());
        out.writeInt(prevOpenInterest.b());
        out.writeDouble(upperLimit.a());
        out.writeInt(upperLimit.b());
        out.writeDouble(lowerLimit.a());
        out.writeInt(lowerLimit.b());
        out.writeDouble(high.a());
        out.writeInt(high.b());
        out.writeDouble(low.a());
        out.writeInt(low.b());
        out.writeDouble(open.a());
        out.writeInt(open.b());
        out.writeDouble(close.a());
        out.writeInt(close.b());
        out.writeDouble(prevClose.a());
        out.writeInt(prevClose.b());
        out.writeDouble(settle.a());
        out.writeInt(settle.b());
        out.writeDouble(prevSettle.a());
        out.writeInt(prevSettle.b());
        out.writeDouble(theoryPrice.a());
        out.writeInt(theoryPrice.b());
        out.writeDouble(delta.a());
        out.writeInt(delta.b());
        out.writeDouble(gamma.a());
        out.writeInt(gamma.b());
        out.writeDouble(theta.a());
        out.writeInt(theta.b());
        out.writeDouble(vega.a());
        out.writeInt(vega.b());
        out.writeDouble(rho.a());
        out.writeInt(rho.b());
        out.writeDouble(avPrice.a());
        out.writeInt(avPrice.b());
        out.writeDouble(std.a());
        out.writeInt(std.b());
        out.writeInt(exeDate);
        // trueOrFalse is the last item pair and comes after exeDate.
        out.writeDouble(trueOrFalse.a());
        out.writeInt(trueOrFalse.b());
        // The trailer is code as a long, adjustType as a byte, avPrice2 as a float, and then
        // remark.
        out.writeLong(code);
        out.writeByte(adjustType);
        out.writeFloat(avPrice2);
        out.writeString(remark);
    }

    public static final Creator<OptionRecordNameResBean> CREATOR = new OptionRecordNameResBeanCreator();

    /**
     * String concatenation turns an unset single item into the text null here, whereas
     * writeToParcel throws on the same null.
     */
    @Override
    public String toString() {

        // An empty bid, bidVol, ask or askVol list shows as null. Only the first item of each list appears in the text,
        // and remark is omitted.
        return "OptionRecordResBean{" +
                "marketID=" + marketID +
                ", nameID=" + nameID +
                ", cpFlag=" + cpFlag +
                ", strikePrice=" + strikePrice +
                ", iItSelfMarketID=" + iItSelfMarketID +
                ", iItSelfNameID=" + iItSelfNameID +
                ", bid=" + (bid.isEmpty() ? null : bid.get(0)) +
                ", bidVol=" + (bidVol.isEmpty() ? null : bidVol.get(0)) +
                ", ask=" + (ask.isEmpty() ? null : ask.get(0)) +
                ", askVol=" + (askVol.isEmpty() ? null : askVol.get(0)) +
                ", mNew=" + newPrice +
                ", volume=" + volume +
                ", opi=" + openInterest +
                ", yOpi=" + prevOpenInterest +
                ", upperLimit=" + upperLimit +
                ", lowerLimit=" + lowerLimit +
                ", high=" + high +
                ", low=" + low +
                ", open=" + open +
                ", close=" + close +
                ", yClose=" + prevClose +
                ", settle=" + settle +
                ", ySettle=" + prevSettle +
                ", theoryPrice=" + theoryPrice +
                ", delta=" + delta +
                ", gamma=" + gamma +
                ", theta=" + theta +
                ", vega=" + vega +
                ", rho=" + rho +
                ", avPrice=" + avPrice +
                ", std=" + std +
                ", exeDate=" + exeDate +
                ", trueOrFalse=" + trueOrFalse +
                ", code=" + code +
                ", adjustType=" + adjustType +
                ", avPrice2=" + avPrice2 +
                '}';
    }
}
