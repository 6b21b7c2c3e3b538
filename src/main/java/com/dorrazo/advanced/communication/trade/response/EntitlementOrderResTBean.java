/*
 * Holds one order record from a trade reply as a set of numbered tags. The constructor adds every
 * FixTag field to the inherited tags list and then calls buildIndex(), so the list order is fixed
 * there. Getters and setters read or write tag values directly, and several alias methods share
 * one tag; for example, getContract, getContractCode and getContractId all read tag 10035. Volume
 * getters drop any decimal part, and several volume setters normalize their input through
 * TradeUtils. writeToParcel flattens the head and every tag in the constructor's order, and
 * CREATOR reads them back in that order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class EntitlementOrderResTBean extends FixMessage implements Parcelable {
    /**
     * Field initializers have already run when this body starts, so each FixTag added here is the
     * same instance that the getters and setters use.
     */
    public EntitlementOrderResTBean() {
        // Clearing first drops whatever the superclass constructor may have put in tags, so the
        // list holds only the 31 tags added below.
        tags.clear();
        tags.add(accountNo);
        tags.add(result);
        tags.add(backCode);
        tags.add(exchangeCode);
        tags.add(extraInfo);
        tags.add(exNo);
        tags.add(contract);
        tags.add(contractMonth);
        tags.add(bidAsk);
        tags.add(eOFlag);
        tags.add(orderDirection);
        tags.add(orderNo);
        tags.add(contractName);
        tags.add(orderStatus);
        tags.add(orderTime);
        tags.add(validityDate);
        tags.add(orderVol);
        tags.add(orderPrice);
        tags.add(tradeVol);
        tags.add(tradePrice);
        tags.add(unTradeVol);
        tags.add(sysOrderNo);
        tags.add(cancelQty);
        tags.add(cancelTime);
        tags.add(tradeTime);
        tags.add(remark);
        tags.add(subAccount);
        tags.add(mOrderType);
        tags.add(szOrderTradeNo);
        tags.add(optExecType);
        tags.add(errorMsg);
        // Called only after the last add, so the index covers the full set of 31 tags.
        buildIndex();
    }

    @Override
    public String toString() {
        // Lists only a subset of tags for logging. accountNo, exchangeCode, extraInfo,
        // contractMonth, orderDirection, orderTime, validityDate, tradeTime, remark, subAccount
        // and errorMsg are left out, and unTradeVol appears under the label iUnTradeVol. Each
        // FixTag is joined in through its own toString.
        return "result:" + result
                + "|backCode:" + backCode
                + "|exNo:" + exNo
                + "|contract:" + contract
                + "|contractName:" + contractName
                + "|bidAsk:" + bidAsk
                + "|eOFlag:" + eOFlag
                + "|orderNo:" + orderNo
                + "|orderStatus:" + orderStatus
                + "|orderVol:" + orderVol
                + "|orderPrice:" + orderPrice
                + "|tradeVol:" + tradeVol
                + "|tradePrice:" + tradePrice
                + "|iUnTradeVol:" + unTradeVol
                + "|sysOrderNo:" + sysOrderNo
                + "|cancelqty:" + cancelQty
                + "|cancelTime:" + cancelTime
                + "|mOrderType:" + mOrderType
                + "|szOrderTradeNo:" + szOrderTradeNo
                + "|optExecType:" + optExecType;
    }

    /**
     * CREATOR must read the head and then the tags in exactly the order writeToParcel writes them.
     */
    public static final Creator<EntitlementOrderResTBean> CREATOR = new EntitlementOrderResTBeanCreator();

    /**
     * Every tag here is declared with type "String" and false as its third argument. The numeric
     * first argument is different for each of the 31 tags in this class.
     */
    FixTag accountNo = new FixTag("10001", "String", false);// 资金账号
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);

    FixTag exchangeCode = new FixTag("10029", "String", false);// 交易所代码

    FixTag extraInfo = new FixTag("11360", "String", false);
    FixTag exNo = new FixTag("10030", "String", false);// 交易所合同

    FixTag contract = new FixTag("10035", "String", false);// 合约代码
    FixTag contractMonth = new FixTag("10036", "String", false);

    FixTag bidAsk = new FixTag("10038", "String", false);// 买卖标志
    FixTag eOFlag = new FixTag("10039", "String", false);// 投机套保标志
    FixTag orderDirection = new FixTag("10040", "String", false);
    FixTag orderNo = new FixTag("10051", "String", false);// 单号

    FixTag contractName = new FixTag("10052", "String", false);// 合约名称
    FixTag orderStatus = new FixTag("10053", "String", false);// 状态
    FixTag orderTime = new FixTag("10054", "String", false);// 报单时间
    FixTag validityDate = new FixTag("16030", "String", false);// 有效期类型

    FixTag orderVol = new FixTag("10057", "String", false);// 报单数量
    FixTag orderPrice = new FixTag("10058", "String", false);// 报单价格

    FixTag tradeVol = new FixTag("10059", "String", false);// 成交数量
    FixTag tradePrice = new FixTag("10060", "String", false);// 成交价格
    FixTag unTradeVol = new FixTag("10061", "String", false);// 未成数量
    FixTag sysOrderNo = new FixTag("10062", "String", false);// 系统单号
    FixTag cancelQty = new FixTag("10063", "String", false);// 撤销数量
    FixTag cancelTime = new FixTag("10207", "String", false);// 撤单时间
    FixTag tradeTime = new FixTag("10208", "String", false);// 交易接口申报时间
    FixTag remark = new FixTag("10331", "String", false);// 备注信息
    FixTag subAccount = new FixTag("20079", "String", false);
    FixTag mOrderType = new FixTag("10082", "String", false);// 报单类型
    FixTag szOrderTradeNo = new FixTag("10471", "String", false);// 交易所返回的单号
    FixTag optExecType = new FixTag("12109", "String", false);
    FixTag errorMsg = new FixTag("10908", "String", false);// 交易服务器的错误信息

    /**
     * Any parse failure, for example "abc" or a missing value, leaves the default in place and
     * returns 0. A result of 0 therefore cannot be told apart from a real code 0, while "-3" gives
     * -3.
     */
    public int getBackCodeAsInt() {
        int bc = 0;
        try {
            bc = Integer.valueOf(backCode.getValue());
        } catch (Exception e) {
        }
        return bc;
    }

    public void setResult(String value) {
        result.setValue(value);
    }

    public void setOrderNo(String value) {
        orderNo.setValue(value);
    }

    public void setSysOrderNo(String value) {
        sysOrderNo.setValue(value);
    }

    /**
     * Stores the volume after TradeUtils.stripTrailingZeros2, whereas setQuantity writes the same
     * tag without it.
     */
    public void setOrderVol(String orderVols) {
        orderVol.setValue(TradeUtils.stripTrailingZeros2(orderVols));
    }

    public String getContract() {
        return contract.getValue();
    }

    public String getOrderDirection() {
        return orderDirection.getValue();
    }

    public String getResult() {
        return result.getValue();
    }

    public String getBidAsk() {
        return bidAsk.getValue();
    }

    public String getEOFlag() {
        return eOFlag.getValue();
    }

    public String getOrderNo() {
        return orderNo.getValue();
    }

    public String getOrderStatus() {
        return orderStatus.getValue();
    }

    public String getTradeTime() {
        return tradeTime.getValue();
    }

    /**
     * A value containing a dot is parsed as a float and cast to int, which truncates toward zero,
     * so "12.0" gives "12" and "3.9" gives "3". A malformed value such as "1.2.3" makes
     * Float.parseFloat throw NumberFormatException, and nothing here catches it.
     */
    public String getOrderVol() {
        String ov = orderVol.getValue();
        if (ov.contains(".")) {// 去掉小数部分
            return "" + (int) Float.parseFloat(ov);
        }
        return ov;
    }

    public String getOrderPrice() {
        return orderPrice.getValue();
    }

    public String getExNo() {
        return exNo.getValue();
    }

    public String getExchangeCode() {
        return exchangeCode.getValue();
    }

    public String getTradeVol() {
        // An empty tradeVol is reported as "0" before the decimal check. getOrderVol and
        // getUnTradeVol have no such branch and return "" unchanged.
        if ("".equals(tradeVol.getValue())) {
            return "0";
        }
        String tv = tradeVol.getValue();
        if (tv.contains(".")) {// 去掉小数部分
            return "" + (int) Float.parseFloat(tv);
        }
        return tv;
    }

    public String getUnTradeVol() {
        String utv = unTradeVol.getValue();
        // Same truncation as getOrderVol, so "5.50" gives "5".
        if (utv.contains(".")) {// 去掉小数部分
            return "" + (int) Float.parseFloat(utv);
        }
        return utv;
    }

    public void setAccountNo(String value) {
        accountNo.setValue(value);
    }

    public void setExNo(String value) {
        exNo.setValue(value);
    }

    public void setContractMonth(String value) {
        contractMonth.setValue(value);
    }

    /**
     * Writes the contract tag 10035, as setContractId and setCommodityId also do.
     */
    public void setEOFlagContract(String value) {
        contract.setValue(value);
    }

    public void setCancelQty(String canceledVol) {
        // Normalized through TradeUtils.stripTrailingZeros2. setCancelledQuantity delegates here,
        // so both paths store the same form.
        cancelQty.setValue(TradeUtils.stripTrailingZeros2(canceledVol));
    }

    public void setOrderTime(String time) {
        orderTime.setValue(time);
    }

    public void setTradeTime(String time) {
        tradeTime.setValue(time);
    }

    public String getSysOrderNo() {
        return sysOrderNo.getValue();
    }

    public String getSzOrderTradeNo() {

        return szOrderTradeNo.getValue();
    }

    public void setOptExecType(String value) {
        optExecType.setValue(value);
    }

    public String getOptExecType() {
        return optExecType.getValue();
    }

    public void setErrorMsg(String value) {
        errorMsg.setValue(value);
    }

    public String getErrorMsg() {
        return errorMsg.getValue();
    }

    public void setOrderDirection(String value) {
        orderDirection.setValue(value);
    }

    public void setBidAsk(String value) {
        this.bidAsk.setValue(value);
    }

    public void setOrderStatus(String value) {
        orderStatus.setValue(value);
    }

    public void setTradeVol(String tVol) {
        // Normalized like setOrderVol, whereas setFilledQuantity writes the same tag without
        // normalization.
        this.tradeVol.setValue(TradeUtils.stripTrailingZeros2(tVol));
    }

    public void setValidityDate(String value) {
        validityDate.setValue(value);
    }

    public String getValidityDate() {
        return validityDate.getValue();
    }

    public void setMOrderType(String value) {
        mOrderType.setValue(value);
    }

    public String getContractMonth() {
        return contractMonth.getValue();
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // Writes the head and then all 31 tags in the order the constructor adds them. The tags
        // list, tailer, statusText and updateTime are not written. Any change here must be
        // mirrored in CREATOR's reads, or every later field shifts.
        parcel.writeParcelable(head, arg1);
        parcel.writeParcelable(accountNo, arg1);
        parcel.writeParcelable(result, arg1);
        parcel.writeParcelable(backCode, arg1);
        parcel.writeParcelable(exchangeCode, arg1);
        parcel.writeParcelable(extraInfo, arg1);
        parcel.writeParcelable(exNo, arg1);
        parcel.writeParcelable(contract, arg1);
        parcel.writeParcelable(contractMonth, arg1);
        parcel.writeParcelable(bidAsk, arg1);
        parcel.writeParcelable(eOFlag, arg1);
        parcel.writeParcelable(orderDirection, arg1);
        parcel.writeParcelable(orderNo, arg1);
        parcel.writeParcelable(contractName, arg1);
        parcel.writeParcelable(orderStatus, arg1);
        parcel.writeParcelable(orderTime, arg1);
        parcel.writeParcelable(validityDate, arg1);
        parcel.writeParcelable(orderVol, arg1);
        parcel.writeParcelable(orderPrice, arg1);
        parcel.writeParcelable(tradeVol, arg1);
        parcel.writeParcelable(tradePrice, arg1);
        parcel.writeParcelable(unTradeVol, arg1);
        parcel.writeParcelable(sysOrderNo, arg1);
        parcel.writeParcelable(cancelQty, arg1);
        parcel.writeParcelable(cancelTime, arg1);
        parcel.writeParcelable(tradeTime, arg1);
        parcel.writeParcelable(remark, arg1);
        parcel.writeParcelable(subAccount, arg1);
        parcel.writeParcelable(mOrderType, arg1);
        parcel.writeParcelable(szOrderTradeNo, arg1);
        parcel.writeParcelable(optExecType, arg1);
        parcel.writeParcelable(errorMsg, arg1);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getOrderTime() {
        return this.orderTime.getValue();
    }

    public String getContractCode() {
        return this.contract.getValue();
    }

    public String getContractId() {
        return this.contract.getValue();
    }

    public String getDirection() {
        return this.bidAsk.getValue();
    }

    public String getExchangeId() {
        return this.exchangeCode.getValue();
    }

    public String getOrderId() {
        return this.orderNo.getValue();
    }

    /**
     * getQuantity and getVolume both return orderVol raw, without the decimal truncation that
     * getOrderVol applies.
     */
    public String getQuantity() {
        return this.orderVol.getValue();
    }

    public String getVolume() {
        return this.orderVol.getValue();
    }

    public void setStatus(String value) {
        this.orderStatus.setValue(value);
    }

    /**
     * Returns exchangeCode, tag 10029, the same value as getExchangeCode and getExchangeId.
     */
    public String getRecordNum() {
        return this.exchangeCode.getValue();
    }

    /**
     * Returns errorMsg, tag 10908, the same value as getErrorMsg.
     */
    public String getReqIdentify() {
        return this.errorMsg.getValue();
    }

    /**
     * Returns tradeVol raw; unlike getTradeVol, it neither maps "" to "0" nor truncates decimals.
     */
    public String getFilledQuantity() {
        return this.tradeVol.getValue();
    }

    /**
     * Together with setHedgeFlag, uses contractMonth, tag 10036, which getContractMonth and
     * setContractMonth also use.
     */
    public String getHedgeFlag() {
        return this.contractMonth.getValue();
    }

    public void setFilledQuantity(String value) {
        this.tradeVol.setValue(value);
    }

    public void setQuantity(String value) {
        this.orderVol.setValue(value);
    }

    public void setExchangeCode(String value) {
        this.exchangeCode.setValue(value);
    }

    public void setContractId(String value) {
        this.contract.setValue(value);
    }

    public void setErrorMessage(String value) {
        this.errorMsg.setValue(value);
    }

    public String getOrderKey() {
        return this.orderNo.getValue();
    }

    public void setHedgeFlag(String value) {
        this.contractMonth.setValue(value);
    }

    public void setOrderKey(String value) {
        this.orderNo.setValue(value);
    }


    public String getSystemNo() {
        return this.sysOrderNo.getValue();
    }

    public void setCancelledQuantity(String value) {
        setCancelQty(value);
    }

    /**
     * A plain field outside the tags list, so it is neither indexed nor parcelled; updateTime is
     * the same.
     */
    private String statusText = "";

    public void setStatusText(String value) {
        this.statusText = value;
    }

    public void setSubmitFlag(String value) {
        // Writes result, tag 10901, the same tag that setResult writes.
        this.result.setValue(value);
    }

    public void setAccountId(String value) {
        this.accountNo.setValue(value);
    }

    public void setCommodityId(String value) {
        this.contract.setValue(value);
    }

    public void setExerciseType(String value) {
        // Writes tag 12109, the same tag as setOptExecType.
        this.optExecType.setValue(value);
    }

    public void setExtraInfo(String value) {
        extraInfo.setValue(value);
    }

    public void setSystemNo(String value) {
        this.sysOrderNo.setValue(value);
    }

    private String updateTime = "";

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getCancelTime() {
        // Tag 10207 has no setter in this class.
        return cancelTime.getValue();
    }
}
