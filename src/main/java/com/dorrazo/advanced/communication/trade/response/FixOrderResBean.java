package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;

public class FixOrderResBean extends FixMessage implements Parcelable {
    /**
     * Tag 10901 is read by getResult and written by both setResult and setSubmitFlag.
     */
    FixTag result = new FixTag("10901", "String", false);
    FixTag errorCode = new FixTag("10902", "String", false);
    /**
     * Read by getErrorMessage and getErrorText and written by setErrorMessage. Unlike
     * FixOrderInsertResBean, no label replacement happens here.
     */
    FixTag errorMsg = new FixTag("10903", "String", false);
    FixTag clientOrderNo = new FixTag("10908", "String", false);

    FixTag account = new FixTag("10001", "String", false);    // 账号资金号
    /**
     * Tag 10029 is read by getExchangeCode, getExchangeNo and getRecordNum alike. It is separate
     * from exNo (10030) and exchangeId (10471).
     */
    FixTag exchangeCode = new FixTag("10029", "String", false);    // 交易所编号
    FixTag market = new FixTag("11360", "String", false);// 自定义字典
    FixTag exNo = new FixTag("10030", "String", false);    // 交易所
    /**
     * Reached through getContract, getContractCode, getContractId and getContractNo, and written
     * by setContract and setContractId.
     */
    FixTag contract = new FixTag("10035", "String", false);    // 合约编号
    /**
     * Also exposed as getHedgeFlag, getHedgeType and setHedgeFlag, which all use this one tag.
     */
    FixTag contractType = new FixTag("10036", "String", false);    // 合约类型
    FixTag bidAsk = new FixTag("10038", "String", false);    // 买卖方向
    FixTag offsetFlag = new FixTag("10039", "String", false);
    FixTag tradeType = new FixTag("10040", "String", false);
    FixTag orderNo = new FixTag("10051", "String", false);    // 委托编号
    FixTag sysOrderNo = new FixTag("10062", "String", false);
    FixTag orderStatus = new FixTag("10053", "String", false);
    FixTag orderStatusMsg = new FixTag("16030", "String", false);
    FixTag orderVol = new FixTag("10057", "String", false);
    FixTag orderPrice = new FixTag("10058", "String", false);
    FixTag tradeVol = new FixTag("10059", "String", false);
    /**
     * In this bean 10063 is the cancel volume and 10068 is the client number, while
     * FixOrderInsertResBean gives 10068 to its cancel volume. Values therefore cannot be copied
     * between the two beans by tag id.
     */
    FixTag cancelVol = new FixTag("10063", "String", false);
    FixTag unTradeVol = new FixTag("10061", "String", false);
    FixTag orderTime = new FixTag("10208", "String", false);
    FixTag orderDate = new FixTag("11359", "String", false);    //委托日期
    FixTag tradePrice = new FixTag("10060", "String", false);
    FixTag triggerPrice = new FixTag("10331", "String", false);
    FixTag minVol = new FixTag("10064", "String", false);
    FixTag validDate = new FixTag("10222", "String", false);
    FixTag estimateAmount = new FixTag("10070", "String", false);
    FixTag contractName = new FixTag("10052", "String", false);
    FixTag orderSide = new FixTag("10054", "String", false);
    FixTag cancelTime = new FixTag("10207", "String", false);//撤单时间
    FixTag entrustNo = new FixTag("20079", "String", false);
    FixTag orderType = new FixTag("10082", "String", false);//类型
    FixTag exchangeId = new FixTag("10471", "String", false); //交易所
    FixTag strategyId = new FixTag("16095", "String", false); //策略ID
    FixTag clientNo = new FixTag("10068", "String", false);// 委托端编号
    FixTag orderSource = new FixTag("11367", "String", false);//委托来源

    FixTag feeAmount = new FixTag("16628", "String", false);//手续费
    FixTag tradeDate = new FixTag("16629", "String", false);//成交日期
    /**
     * Here 10074 is the trade time, while FixOrderInsertResBean uses it for the cancel time. Risk
     * level likewise uses 16631 here rather than 16626.
     */
    FixTag tradeTime = new FixTag("10074", "String", false);//成交时间
    FixTag riskLevel = new FixTag("16631", "String", false);//风险度
    FixTag extraCode = new FixTag("40051", "String", false);//额外的code

