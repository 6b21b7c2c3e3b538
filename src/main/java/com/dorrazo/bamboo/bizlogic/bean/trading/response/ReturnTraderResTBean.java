/*
 * Holds one order response as mostly string fields (account, contract, prices, volumes, status
 * codes), which callers fill one setter at a time. The two volume setters pass their input through
 * BambooStrUtil.formatNumber, and both volumes start at "0" so a later sum always has text to
 * parse. writeToParcel flattens the bean for Android IPC after five header ints, and CREATOR is
 * the factory Android uses to rebuild it. toOrderResBean copies the fields into a new
 * ReturnOrderResTBean and derives its order quantity from the filled and remaining volumes.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

/**
 * 报单响应
 */

public class ReturnTraderResTBean extends BaseBean implements Parcelable {

    /* 账户 */
    String accountNo;
    /* 姓名 */
    String clientName;
    /* 合约编码 */
    String contractCode;
    /* 是否最终状态 */
    boolean finished;
    /**
     * Order price; its getter and setter are the only synchronized accessors in the class, so only
     * they lock on this bean, while every other field is read and written without a lock.
     */
    String orderPrice;
    /* 投机保值 */
    String hedgeFlag;
    /* 报单时间 */
    String tradeTime;
    /* 买卖标记 */
    String bidAsk;
    /* 交易所编码 */
    String exchangeCode;
    /* 合约名称 （品种名称）*/
    String contractName;
    /* 委托单号 */
    String orderNo;
    /* 委托日期 */
    String entrustNo;
    /* 委托时间 */
    String statusCode;
    /**
     * Starts at "0" rather than null, so getFilledVolume never returns null, and toOrderResBean
     * can parse it even if setFilledVolume was never called.
     */
    String filledVolume = "0";
    String matchNo;
    /* 剩余量 */
    String remainingVolume = "0";
    /* 成交量 */
    String tradeVolume;
    /* 成交价 */
    String tradePrice;
    /* 委托先后顺序号 */
    String sysOrderNo;
    /* 备注 */
    String remark = "";
    /* 手续费/手数*/
    String tradeFee;

    public final String getAccountNo() {
        return accountNo;
    }

    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public final String getClientName() {
        return clientName;
    }

    public final void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public final String getContractCode() {
        return contractCode;
    }

    public final void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final synchronized String getOrderPrice() {
        return orderPrice;
    }

    public final synchronized void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public final String getHedgeFlag() {
        return hedgeFlag;
    }

    public final void setHedgeFlag(String hedgeFlag) {
        this.hedgeFlag = hedgeFlag;
    }

    public final String getTradeTime() {
        return tradeTime;
    }

    public final void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public final String getBidAsk() {
        return bidAsk;
    }

    public final void setBidAsk(String bidAsk) {
        this.bidAsk = bidAsk;
    }

    public final String getExchangeCode() {
        return exchangeCode;
    }

    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public final String getContractName() {
        return this.contractName;
    }

    public final void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getEntrustNo() {
        return entrustNo;
    }

    public final void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public final String getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public final String getFilledVolume() {
        return filledVolume;
    }

    public final void setFilledVolume(String filledVolume) {
        // Unlike the plain setters, this one runs the value through BambooStrUtil.formatNumber
        // with 0 as the second argument before storing it, so the stored text can differ from what
        // the caller passed.
        this.filledVolume = BambooStrUtil.formatNumber(filledVolume, 0);
    }

    public final String getMatchNo() {
        return this.matchNo;
    }

    public final void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public final String getRemainingVolume() {
        return remainingVolume;
    }

    public final void setRemainingVolume(String remainingVolume) {
        // Normalized the same way as setFilledVolume, because toOrderResBean adds the two volumes
        // with Integer.valueOf and needs plain integer text in both.
        this.remainingVolume = BambooStrUtil.formatNumber(remainingVolume, 0);
    }

    public final String getTradeVolume() {
        return tradeVolume;
    }

