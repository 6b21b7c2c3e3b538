/*
 * Holds one trade-fill response record as a set of FixTag values, lets callers read and write them
 * through named accessors, and packs them into an Android Parcel. The constructor puts every tag
 * field into the inherited tags list and then calls buildIndex. Each accessor reads or writes the
 * same FixTag object that sits in that list, so a value set through a setter is also the value
 * found through the list. Several setter and getter names are aliases that reach one shared tag,
 * and calculateTradeAmount derives the amount tag from the volume and price tags. A few plain
 * String fields sit beside the tags and take no part in the list or the parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import java.math.BigDecimal;

public class FixTraderResBean extends FixMessage implements Parcelable {
    /**
     * The tag fields have no access modifier, so code in the same package can reach these FixTag
     * objects directly as well as through the accessors.
     */
    FixTag result = new FixTag("10901", "String", false);//返回结果标识
    FixTag errorCode = new FixTag("10902", "String",false);//错误代码
    FixTag message = new FixTag("10903", "String", false);//消息内容
    FixTag requestId = new FixTag("10908", "String",false);//请求唯一标识
    FixTag account = new FixTag("10001", "String",false);
    FixTag totalCount = new FixTag("10029", "String",false);//信息总笔数
    FixTag dealType = new FixTag("10330", "String",false);
    FixTag sessionId = new FixTag("11360", "String",false);

    FixTag date = new FixTag("10012", "String",false);//日期
    FixTag exchangeNo = new FixTag("10030", "String",false);//交易所编号
    FixTag contract = new FixTag("10035", "String",false);//合约编号
    FixTag orderPrice = new FixTag("10036", "String",false);
    FixTag bidAsk = new FixTag("10038", "String",false);//买卖方向
    FixTag eofLog = new FixTag("10039", "String",false);
    FixTag szTradeCode = new FixTag("10040", "String",false);//交易编号
    FixTag orderNo = new FixTag("10051", "String",false);
    FixTag sysOrderNo = new FixTag("10062", "String",false);
    FixTag tradeVol = new FixTag("10059", "String",false);//实际成交量
    FixTag fTradePrice = new FixTag("10060", "String",false);// 成交价格
    FixTag szMatchNo = new FixTag("10064", "String",false);//成交编码
    FixTag tradeAmount = new FixTag("20209", "String",false);//成交金额
    FixTag poundage = new FixTag("10065", "String",false);//成交手续费
    FixTag floatGainLoss = new FixTag("10025", "String",false);
    FixTag settleFlag = new FixTag("12159", "String", false);//交收状态
    FixTag tradeFee = new FixTag("10066", "String",false);
    FixTag matchTime = new FixTag("10093", "String",false);
    FixTag clientName = new FixTag("11359", "String",false);//客户姓名
    FixTag clientId = new FixTag("10331", "String",false);//客户代码
    FixTag floatGainLossPer = new FixTag("16056", "String", false);//浮动盈亏比
    FixTag orderStatus = new FixTag("10031", "String",false);
    FixTag contractUnit = new FixTag("10053", "String",false);//合约单位
    FixTag openClose = new FixTag("10057", "String",false);//开平标志
    FixTag settlePrice = new FixTag("10058", "String",false);//结算价格
    FixTag currency = new FixTag("10222", "String", false);//币种
    FixTag contractName = new FixTag("10052", "String",false);//合约名称
    FixTag mOrderType = new FixTag("10082", "String", false);//委托类型
    FixTag listType = new FixTag("10096", "String", false);

    FixTag currentTradeDate = new FixTag("10160", "String", false);

    FixTag operatorId = new FixTag("10635", "String", false);

    FixTag marketName = new FixTag("16095", "String", false);
    FixTag branchNo = new FixTag("16630", "String", false);
    FixTag note = new FixTag("10070", "String", false);

    public FixTraderResBean() {
        // Clearing first drops any entries already in the inherited list, so after the adds below
        // it holds exactly these forty-two fields, each once, in this order.
        tags.clear();
        tags.add(result);
        tags.add(errorCode);
        tags.add(message);
        tags.add(requestId);
        tags.add(account);
        tags.add(totalCount);
        tags.add(dealType);
        tags.add(sessionId);

        tags.add(date);
        tags.add(exchangeNo);
        tags.add(contract);
        tags.add(orderPrice);
        tags.add(bidAsk);
        tags.add(eofLog);
        tags.add(szTradeCode);
        tags.add(orderNo);
        tags.add(sysOrderNo);

        tags.add(tradeVol);
        tags.add(fTradePrice);
        tags.add(szMatchNo);
        tags.add(tradeAmount);
        tags.add(poundage);
        tags.add(floatGainLoss);
        tags.add(settleFlag);
        tags.add(tradeFee);
        tags.add(matchTime);
        tags.add(clientName);
        tags.add(clientId);
        tags.add(orderStatus);
        tags.add(contractUnit);
        tags.add(openClose);
        tags.add(settlePrice);
        tags.add(operatorId);
        tags.add(currency);

        tags.add(contractName);
        tags.add(mOrderType);
        tags.add(listType);
        tags.add(currentTradeDate);

        tags.add(marketName);
        tags.add(branchNo);
        tags.add(note);

        tags.add(floatGainLossPer);

        // The volume starts as "0" rather than empty, so getQuantity and getDealVolume read "0" on
        // a fresh bean and calculateTradeAmount has a number for the volume side.
        tradeVol.setValue("0");

        // buildIndex runs last, after every tag is in the list and the default volume is set, so
        // it works over the complete list.
        buildIndex();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR, so this
     * name must stay as it is.
     */
    public static final Creator<FixTraderResBean> CREATOR = new FixTraderResBeanCreator();
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional: the head comes first, then each tag in this fixed order,
        // and whatever reads the parcel must take them in exactly this sequence. Inserting,
        // removing or moving a line here shifts every later read.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(errorCode, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(requestId, flags);
        dest.writeParcelable(account, flags);
        dest.writeParcelable(totalCount, flags);
        dest.writeParcelable(dealType, flags);
        dest.writeParcelable(sessionId, flags);

        dest.writeParcelable(date, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(contract, flags);
        dest.writeParcelable(orderPrice, flags);
        dest.writeParcelable(bidAsk, flags);
        dest.writeParcelable(eofLog, flags);
        dest.writeParcelable(szTradeCode, flags);

        dest.writeParcelable(orderNo, flags);
        dest.writeParcelable(sysOrderNo, flags);
        dest.writeParcelable(tradeVol, flags);
        dest.writeParcelable(fTradePrice, flags);
        dest.writeParcelable(szMatchNo, flags);
        dest.writeParcelable(tradeAmount, flags);
        dest.writeParcelable(poundage, flags);
        dest.writeParcelable(floatGainLoss, flags);
        dest.writeParcelable(settleFlag, flags);
        dest.writeParcelable(tradeFee, flags);
        dest.writeParcelable(matchTime, flags);
        dest.writeParcelable(clientName, flags);
        dest.writeParcelable(clientId, flags);
        dest.writeParcelable(orderStatus, flags);
        dest.writeParcelable(contractUnit, flags);
        dest.writeParcelable(openClose, flags);
        dest.writeParcelable(settlePrice, flags);
        dest.writeParcelable(operatorId, flags);
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(contractName, flags);
        dest.writeParcelable(mOrderType, flags);
        dest.writeParcelable(listType, flags);
        dest.writeParcelable(currentTradeDate, flags);
        dest.writeParcelable(marketName, flags);
        dest.writeParcelable(branchNo, flags);
        dest.writeParcelable(note, flags);
        dest.writeParcelable(floatGainLossPer, flags);

    }
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // append(Object) goes through String.valueOf, so each tag prints through its own toString
        // and a null tag prints as "null". Only a subset of the tags is shown.
        return new StringBuilder("result:").append(result)
                .append(" |errorCode:").append(errorCode).append(" |date:").append(date)
                .append(" |mCurency:").append(currency)
                .append(" |exhangeNo:").append(exchangeNo)
                .append(" |contractName:").append(contractName)
                .append(" |contract:").append(contract)
                .append(" |bidAsk:").append(bidAsk)
                .append(" |eOFlog:").append(eofLog)
                .append(" |szTradeCode:").append(szTradeCode)
                .append(" |orderNo:").append(orderNo)
                .append(" |tradeVol:").append(tradeVol)
                .append(" |fTradePrice:").append(fTradePrice)
                .append(" |sysOrderNo:").append(sysOrderNo)
                .append(" |szMatchNo:").append(szMatchNo)
                .append(" |pounddage:").append(poundage)
                .append(" |floatGainLoss:").append(floatGainLoss)
                .append(" |tradeFee:").append(tradeFee)
                .append(" |matchTime:").append(matchTime)
                .append(" |mOrderType:").append(mOrderType)
                .append(" |listType:").append(listType)
                .append(" |currentTradeDate:").append(currentTradeDate)
                .append(" |floatGainLossPer:").append(floatGainLossPer)
                .toString();
    }

    public void setMarketName(final String marketName) {
        this.marketName.setValue(marketName);
    }
    public String getMarketName() {
        return marketName.getValue();
    }
    public void setBranchNo(final String branchNo) { this.branchNo.setValue(branchNo); }
    public void setAccount(final String accountNo) {
        this.account.setValue(accountNo);
    }
    public void setContract(final String Contract) {
        this.contract.setValue(Contract);
    }
    public void setOrderPrice(final String orderPrice) {
        this.orderPrice.setValue(orderPrice);
    }
    public void setBidAsk(final String bidAsk) {
        this.bidAsk.setValue(bidAsk);
    }
    public void setEofLog(final String eofLog) { this.eofLog.setValue(eofLog); }
    public void setSzTradeCode(final String dealCount) {
        this.szTradeCode.setValue(dealCount);
    }
    public void setOrderNo(final String orderNo) {
        this.orderNo.setValue(orderNo);
    }
    public void setTradeVol(final String tradeVol) {
        // The incoming volume passes through TradeUtils.stripTrailingZeros2 before it is stored,
        // so the stored text can differ from the argument. setTradeQuantity goes through this same
        // path.
        String s = TradeUtils.stripTrailingZeros2(tradeVol);
        this.tradeVol.setValue(s);
    }
    public void setFTradePrice(final String price) {
        this.fTradePrice.setValue(price);
    }
    public void setSysOrderNo(final String tradeDate) {
        this.sysOrderNo.setValue(tradeDate);
    }
    public void setSzMatchNo(final String tradeCount) {
        this.szMatchNo.setValue(tradeCount);
    }
    public void setTradeAmount(final String tradeAmount) {
        this.tradeAmount.setValue(tradeAmount);
    }
    public void setPoundage(final String poundage) {
        this.poundage.setValue(poundage);
    }
    public void setFloatGainLoss(final String floatGainLoss) {
        this.floatGainLoss.setValue(floatGainLoss);
    }
    public void setFloatGainLossPer(final String floatGainLossPer) {
        this.floatGainLossPer.setValue(floatGainLossPer);
    }
    public void setSettleFlag(final String settleFlag) {
        this.settleFlag.setValue(settleFlag);
    }
    public void setMatchTime(final String matchTime) {
        this.matchTime.setValue(matchTime);
    }
    public void setCurrentTradeDate(final String currentTradeDate) {
        this.currentTradeDate.setValue(currentTradeDate);
    }
    public void setNote(final String note) {
        this.note.setValue(note);
    }
    public void setDate(final String date) {
        this.date.setValue(date);
    }
    public void setExchangeNo(final String exchangeNo) {
        this.exchangeNo.setValue(exchangeNo);
    }
    public void setResult(final String result) {
        this.result.setValue(result);
    }

    // 成交金额 = 成交量 × 成交价格，无法计算时置为 0
    public void calculateTradeAmount() {
        try {
            // If getTradeVol yields "2" and the price is "10.50", the product 21.00 becomes 21
            // after stripTrailingZeros and is stored as "21". With "1" and "100",
            // stripTrailingZeros holds 1E+2, and toPlainString prints it back as "100" rather than
            // in exponent form. An empty or non-numeric price makes the BigDecimal constructor
            // throw, and the catch stores "0".
            setTradeAmount(new BigDecimal(getTradeVol()).multiply(new BigDecimal(getFTradePrice())).stripTrailingZeros().toPlainString());
        } catch (Exception e) {
            setTradeAmount("0");
        }
    }

    public String getAccount() { return account.getValue(); }
    public String getSzTradeCode() {  return szTradeCode.getValue();  }
    public String getSzMatchNo() { return szMatchNo.getValue(); }
    public String getTradeVol() {
        String tradeVol = this.tradeVol.getValue();
        // Only the empty string maps to "0". Any other text goes through
        // TradeUtils.stripTrailingZeros2, while getQuantity and getDealVolume read the same tag
        // without either step.
        if (!tradeVol.equals("")) {
            tradeVol = TradeUtils.stripTrailingZeros2(tradeVol);
            return tradeVol;
        } else {
            return "0";
        }
    }
    public String getOrderNo() {
        return orderNo.getValue();
    }
    public String getFTradePrice() {
        return fTradePrice.getValue();
    }
    public String getBidAsk() {
        return bidAsk.getValue();
    }
    public String getFloatGainLoss() {
        return floatGainLoss.getValue();
    }
    public String getFloatGainLossPer() {
        return floatGainLossPer.getValue();
    }
    public String getSettleFlag() {
        return settleFlag.getValue();
    }
    public String getTradeAmount() {
        return tradeAmount.getValue();
    }
    public String getPoundage() {
        return poundage.getValue();
    }
    public String getSysOrderNo() {
        return sysOrderNo.getValue();
    }
    public String getContract() {
        return contract.getValue();
    }
    public String getExchangeNo() {
        return exchangeNo.getValue();
    }
    public String getResult() {
        return result.getValue();
    }
    public String getDate() {
        return date.getValue();
    }
    public String getOrderPrice() { return orderPrice.getValue(); }
    public String getEofLog() {
        return eofLog.getValue();
    }
    public String getMessage() {
        return message.getValue();
    }
    public String getErrorCode() {
        return errorCode.getValue();
    }
    public String getMatchTime() {
        return matchTime.getValue();
    }
    public String getTotalCount() {
        return totalCount.getValue();
    }
    public String getDealType() {
        return dealType.getValue();
    }
    public String getClientId() {
        return clientId.getValue();
    }
    public String getCurrentTradeDate() {
        return currentTradeDate.getValue();
    }
    public String getNote() {
        return note.getValue();
    }

    public String getRequestId(){
        return requestId.getValue();
    }

    public void setOperatorId(String operatorId){
        this.operatorId.setValue(operatorId);
    }
    public String getOperatorId() {
        return operatorId.getValue();
    }
    /**
     * @return FixReturnTraderResBean
     * @description [ 转换为 FixReturnTraderResBean ]
     */
    public FixReturnTraderResBean toReturnBean() {
        // Builds a fresh FixReturnTraderResBean and fills it one setter at a time from this bean's
        // getters. The pairing of source getter to target setter is fixed line by line here, so
        // changing what a target field receives means editing its line.
        FixReturnTraderResBean bean = new FixReturnTraderResBean();
        bean.setAccountNo(this.getResult());// 返回结果标识
        bean.setAccountName(this.getErrorCode());// 错误代码
        bean.setServiceName(this.getMessage());// 错误消息
        bean.setRequestId(this.getAccount());
        bean.setEntrustTime(this.getOrderPrice());
        bean.setOrderStatus(this.getBidAsk());// 买卖方向
        bean.setOrderPrice(this.getEofLog());
        bean.setTradeCount(this.getSzMatchNo());// 成交编码
        bean.setOrderTotal(this.getOrderNo());
        bean.setTradeDate(this.getSysOrderNo());
        bean.setOrderTime(this.getContract());// 合约编码
        bean.setMarket(this.getExchangeNo());// 交易所编号
        bean.setDealCount(this.getSzTradeCode());// 交易编号
        bean.setRemainingQty(this.getMatchTime());
        bean.setPriceType(this.getDate());// 日期
        // getTradeVol is used instead of the raw tag, so an empty volume reaches the target as
        // "0". Appending "" to the returned String leaves its text unchanged.
        bean.setOrderSide(this.getTradeVol() + "");// 成交量
        bean.setOrderType(this.getFTradePrice());// 成交价格

        return bean;
    }

    /**
     * getContractId, getContractNo and getContract all return the value of the one contract tag.
     */
    public String getContractId() {
        return this.contract.getValue();
    }

    public String getContractNo() {
        return this.contract.getValue();
    }

    /**
     * getDirection and getBidAsk read the same bidAsk tag.
     */
    public String getDirection() {
        return this.bidAsk.getValue();
    }

    /**
     * getOffsetFlag and getEofLog read the same eofLog tag.
     */
    public String getOffsetFlag() {
        return this.eofLog.getValue();
    }

    /**
     * getPrice, getDealPrice and getFTradePrice all return the raw fTradePrice value.
     */
    public String getPrice() {
        return this.fTradePrice.getValue();
    }

    /**
     * Returns the raw tag value, so unlike getTradeVol an empty volume comes back empty and no
     * TradeUtils step runs. getDealVolume behaves the same way.
     */
    public String getQuantity() {
        return this.tradeVol.getValue();
    }

    /**
     * Reads currentTradeDate, the tag that setTradeDate and setCurrentTradeDate both write.
     */
    public String getTradeDate() {
        return this.currentTradeDate.getValue();
    }

    /**
     * setExchangeId, setExchangeCode and setExchangeNo all write the one exchangeNo tag, so
     * whichever runs last decides the value.
     */
    public void setExchangeId(String value) {
        this.exchangeNo.setValue(value);
    }

    public String getDealPrice() {
        return this.fTradePrice.getValue();
    }

    public String getDealVolume() {
        return this.tradeVol.getValue();
    }

    public String getExchangeType() {
        return this.exchangeNo.getValue();
    }

    public String getHedgeFlag() {
        return this.orderPrice.getValue();
    }

    public void setExchangeCode(String value) {
        this.exchangeNo.setValue(value);
    }

    /**
     * Writes the contract tag, the same as setContract.
     */
    public void setContractId(String value) {
        this.contract.setValue(value);
    }

    /**
     * Writes the bidAsk tag, the same as setBidAsk.
     */
    public void setDirection(String value) {
        this.bidAsk.setValue(value);
    }

    public void setHedgeFlag(String value) {
        this.orderPrice.setValue(value);
    }

    /**
     * setTradePrice and setFTradePrice share the fTradePrice tag.
     */
    public void setTradePrice(String value) {
        this.fTradePrice.setValue(value);
    }

    /**
     * Writes szMatchNo, which getTradeId and getSzMatchNo both read back.
     */
    public void setTradeNo(String value) {
        this.szMatchNo.setValue(value);
    }

    /**
     * setFee, setCommission and setPoundage all write the one poundage tag.
     */
    public void setFee(String value) {
        this.poundage.setValue(value);
    }

    /**
     * Writes the matchTime tag, the same as setMatchTime.
     */
    public void setTradeTime(String value) {
        this.matchTime.setValue(value);
    }

    /**
     * commodityId and the other plain String fields below are not FixTag objects, so they are not
     * in tags and writeToParcel does not write them. Each starts as an empty string.
     */
    private String commodityId = "";

    public String getCommodityId() {
        return commodityId;
    }

    private String submitFlag = "";

    public String getSubmitFlag() {
        return submitFlag;
    }

    public String getTradeId() {
        return this.szMatchNo.getValue();
    }

    /**
     * Writes the floatGainLoss tag, so getFloatGainLoss returns the value given here.
     */
    public void setCloseProfit(String value) {
        this.floatGainLoss.setValue(value);
    }

    private String orderType = "";

    /**
     * Stores into the plain orderType field, not the mOrderType tag, so the value stays out of the
     * tags list and out of the parcel.
     */
    public void setOrderType(String value) {
        this.orderType = value;
    }

    private String tradeDate = "";

    /**
     * Writes the currentTradeDate tag, not the plain tradeDate field above, so the value reads
     * back through getTradeDate and getCurrentTradeDate.
     */
    public void setTradeDate(String value) {
        this.currentTradeDate.setValue(value);
    }

    private String bankAccount = "";

    public void setBankAccount(String value) {
        this.bankAccount = value;
    }

    private String bankOrderNo = "";

    public void setBankOrderNo(String value) {
        this.bankOrderNo = value;
    }

    private String bankStatus = "";

    public void setBankStatus(String value) {
        this.bankStatus = value;
    }

    public void setCommission(String value) {
        this.poundage.setValue(value);
    }

    public void setCommodityId(String value) {
        this.commodityId = value;
    }

    private String marginUsed = "";

    public void setMarginUsed(String value) {
        this.marginUsed = value;
    }

    public void setSubmitFlag(String value) {
        this.submitFlag = value;
    }

    private String submitStatus = "";

    public void setSubmitStatus(String value) {
        this.submitStatus = value;
    }

    /**
     * Writes sysOrderNo, the same tag that setSysOrderNo writes and getSysOrderNo reads.
     */
    public void setSystemNo(String value) {
        this.sysOrderNo.setValue(value);
    }

    public void setTradeQuantity(String value) {
        // Delegates to setTradeVol, so the value gets the same TradeUtils processing before it is
        // stored.
        setTradeVol(value);
    }
}