    /**
     * A plain field outside tags, so it travels only through the writeString near the end of
     * writeToParcel.
     */
    String remark;//委托备注
    /**
     * Two condition-order beans ride along with the response. They are written with
     * writeParcelable, which also records a null reference.
     */
    ConditionInsertAddReqTBean conditionInsert;
    ConditionInsertAddReqTBean conditionInsertStop;

    public FixOrderResBean() {
        tags.clear();
        tags.add(result);
        tags.add(errorCode);
        tags.add(errorMsg);
        tags.add(clientOrderNo);//委托编号
        tags.add(account); // 账号资金号
        tags.add(exchangeCode); // 交易所编号
        tags.add(market);
        tags.add(exNo); // 交易所
        tags.add(contract); // 合约编号
        tags.add(contractType); // 合约类型
        tags.add(bidAsk); // 买卖方向
        tags.add(offsetFlag);
        tags.add(tradeType);
        tags.add(orderNo); // 交易所委托号
        tags.add(sysOrderNo);
        tags.add(orderStatus); // 委托状态
        tags.add(orderStatusMsg);//委托状态
        tags.add(orderVol);
        tags.add(orderPrice);
        tags.add(tradeVol);
        tags.add(cancelVol);
        tags.add(unTradeVol);
        tags.add(orderTime);
        tags.add(orderDate);//委托日期
        tags.add(tradePrice);
        tags.add(triggerPrice);
        tags.add(minVol);
        tags.add(validDate);
        tags.add(estimateAmount);
        tags.add(contractName);
        tags.add(orderSide);
        tags.add(cancelTime);
        tags.add(entrustNo);
        tags.add(orderType);
        tags.add(exchangeId);
        tags.add(strategyId);
        tags.add(clientNo); // 委托端编号
        tags.add(orderSource);//委托来源
        tags.add(feeAmount);//手续费
        tags.add(tradeDate);//成交日期
        tags.add(tradeTime);//成交时间
        // extraCode is added before riskLevel, but writeToParcel writes riskLevel before
        // extraCode. The single writes follow their own sequence, so the Creator must follow the
        // write order, not this list order.
        tags.add(extraCode);//额外的code
        tags.add(riskLevel);//风险度
        // The volume tags are seeded after they are added. Because the same objects sit in tags, a
        // response that never fills these fields still reports "0" both through the getters and in
        // the list.
        orderVol.setValue("0");
        tradeVol.setValue("0");
        unTradeVol.setValue("0");
        cancelVol.setValue("0");
        // Runs only after every tag is added and seeded, so it covers the full list.
        buildIndex();
    }

