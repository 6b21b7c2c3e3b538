/*
 * Carries one position row as plain Java fields that are filled through setters, with no FixTag
 * list and no getters. The values leave the bean only through writeToParcel. It writes the five
 * header ints from BaseBean and then the fields, in an order that differs from their declaration
 * order, so CREATOR must mirror the write order rather than the field list.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class LMEOpiListResTBean extends BaseBean implements Parcelable {

    /**
     * Android locates this field by name, and its reads must match writeToParcel exactly,
     * including the array form used for flat.
     */
    public static final Creator<LMEOpiListResTBean> CREATOR = new LMEOpiListResTBeanCreator();
    /**
     * Until a setter runs, the ints hold 0, flat holds false and every String holds null.
     * writeString accepts null, so a partly filled bean still parcels.
     */
    int tradeType;//持仓类型
    String contractCode;//合约编码
    String contractName;//合约名称
    String tradeDate;//开仓日期
    String exchangeNo;//交易所
    boolean flat;// 是否是对冲持仓
    int positionCount;// 持仓TAG个数
    String buyQty;//买持仓
    String sellQty;//卖持仓
    String buyAvgPrice;//买入均价
    String sellAvgPrice;//卖出均价
    String settlePrice;//市场参考价
    String floatProfit;//浮动盈亏
    String holdProfit;//平仓盈亏
    String currency;//货币字串
    String marketId;//主行情市场
    String sessionNo;//会话序号
    String remark;//备注

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The five header ints come first; the reader must take all five before the first field
        // string.
        dest.writeInt(header.getFirstValue());
        dest.writeInt(header.getSecondValue());
        dest.writeInt(header.getThirdValue());
        dest.writeInt(header.getFourthValue());
        dest.writeInt(header.getFifthValue());


        // Here contractCode and contractName precede tradeType, and flat precedes exchangeNo,
        // unlike the declarations. This write order is the one a reader must follow.
        dest.writeString(contractCode);
        dest.writeString(contractName);
        dest.writeInt(tradeType);
        dest.writeString(tradeDate);
        // flat travels as a one-element boolean array, so the reader must read an array and take
        // index 0 rather than a single value.
        dest.writeBooleanArray(new boolean[]{flat});
        dest.writeString(exchangeNo);
        dest.writeInt(positionCount);
        dest.writeString(buyQty);
        dest.writeString(sellQty);
        dest.writeString(buyAvgPrice);
        dest.writeString(sellAvgPrice);
        dest.writeString(settlePrice);
        dest.writeString(floatProfit);
        dest.writeString(holdProfit);
        dest.writeString(currency);
        dest.writeString(marketId);
        dest.writeString(sessionNo);
        dest.writeString(remark);
    }

    /**
     * Setters only store the argument, and no value is checked or converted, so an empty or null
     * string is parcelled as given.
     */
    public final void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public final void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public final void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public final void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public final void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public final void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public final void setBuyQty(String buyQty) {
        this.buyQty = buyQty;
    }

    public final void setSellQty(String sellQty) {
        this.sellQty = sellQty;
    }

    public final void setBuyAvgPrice(String buyAvgPrice) {
        this.buyAvgPrice = buyAvgPrice;
    }

    public final void setSellAvgPrice(String sellAvgPrice) {
        this.sellAvgPrice = sellAvgPrice;
    }

    public final void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }

    public final void setFloatProfit(String floatProfit) {
        this.floatProfit = floatProfit;
    }

    public final void setHoldProfit(String holdProfit) {
        this.holdProfit = holdProfit;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public final void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setFlat(boolean flat) {
        this.flat = flat;
    }
}
