package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixOrderInsertResBean extends FixMessage implements Parcelable {
    /**
     * Tag 10901 backs getResult, getResultFlag, getSuccessFlag and getSubmitFlag, which all read
     * this same tag.
     */
    FixTag result = new FixTag("10901","String",false);
    FixTag errorCode = new FixTag("10902","String",false);
    FixTag errorMessage = new FixTag("10903","String",false);
    /**
     * Tag 10908 is read by getClientOrderNo, getRequestId and getLocalOrderId alike.
     */
    FixTag clientOrderNo = new FixTag("10908","String",false);
    FixTag account = new FixTag("10001","String",false);

    FixTag contract = new FixTag("10035","String",false);
    FixTag contractType = new FixTag("10036","String",false);
    FixTag bidAsk = new FixTag("10038","String",false);
    FixTag offsetFlag = new FixTag("10039","String",false);
    /**
     * Read by both getOrderNo and getOrderId.
     */
    FixTag orderNo = new FixTag("10051","String",false);//交易所委托号
    FixTag sysOrderNo = new FixTag("10062","String",false);
    FixTag exNo = new FixTag("10030","String",false);//交易所
    FixTag tradeType = new FixTag("10040","String",false);

    /**
     * Read by getOrderVol, which normalizes the text and turns empty into "0", and by getQuantity,
     * which returns the stored text untouched.
     */
    FixTag orderVol = new FixTag("10057","String",false);//委托数量
    FixTag orderPrice = new FixTag("10058","String",false);//委托价格
    FixTag orderTime = new FixTag("10208","String",false);//委托时间

    FixTag tradeTime = new FixTag("10067","String",false);//成交时间

    FixTag entrustNo = new FixTag("20300","String",false);
    FixTag entrustStatus = new FixTag("20301","String",false);
    FixTag orderStatus = new FixTag("10053","String",false);//委托状态
    FixTag orderStatusMsg = new FixTag("16030","String",false);//委托状态信息
    FixTag tradeVol = new FixTag("10059","String",false);//成交数量
    FixTag tradePrice = new FixTag("10060","String",false);//成交价格
    FixTag unTradeVol = new FixTag("10061","String",false);//未成交数量
    FixTag orderType = new FixTag("10082","String",false);//类型
    FixTag orderDate = new FixTag("10085","String",false);//委托日期

    /**
     * exchangeId (10471) and exNo (10030) are separate tags, although both are labelled as the
     * exchange; getExchangeId and getExNo each read only their own tag.
     */
    FixTag exchangeId = new FixTag("10471","String",false); // 交易所
    FixTag strategyId = new FixTag("16095","String",false); //策略ID
    FixTag riskLevel = new FixTag("16626","String",false);//风险度
    FixTag marginAmount = new FixTag("16627","String",false);//开仓保证金

    FixTag feeAmount = new FixTag("16628","String",false);//手续费
    FixTag tradeDate = new FixTag("16629","String",false);//成交日期
    FixTag cancelVol = new FixTag("10068","String",false);//撤单数量
    FixTag orderSource = new FixTag("11367","String",false);//委托来源

    FixTag cancelTime = new FixTag("10074","String",false);//撤单时间
    FixTag openCloseFlag = new FixTag("16630","String",false);//开平标志
    FixTag remark = new FixTag("16632","String",false);//委托备注

    /**
     * A plain string rather than a FixTag, so it stays out of the tags list and crosses the parcel
     * only as the final writeString.
     */
    String extraField;

    public FixOrderInsertResBean() {
        tags.clear();
        tags.add(result);//返回值
        tags.add(errorCode);//错误码
        tags.add(errorMessage);//错误描述
        tags.add(clientOrderNo);//委托编号
        tags.add(account);//资金帐号
        tags.add(contract);//合约代码
        tags.add(contractType);//合约类型
        tags.add(bidAsk);//买卖方向
        tags.add(offsetFlag);//开平标志
        tags.add(orderNo);//交易所委托号
        tags.add(sysOrderNo);//系统委托单号
        tags.add(exNo);//交易所
        tags.add(tradeType);//成交类型

        tags.add(orderVol);//委托数量
        tags.add(orderPrice);//委托价格
        tags.add(orderTime);//委托时间

        tags.add(tradeTime);//成交时间

        tags.add(entrustNo);
        tags.add(entrustStatus);
        tags.add(orderStatus);//委托状态
        tags.add(orderStatusMsg);//委托状态信息
        tags.add(tradeVol);//成交数量
        tags.add(tradePrice);//成交价格
        tags.add(unTradeVol);//未成交数量
        tags.add(orderType);
        tags.add(orderDate);

        tags.add(exchangeId);
        tags.add(strategyId);
        tags.add(riskLevel);
        tags.add(marginAmount);

        tags.add(feeAmount);
        tags.add(tradeDate);
        tags.add(cancelVol);
        tags.add(orderSource);

        tags.add(cancelTime);//撤单时间
        tags.add(openCloseFlag);//开平标志
        tags.add(remark);//备注

        // Called once, after the last add, so it runs over the complete list built above.
        buildIndex();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a wire contract. It writes the head, then each tag on its own in
        // declaration order, then the tags list as a typed list, then the tailer and extraField.
        // The Creator must read in exactly this sequence, or every later value is read into the
        // wrong slot.
        dest.writeParcelable(super.head,flags);
        dest.writeParcelable(result,flags);
        dest.writeParcelable(errorCode,flags);
        dest.writeParcelable(errorMessage,flags);
        dest.writeParcelable(clientOrderNo,flags);
        dest.writeParcelable(account,flags);
        dest.writeParcelable(contract,flags);
        dest.writeParcelable(contractType,flags);
        dest.writeParcelable(bidAsk,flags);
        dest.writeParcelable(offsetFlag,flags);
        dest.writeParcelable(orderNo,flags);
        dest.writeParcelable(sysOrderNo,flags);
        dest.writeParcelable(exNo,flags);
        dest.writeParcelable(tradeType,flags);

        dest.writeParcelable(orderVol,flags);
        dest.writeParcelable(orderPrice,flags);
        dest.writeParcelable(orderTime,flags);

        dest.writeParcelable(tradeTime,flags);

        dest.writeParcelable(entrustNo,flags);
        dest.writeParcelable(entrustStatus,flags);
        dest.writeParcelable(orderStatus,flags);
        dest.writeParcelable(orderStatusMsg,flags);
        dest.writeParcelable(tradeVol,flags);
        dest.writeParcelable(tradePrice,flags);
        dest.writeParcelable(unTradeVol,flags);
        dest.writeParcelable(orderType,flags);
        dest.writeParcelable(orderDate,flags);

        dest.writeParcelable(exchangeId,flags);
        dest.writeParcelable(strategyId,flags);
        dest.writeParcelable(riskLevel,flags);
        dest.writeParcelable(marginAmount,flags);

        dest.writeParcelable(feeAmount,flags);
        dest.writeParcelable(tradeDate,flags);
        dest.writeParcelable(cancelVol,flags);
        dest.writeParcelable(orderSource,flags);

        dest.writeParcelable(cancelTime,flags);
        dest.writeParcelable(openCloseFlag,flags);
        dest.writeParcelable(remark,flags);

        // The typed list holds the same tag objects that were already written one by one above, so
        // each tag value appears twice in the parcel.
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer,flags);
        dest.writeString(extraField);
    }

    /**
     * 获得交易所
     */
    public String getExchangeId() {
        // Like most getters here, this returns the raw tag text with no trimming and no default
        // for an empty value.
        return exchangeId.getValue();
    }

    /**
     * 获得委托日期
     */
    public String getOrderDate() {
        return orderDate.getValue();
    }

    /**
     * 获得撤单时间
     */
    public String getCancelTime() {
        return cancelTime.getValue();
    }

    /**
     * 获得类型
     */
    public String getOrderType() {
        return orderType.getValue();
    }

    /**
     * The setters write into the same FixTag objects that sit in tags, so the new value is what
     * writeToParcel and the typed list carry.
     */
    public void setBidAsk(String value) {
        bidAsk.setValue(value);
    }

    public void setContract(String value) {
        contract.setValue(value);
    }

    /**
     * 买卖类别
     */
    public String getBidAsk() {
        return bidAsk.getValue();
    }

    public void setExNo(String value) {
        exNo.setValue(value);
    }

    public void setExtraField(String value) {
        this.extraField = value;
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
        String error = errorMessage.getValue();
        // Every occurrence of one bracketed label in the message is replaced with another before
        // the text is returned. String.replace returns the text unchanged when the label is
        // absent.
        error = error.replace("【星辰在线】", "【个人中心】");
        return error;
    }

    public String getExNo() {
        return exNo.getValue();
    }

    public String getExtraField() {
        return extraField;
    }

    public String getOrderNo() {
        return orderNo.getValue();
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

    public String getOrderVol() {
        String ov = orderVol.getValue();
        // An empty value becomes "0", so this getter never returns an empty volume. Any other
        // value goes through TradeUtils.stripTrailingZeros2.
        if (!ov.equals("")) {
            ov = TradeUtils.stripTrailingZeros2(ov);
        } else {
            ov = "0";
        }
        return ov;
    }

    /**
     * 获得成交时间
     */
    public String getTradeTime() {
        return tradeTime.getValue();
    }

    public String getClientOrderNo() {
        return clientOrderNo.getValue();
    }

    public String getResult() {
        return result.getValue();
    }

    public String getContractType() {
        return contractType.getValue();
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

    /**
     * 获得撤单数量
     */
    public String getCancelVol() {
        return cancelVol.getValue();
    }

    /**
     * 获得委托来源
     */
    public String getOrderSource() {
        return orderSource.getValue();
    }

    public String getSysOrderNo() {
        return sysOrderNo.getValue();
    }

    public void setOffsetFlag(String value) {
        offsetFlag.setValue(value);
    }

    public String getStrategyId() {
        return strategyId.getValue();
    }

    public String getContract() {
        return contract.getValue();
    }

    public void setOrderPrice(String value) {
        orderPrice.setValue(value);
    }

    public void setOrderVol(String value) {
        // Passes the value through the same helper that getOrderVol uses before storing it.
        orderVol.setValue(TradeUtils.stripTrailingZeros2(value));
    }

    public void setContractType(String value) {
        contractType.setValue(value);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened content holds no file descriptors.
        return 0;
    }
    /**
     * Android finds this static CREATOR field to rebuild the object, and the reading logic lives
     * in FixOrderInsertResBeanCreator.
     */
    public static final Creator<FixOrderInsertResBean> CREATOR = new FixOrderInsertResBeanCreator();

    public String getOrderId() {
        return this.orderNo.getValue();
    }

    /**
     * Unlike getOrderVol, this returns the stored text untouched, so an empty tag comes back as ""
     * rather than "0".
     */
    public String getQuantity() {
        return this.orderVol.getValue();
    }

    public String getResultFlag() {
        return this.result.getValue();
    }

    public String getRequestId() {
        return this.clientOrderNo.getValue();
    }

    public String getSuccessFlag() {
        return this.result.getValue();
    }

    /**
     * setContractCode, setDirection and setPrice write the same tags as setContract, setBidAsk and
     * setOrderPrice.
     */
    public void setContractCode(String value) {
        this.contract.setValue(value);
    }

    public void setDirection(String value) {
        this.bidAsk.setValue(value);
    }

    public void setPrice(String value) {
        this.orderPrice.setValue(value);
    }

    public String getLocalOrderId() {
        return this.clientOrderNo.getValue();
    }

    /**
     * These private strings start as "" so their getters return "" rather than null. They are not
     * FixTags, so they appear neither in tags nor in writeToParcel.
     */
    private String bankAccount = "";

    public String getBankAccount() {
        return bankAccount;
    }

    private String bankInfo = "";

    public String getBankInfo() {
        return bankInfo;
    }

    private String bankOrderNo = "";

    public String getBankOrderNo() {
        return bankOrderNo;
    }

    private String bankPrice = "";

    public String getBankPrice() {
        return bankPrice;
    }

    private String bankStatus = "";

    public String getBankStatus() {
        return bankStatus;
    }

    private String extraInfo = "";

    public String getExtraInfo() {
        return extraInfo;
    }

    private String settleDate = "";

    public String getSettleDate() {
        return settleDate;
    }

    public String getSubmitFlag() {
        return this.result.getValue();
    }
}