    @Override
    public String toString(){
        // FixTag objects are appended directly, so each value's text comes from FixTag's own
        // toString. Only twenty tags are included, and some labels (eOFlag, iUnTradeVol,
        // cancelqty, mOrderType) differ from the field names.
        StringBuilder sb = new StringBuilder();
        sb.append("result:").append(result);
        sb.append("|errorCode:").append(errorCode);
        sb.append("|exNo:").append(exNo);
        sb.append("|contract:").append(contract);
        sb.append("|contractName:").append(contractName);
        sb.append("|bidAsk:").append(bidAsk);
        sb.append("|eOFlag:").append(offsetFlag);
        sb.append("|orderNo:").append(orderNo);
        sb.append("|orderStatus:").append(orderStatus);
        sb.append("|orderStatusMsg:").append(orderStatusMsg);
        sb.append("|orderVol:").append(orderVol);
        sb.append("|orderPrice:").append(orderPrice);
        sb.append("|tradeVol:").append(tradeVol);
        sb.append("|tradePrice:").append(tradePrice);
        sb.append("|iUnTradeVol:").append(unTradeVol);
        sb.append("|sysOrderNo:").append(sysOrderNo);
        sb.append("|cancelqty:").append(cancelVol);
        sb.append("|cancelTime:").append(cancelTime);
        sb.append("|mOrderType:").append(orderType);
        sb.append("|orderTime:").append(orderTime);
        return sb.toString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a wire contract. It writes the head, then each tag on its own, then
        // the tags list, the tailer, remark, and finally the two condition beans. A Creator that
        // reads them in any other order shifts every later value.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(errorCode, flags);
        dest.writeParcelable(errorMsg, flags);
        dest.writeParcelable(clientOrderNo, flags);
        dest.writeParcelable(account, flags); // 账号资金号
        dest.writeParcelable(exchangeCode, flags); // 交易所编号
        dest.writeParcelable(market, flags);
        dest.writeParcelable(exNo, flags); // 交易所
        dest.writeParcelable(contract, flags); // 合约编号
        dest.writeParcelable(contractType, flags); // 合约类型
        dest.writeParcelable(bidAsk, flags); // 买卖方向
        dest.writeParcelable(offsetFlag, flags);
        dest.writeParcelable(tradeType, flags);
        dest.writeParcelable(orderNo, flags); // 交易所委托号
        dest.writeParcelable(sysOrderNo, flags);
        dest.writeParcelable(orderStatus, flags); // 委托状态
        dest.writeParcelable(orderStatusMsg, flags);//委托状态
        dest.writeParcelable(orderVol, flags);
        dest.writeParcelable(orderPrice, flags);
        dest.writeParcelable(tradeVol, flags);
        dest.writeParcelable(cancelVol, flags);
        dest.writeParcelable(unTradeVol, flags);
        dest.writeParcelable(orderTime, flags);
        dest.writeParcelable(orderDate, flags);//委托日期
        dest.writeParcelable(tradePrice, flags);
        dest.writeParcelable(triggerPrice, flags);
        dest.writeParcelable(minVol, flags);
        dest.writeParcelable(validDate, flags);
        dest.writeParcelable(estimateAmount, flags);
        dest.writeParcelable(contractName, flags);
        dest.writeParcelable(orderSide, flags);
        dest.writeParcelable(cancelTime, flags);
        dest.writeParcelable(entrustNo, flags);
        dest.writeParcelable(orderType, flags);
        dest.writeParcelable(exchangeId, flags);
        //策略ID
        dest.writeParcelable(strategyId, flags);
        dest.writeParcelable(clientNo, flags); // 委托端编号
        dest.writeParcelable(orderSource, flags);//委托来源
        dest.writeParcelable(feeAmount, flags);
        dest.writeParcelable(tradeDate, flags);
        dest.writeParcelable(tradeTime, flags);
        dest.writeParcelable(riskLevel, flags);
        dest.writeParcelable(extraCode, flags);
        // Repeats the same tag objects already written one by one above, so each tag value is
        // present twice.
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
        dest.writeString(remark);
        dest.writeParcelable(conditionInsert, flags);
        dest.writeParcelable(conditionInsertStop, flags);
    }

    /**
     * Android looks up this static field to rebuild the object from a Parcel, using the logic in
     * FixOrderResBeanCreator.
     */
    public static final Parcelable.Creator<FixOrderResBean> CREATOR = new FixOrderResBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTradePrice(String value) {//成交价
        tradePrice.setValue(value);
    }

    /**
     * Normalizes through TradeUtils.stripTrailingZeros2 before storing. setFilledQuantity writes
     * the same tag without that step.
     */
    public void setTradeVol(String value) {//成交数量
        tradeVol.setValue(TradeUtils.stripTrailingZeros2(value));
    }

    public void setAccount(String value) {//资金帐号
        account.setValue(value);
    }

    public String getClientNo() {//委托端编号
        return clientNo.getValue();

    }

    public void setOrderType(String value) {//委托类型
        orderType.setValue(value);
    }

    public String getSysOrderNo() {//系统委托号
        return sysOrderNo.getValue();
    }

    public String getExchangeId() {//交易所
        return exchangeId.getValue();
    }

    public String getTradeVol() {//成交总数
        // An empty value becomes "0", and any other text goes through
        // TradeUtils.stripTrailingZeros2. getDealVolume and getFilledQuantity read the same tag
        // but skip this step, so for an empty tag they return "" where this returns "0".
        String tv = tradeVol.getValue();
        if (!tv.equals("")) {
            tv = TradeUtils.stripTrailingZeros2(tv);
        } else {
            tv = "0";
        }
        return tv;
    }

    public String getUnTradeVol() {//未成交数量
        // Uses the same empty-to-"0" rule and normalization as getTradeVol.
        String tv = unTradeVol.getValue();
        if (!tv.equals("")) {
            tv = TradeUtils.stripTrailingZeros2(tv);
        } else {
            tv = "0";
        }
        return tv;
    }

    public String getTradeTime() {
        return tradeTime.getValue();
    }

    public String getEntrustNo() {
        return entrustNo.getValue();
    }

    public String getOrderType() {
        return orderType.getValue();
    }

    public void setBidAsk(String value) {
        this.bidAsk.setValue(value);
    }

    public void setCancelVol(String value) {//撤单数量
        this.cancelVol.setValue(TradeUtils.stripTrailingZeros2(value));
    }