    public final void setTradeVolume(String tradeVolume) {
        this.tradeVolume = tradeVolume;
    }

    public final String getTradePrice() {
        return tradePrice;
    }

    public final void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public final String getSysOrderNo() {
        return sysOrderNo;
    }

    public final void setSysOrderNo(String sysOrderNo) {
        this.sysOrderNo = sysOrderNo;
    }

    public final String getTradeFee() {
        return tradeFee;
    }

    public final void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    /**
     * Returns 0 because the parcel holds only ints, strings and a boolean array, with no file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The five ParcelHeader ints go first, so whatever reads the parcel back must consume them
        // before the first field string.
        out.writeInt(ParcelHeader.getFirstHeadValue());
        out.writeInt(ParcelHeader.getSecondHeadValue());
        out.writeInt(ParcelHeader.getThirdHeadValue());
        out.writeInt(ParcelHeader.getFourthHeadValue());
        out.writeInt(ParcelHeader.getFifthHeadValue());

        // A Parcel stores values by position only, so the reader must take these in exactly this
        // order; adding, removing or moving one write shifts every value after it.
        out.writeString(accountNo);
        out.writeString(clientName);
        out.writeString(contractCode);
        // Wrapped in a one-element array for writeBooleanArray, which writes the length before the
        // value, so the reader must read it back as an array.
        boolean[] temp1 = new boolean[]{finished};
        out.writeBooleanArray(temp1);
        out.writeString(orderPrice);
        out.writeString(hedgeFlag);
        out.writeString(tradeTime);
        out.writeString(bidAsk);
        out.writeString(exchangeCode);
        out.writeString(contractName);
        out.writeString(orderNo);
        out.writeString(entrustNo);
        out.writeString(statusCode);
        out.writeString(filledVolume);
        out.writeString(matchNo);
        out.writeString(remainingVolume);
        out.writeString(tradeVolume);
        out.writeString(tradePrice);
        out.writeString(sysOrderNo);
        out.writeString(remark);
        out.writeString(tradeFee);
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Creator<ReturnTraderResTBean> CREATOR = new ReturnTraderResTBeanCreator();

    public final ReturnOrderResTBean toOrderResBean()
    {
        // Each call builds a fresh ReturnOrderResTBean with new FrameHead and SubFrameHead objects
        // and fills it through setters; this bean is left unchanged.
        ReturnOrderResTBean rt = new ReturnOrderResTBean();
        rt.setFrameHead(new FrameHead());
        rt.setSubFrameHead(new SubFrameHead());
        rt.setAccountNo(this.accountNo);
        rt.setOrderId(this.clientName);
        rt.setOrderRef(this.contractCode);
        rt.setCancelled(this.finished);
        rt.setOrderStatus(this.orderPrice);
        rt.setErrorMsg(this.tradeTime);
        rt.setTradeDate(this.bidAsk);
        rt.setContractCode(this.exchangeCode);
        rt.setExchangeCode(this.contractName);
        rt.setSettlementDate(this.orderNo);
        rt.setOrderDate(this.entrustNo);
        rt.setOrderTime(this.statusCode);
        try
        {
            // Order quantity is filled plus remaining volume parsed as ints, so "3" and "2" give
            // "5". If either is not valid int text (null or "1.5"), the exception is swallowed,
            // setOrderQty is skipped, and the remaining copies still run.
            rt.setOrderQty(String.valueOf(Integer.valueOf(this.filledVolume).intValue() + Integer.valueOf(this.remainingVolume).intValue()));
        }catch(Exception ex){}
        rt.setOrderPrice(this.matchNo);
        rt.setTradedQty(this.filledVolume);
        rt.setRemainQty(this.matchNo);
        rt.setCancelQty(this.remainingVolume);
        rt.setUpdateTime(this.tradeVolume);
        rt.setSequenceNo(this.remark);
        rt.setExtraInfo(this.remark);
        rt.setRemark(this.tradeFee);

        return rt;
    }
}