    /**
     * 买卖类别
     */
    public String getBidAsk() {
        return bidAsk.getValue();
    }

    public void setContract(String value) {
        this.contract.setValue(value);
    }

    public void setOffsetFlag(String value) {
        offsetFlag.setValue(value);
    }

    public void setExNo(String value) {
        exNo.setValue(value);
    }

    /**
     * 开平标志
     */
    public String getOffsetFlag() {
        return offsetFlag.getValue();
    }

    public String getErrorCode() {
        return errorCode.getValue();
    }

    public String getErrorMessage() {
        return errorMsg.getValue();
    }

    public String getExNo() {
        return exNo.getValue();
    }

    public void setOrderSide(String value) {
        orderSide.setValue(value);
    }

    public String getOrderNo() {//委托编号
        return orderNo.getValue();
    }

    public void setOrderVol(String value) {
        orderVol.setValue(TradeUtils.stripTrailingZeros2(value));
    }

    public void setEstimateAmount(String value) {
        estimateAmount.setValue(value);
    }

    public void setClientOrderNo(String value) {
        clientOrderNo.setValue(value);
    }

    public void setResult(String value) {
        result.setValue(value);
    }

    public void setContractType(String value) {
        contractType.setValue(value);
    }

    public void setTradeType(String value) {//成交类型
        tradeType.setValue(value);
    }

    public String getEstimateAmount() {
        return estimateAmount.getValue();
    }

    public String getExchangeCode() {
        return exchangeCode.getValue();//交易所编号
    }

    public String getClientOrderNo() {//委托编号
        return clientOrderNo.getValue();
    }

    public String getResult() {
        return result.getValue();
    }

    public String getContractType() {
        return contractType.getValue();
    }

    public String getExtraCode() {
        return this.extraCode.getValue();
    }

    /**
     * 获得手续费
     */
    public String getFeeAmount() {
        return feeAmount.getValue();
    }

    /**
     * 获得成交日期
     */
    public String getTradeDate() {
        return tradeDate.getValue();
    }

    public void setTradeTime(String value) {
        tradeTime.setValue(value);
    }

    public String getOrderSource() {
        return orderSource.getValue();
    }

    /**
     * 设置策略Id
     */
    public void setStrategyId(String value) {
        this.strategyId.setValue(value);
    }

    public String getCancelVol() {
        // Uses the same pattern for the cancel volume: empty gives "0", anything else is passed
        // through TradeUtils.stripTrailingZeros2.
        String cv = cancelVol.getValue();
        if (!cv.equals("")) {
            cv = TradeUtils.stripTrailingZeros2(cv);
        } else {
            cv = "0";
        }
        return cv;
    }

    public String getStrategyId() {
        return strategyId.getValue();
    }

    public String getContract() {
        return contract.getValue();
    }

    public String getTriggerPrice() {
        return triggerPrice.getValue();
    }

    public void setOrderNo(String value) {
        orderNo.setValue(value);
    }

    public void setOrderPrice(String value) {
        orderPrice.setValue(value);
    }

    public void setOrderStatus(String value) {
        orderStatus.setValue(value);
    }

    public void setOrderStatusMsg(String value) {
        orderStatusMsg.setValue(value);
    }

    /**
     * 获得委托备注
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        remark = value;
    }

    public void setOrderTime(String value) {//委托时间
        orderTime.setValue(value);
    }

    public String getOrderPrice() {
        return orderPrice.getValue();
    }

    public String getOrderStatus() {
        return orderStatus.getValue();
    }
    public String getOrderStatusMsg() {
        return orderStatusMsg.getValue();
    }

    public String getOrderTime() {
        return orderTime.getValue();
    }

    public String getOrderVol() {
        // Normalized order volume with empty mapped to "0". getOrderVolume, getQuantity, getVolume
        // and getOrderQty read the same tag and return the stored text as is.
        String ov = orderVol.getValue();
        if (!ov.equals("")) {
            ov = TradeUtils.stripTrailingZeros2(ov);
        } else {
            ov = "0";
        }
        return ov;
    }

    /**
     * 获得风险度
     */
    public String getRiskLevel() {
        return riskLevel.getValue();
    }

    public void setFeeAmount(String value) {
        feeAmount.setValue(value);
    }

    public void setTradeDate(String value) {
        tradeDate.setValue(value);
    }

    public void setClientNo(String value) {
        clientNo.setValue(value);
    }

    public void setOrderSource(String value) {
        orderSource.setValue(value);
    }

    public void setSysOrderNo(String value) {
        sysOrderNo.setValue(value);
    }

    public String getContractName() {
        return this.contractName.getValue();
    }

    public void setExchangeCode(String value) {
        this.exchangeCode.setValue(value);
    }

    public String getContractCode() {
        return this.contract.getValue();
    }

    public String getContractId() {
        return this.contract.getValue();
    }

    public String getContractNo() {
        return this.contract.getValue();
    }

    public String getDirection() {
        return this.bidAsk.getValue();
    }

    public String getErrorText() {
        return this.errorMsg.getValue();
    }

    public String getExchangeNo() {
        return this.exchangeCode.getValue();
    }

    public String getOrderId() {
        return this.orderNo.getValue();
    }

    public String getOrderVolume() {
        return this.orderVol.getValue();
    }

    public String getPrice() {
        return this.orderPrice.getValue();
    }

    public String getQuantity() {
        return this.orderVol.getValue();
    }

    public String getStatus() {
        return this.orderStatus.getValue();
    }

    public String getVolume() {
        return this.orderVol.getValue();
    }

    public void setErrorMessage(String value) {
        this.errorMsg.setValue(value);
    }

    public void setPrice(String value) {
        this.orderPrice.setValue(value);
    }

    public void setStatus(String value) {
        this.orderStatus.setValue(value);
    }

    public String getRecordNum() {
        return this.exchangeCode.getValue();
    }

    public String getRequestId() {
        return this.clientOrderNo.getValue();
    }

    public String getDealVolume() {
        return this.tradeVol.getValue();
    }

    public String getExchangeType() {
        return this.exNo.getValue();
    }

    public String getFilledQuantity() {
        return this.tradeVol.getValue();
    }

    /**
     * The hedge-flag accessors all read or write contractType (10036), not a separate tag.
     */
    public String getHedgeFlag() {
        return this.contractType.getValue();
    }

    public void setFilledQuantity(String value) {
        this.tradeVol.setValue(value);
    }

    public void setContractId(String value) {
        this.contract.setValue(value);
    }

    /**
     * setOrderVolume and setQuantity store the value as given, while setOrderVol normalizes it
     * first. All three write the same tag, so the last call decides what is stored.
     */
    public void setOrderVolume(String value) {
        this.orderVol.setValue(value);
    }

    public void setQuantity(String value) {
        this.orderVol.setValue(value);
    }

    /**
     * Reads the same tag as getOffsetFlag.
     */
    public String getOpenCloseFlag() {
        return this.offsetFlag.getValue();
    }

    /**
     * Reads the same tag as getOrderNo and getOrderId.
     */
    public String getOrderKey() {
        return this.orderNo.getValue();
    }

    public void setHedgeFlag(String value) {
        this.contractType.setValue(value);
    }

    public String getHedgeType() {
        return this.contractType.getValue();
    }

    public String getOrderQty() {
        return this.orderVol.getValue();
    }

    /**
     * Starts as "" and has only a getter in this class, so it returns "" unless a value is set
     * elsewhere.
     */
    private String positionNo = "";

    public String getPositionNo() {
        return positionNo;
    }

    /**
     * Writes the result tag, the same one that setResult writes.
     */
    public void setSubmitFlag(String value) {
        result.setValue(value);
    }

    /** 合约键（marketId,nameId），同持仓的 contractKey */
    private String contractKey = "";

    public void setContractKey(String value) {
        this.contractKey = value;
    }

    /**
     * The bank, cancel-info, extra-info and settle-date strings are plain fields with setters
     * only. As they are not FixTags, they stay out of tags and are not written by writeToParcel.
     */
    private String bankAccount = "";

    public void setBankAccount(String value) {
        this.bankAccount = value;
    }

    private String bankInfo = "";

    public void setBankInfo(String value) {
        this.bankInfo = value;
    }

    private String bankOrderNo = "";

    public void setBankOrderNo(String value) {
        this.bankOrderNo = value;
    }

    private String bankPrice = "";

    public void setBankPrice(String value) {
        this.bankPrice = value;
    }

    private String bankStatus = "";

    public void setBankStatus(String value) {
        this.bankStatus = value;
    }

    private String cancelInfo = "";

    public void setCancelInfo(String value) {
        this.cancelInfo = value;
    }

    private String extraInfo = "";

    public void setExtraInfo(String value) {
        this.extraInfo = value;
    }

    private String settleDate = "";

    public void setSettleDate(String value) {
        this.settleDate = value;
    }
}
