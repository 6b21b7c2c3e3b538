package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixReturnOrderResBean extends FixMessage implements Parcelable {

    /**
     * Field initializers further down run right after super() returns and before the rest of this
     * body, so every FixTag added below already exists even though it is declared later in the
     * file.
     */
    public FixReturnOrderResBean() {
        super();
        tags.clear();
        tags.add(accountNo);
        tags.add(accountName);
        tags.add(serviceName);
        tags.add(requestId);
        tags.add(entrustTime);
        tags.add(orderStatus);
        tags.add(orderPrice);
        tags.add(orderTotal);
        tags.add(tradeDate);
        tags.add(queryTime);
        tags.add(orderTime);
        tags.add(market);
        tags.add(dealCount);
        tags.add(remainingQty);
        tags.add(withdrawnQty);
        tags.add(priceType);
        tags.add(dealPrice);
        tags.add(remark);
        tags.add(orderSide);
        tags.add(orderType);
        tags.add(validity);
        tags.add(extraInfo);
        tags.add(clientCode);
        tags.add(branchCode);
        tags.add(seqNo);
        tags.add(batchNo);
        tags.add(sessionId);
        tags.add(errorMessage);
        tags.add(exchangeCode);
        tags.add(fundAccount);
        tags.add(settlementDate);
        tags.add(contractNo);
        tags.add(stockCode);
        tags.add(reserveField);

        // Price type, side and validity start as "0", the same value their getters fall back to
        // when the tag is empty, so a fresh bean reads "0" for all three.
        priceType.setValue("0");
        orderSide.setValue("0");
        validity.setValue("0");
        // Called only once the list and its defaults are complete; any new tag belongs in the list
        // above this call.
        buildIndex();
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // A Parcel carries no field names, so FixReturnOrderResBeanCreator must read back head,
        // individual tags, tag list, tailer and rawText in exactly this sequence; one shifted read
        // misaligns every value after it.
        out.writeParcelable(this.head, flag);
        out.writeParcelable(accountNo, flag);
        out.writeParcelable(accountName, flag);
        out.writeParcelable(serviceName, flag);
        out.writeParcelable(requestId, flag);
        out.writeParcelable(entrustTime, flag);
        out.writeParcelable(orderStatus, flag);
        out.writeParcelable(orderPrice, flag);
        out.writeParcelable(orderTotal, flag);
        out.writeParcelable(tradeDate, flag);
        out.writeParcelable(queryTime, flag);
        out.writeParcelable(orderTime, flag);
        out.writeParcelable(market, flag);
        out.writeParcelable(dealCount, flag);
        out.writeParcelable(remainingQty, flag);
        out.writeParcelable(withdrawnQty, flag);
        out.writeParcelable(priceType, flag);
        out.writeParcelable(dealPrice, flag);
        out.writeParcelable(remark, flag);
        out.writeParcelable(extraInfo, flag);
        out.writeParcelable(clientCode, flag);
        out.writeParcelable(branchCode, flag);
        out.writeParcelable(seqNo, flag);
        out.writeParcelable(batchNo, flag);
        out.writeParcelable(sessionId, flag);
        out.writeParcelable(errorMessage, flag);
        out.writeParcelable(exchangeCode, flag);
        out.writeParcelable(fundAccount, flag);
        out.writeParcelable(settlementDate, flag);
        out.writeParcelable(contractNo, flag);
        out.writeParcelable(stockCode, flag);
        out.writeParcelable(reserveField, flag);
        // The list goes out after the individual tags, so the same FixTag objects are written
        // twice, once on their own and once inside the list.
        out.writeTypedList(tags);
        out.writeParcelable(this.tailer, flag);
        // writeString also accepts null, so a bean whose raw text was never set still parcels.
        out.writeString(rawText);
    }

    /**
     * Each call builds a fresh FixReturnOrderResBeanCreator and delegates to it, so all reading
     * logic lives in that class.
     */
    public static final Creator<FixReturnOrderResBean> CREATOR = new Creator<FixReturnOrderResBean>() {
        @Override
        public FixReturnOrderResBean createFromParcel(Parcel source) {
            return new FixReturnOrderResBeanCreator().createFromParcel(source);
        }

        @Override
        public FixReturnOrderResBean[] newArray(int size) {
            return new FixReturnOrderResBeanCreator().newArray(size);
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Each FixTag takes a tag number as a string, the type name "String" and a boolean flag.
     * FixReturnTraderResBean.toOrderResBean fills some fields here from its own fields with the
     * same number: its profitLoss (10053) goes into remainingQty here (10053), and its
     * settlementAmount (10471) goes into clientCode here (10471).
     */
    FixTag accountNo = new FixTag("10901", "String", false);/* 帐号编码*/
    FixTag accountName = new FixTag("10902", "String", false);
    FixTag serviceName = new FixTag("10903", "String", false);/* 服务名称*/
    FixTag requestId = new FixTag("10001", "String", false);/* 请求报文索引ID*/
    FixTag entrustTime = new FixTag("10036", "String", false);/* 委托时间*/
    FixTag orderStatus = new FixTag("10038", "String", false);/* 订单状态*/
    FixTag orderPrice = new FixTag("10039", "String", false);/* 订单价格*/
    FixTag orderTotal = new FixTag("10051", "String", false);/* 委托总数*/
    FixTag tradeDate = new FixTag("10062", "String", false);/* 交易日期*/
    FixTag queryTime = new FixTag("10067", "String", false);/* 系统更新时间*/
    FixTag orderTime = new FixTag("10035", "String", false);/* 交易时间*/
    FixTag market = new FixTag("10030", "String", false);/* 市场代码*/
    FixTag dealCount = new FixTag("10040", "String", false);/* 委托成功总数*/
    FixTag remainingQty = new FixTag("10053", "String", false);/* 剩余数量*/
    FixTag withdrawnQty = new FixTag("16030", "String", false);/* 撤单数量*/
    FixTag priceType = new FixTag("10057", "String", false);/* 价格类型*/
    FixTag dealPrice = new FixTag("10058", "String", false);/* 成交价格*/
    FixTag remark = new FixTag("10208", "String", false);/* 提示信息*/
    /**
     * orderSide and validity are private, unlike the package-visible tags, so other classes reach
     * them only through accessors, which run stripTrailingZeros2 on the value.
     */
    private FixTag orderSide = new FixTag("10059", "String", false);/* 操作方向*/
    FixTag orderType = new FixTag("10060", "String", false);/* 订单类型*/
    private FixTag validity = new FixTag("10061", "String", false);/* 有效期*/
    FixTag extraInfo = new FixTag("10085", "String", false);/* 扩展信息*/
    FixTag clientCode = new FixTag("10471", "String", false);/* 客户代码*/
    FixTag branchCode = new FixTag("16095", "String", false);/* 分支营业部代码*/
    FixTag seqNo = new FixTag("16626", "String", false);
    FixTag batchNo = new FixTag("16627", "String", false);
    FixTag sessionId = new FixTag("16628", "String", false);
    FixTag errorMessage = new FixTag("16629", "String", false);/* 错误信息*/

    FixTag exchangeCode = new FixTag("10068", "String", false);/* 交易所代码*/
    FixTag fundAccount = new FixTag("11367", "String", false);/* 资金账号*/

    FixTag settlementDate = new FixTag("10074", "String", false);/* 展期日*/
    FixTag contractNo = new FixTag("16630", "String", false);/* 合同号*/
    FixTag stockCode = new FixTag("16632", "String", false);/* 证券代码 */
    FixTag reserveField = new FixTag("40051", "String", false);/* 预留字段*/
    /**
     * Raw message text kept outside the tag list; it is sent in the parcel after the tailer and is
     * not part of tags.
     */
    String rawText;

    /* 帐号编码 */
    public String getAccountNo() {
        return accountNo.getValue();
    }

    public void setAccountNo(String a_AccountNo) {
        accountNo.setValue(a_AccountNo);
    }

    public String getRequestId() {
        return requestId.getValue();
    }

    public void setRequestId(String a_RequestId) {
        requestId.setValue(a_RequestId);
    }

    /* 服务名称 */
    public String getServiceName() {
        String name=serviceName.getValue();
        // Only the returned string is changed; the stored tag keeps the server's label, and
        // String.replace swaps every occurrence of the first bracketed label for the second, not
        // just the first one.
        name = name.replace("【示例云服务】","【个人中心】");
        return name;
    }

    public void setServiceName(String a_ServiceName) {
        serviceName.setValue(a_ServiceName);
    }

    /* 市场代码 */
    public String getMarket() {
        return market.getValue();
    }

    public void setMarket(String a_Market) {
        market.setValue(a_Market);
    }

    /* 委托总数 */
    public String getOrderTotal() {
        return orderTotal.getValue();
    }

    public void setOrderTotal(String a_OrderTotal) {
        orderTotal.setValue(a_OrderTotal);
    }

    /* 委托成功总数 */
    public String getDealCount() {
        return dealCount.getValue();
    }

    public void setDealCount(String a_DealCount) {
        dealCount.setValue(a_DealCount);
    }

    /* 交易时间 */
    public String getOrderTime() {
        return orderTime.getValue();
    }

    public void setOrderTime(String a_OrderTime) {
        orderTime.setValue(a_OrderTime);
    }

    /* 剩余数量 */
    public String getRemainingQty() {
        return remainingQty.getValue();
    }

    public void setRemainingQty(String a_RemainingQty) {
        remainingQty.setValue(a_RemainingQty);
    }

    /* 撤单数量 */
    public String getWithdrawnQty() {
        return withdrawnQty.getValue();
    }

    /* 价格类型 */
    public String getPriceType() {
        String reValue = priceType.getValue();
        // An empty tag reads as "0". Any other value goes through stripTrailingZeros2 again even
        // though setPriceType already stripped it, which covers values written by setOrderVolume,
        // since that setter stores priceType raw.
        if (!reValue.equals("")) {
            return TradeUtils.stripTrailingZeros2(reValue);
        }
        return "0";
    }

    public void setPriceType(String a_PriceType) {
        // Strips on the way in, so getOrderVolume, which reads the same tag without processing,
        // sees the stripped form for values set here.
        priceType.setValue(TradeUtils.stripTrailingZeros2(a_PriceType));
    }

    /* 订单价格 */
    public String getOrderPrice() {
        return orderPrice.getValue();
    }

    public void setOrderPrice(String a_OrderPrice) {
        orderPrice.setValue(a_OrderPrice);
    }

    /* 成交价格 */
    public String getDealPrice() {
        return dealPrice.getValue();
    }

    public void setDealPrice(String a_DealPrice) {
        dealPrice.setValue(a_DealPrice);
    }

    /* 委托时间 */
    public String getEntrustTime() {
        return entrustTime.getValue();
    }

    public void setEntrustTime(String a_EntrustTime) {
        entrustTime.setValue(a_EntrustTime);
    }

    /* 操作方向 */
    public String getOrderSide() {
        String reValue = orderSide.getValue();
        // Same empty-to-"0" rule as getPriceType; getFilledQuantity reads this tag without it and
        // returns "" where this method returns "0".
        if (!reValue.equals("")) {
            return TradeUtils.stripTrailingZeros2(reValue);
        }
        return "0";
    }

    public void setOrderSide(String a_OrderSide) {
        orderSide.setValue(TradeUtils.stripTrailingZeros2(a_OrderSide));
    }

    /* 订单类型 */
    public String getOrderType() {
        return orderType.getValue();
    }

    public void setOrderType(String a_OrderType) {
        orderType.setValue(a_OrderType);
    }

    /* 有效期 */
    public void setValidity(String a_Validity) {
        // Validity has no getter in this class; its value leaves only through the tag list.
        validity.setValue(TradeUtils.stripTrailingZeros2(a_Validity));
    }

    /* 交易日期 */
    public String getTradeDate() {
        return tradeDate.getValue();
    }

    public void setTradeDate(String a_TradeDate) {
        tradeDate.setValue(a_TradeDate);
    }

    /* 扩展信息 */
    public void setExtraInfo(String a_ExtraInfo) {
        extraInfo.setValue(a_ExtraInfo);
    }

    /* 客户代码 */
    public String getClientCode() {
        return clientCode.getValue();
    }

    public void setClientCode(String a_ClientCode) {
        clientCode.setValue(a_ClientCode);
    }

    public String getBranchCode() {
        return branchCode.getValue();
    }

    public String getExchangeCode() {
        return exchangeCode.getValue();
    }

    /* 资金账号 */
    public String getFundAccount() {
        return fundAccount.getValue();
    }

    /* 系统更新时间 */
    public String getQueryTime() {
        return queryTime.getValue();
    }

    /* 订单状态 */
    public String getOrderStatus() {
        return orderStatus.getValue();
    }

    public void setOrderStatus(String a_OrderStatus) {
        orderStatus.setValue(a_OrderStatus);
    }

    public String getSessionId() {
        return sessionId.getValue();
    }

    public String getErrorMessage() {
        return errorMessage.getValue();
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public String getReserveField() {
        return reserveField.getValue();
    }

    public String getSettlementDate() {
        return settlementDate.getValue();
    }

    /**
     * Returns the deal price, not orderPrice; FixReturnTraderResBean.getPrice reads its
     * orderPrice, so the two beans answer differently under the same name.
     */
    public String getPrice() {
        return this.dealPrice.getValue();
    }

    /**
     * The getters from here on are alternate names over the tags above: getBidAsk reads
     * orderStatus, getErrorCode reads accountName, and getResultFlag and getSuccessFlag both read
     * accountNo.
     */
    public String getBidAsk() {
        return this.orderStatus.getValue();
    }

    public String getErrorCode() {
        return this.accountName.getValue();
    }

    public String getResultFlag() {
        return this.accountNo.getValue();
    }

    public String getSuccessFlag() {
        return this.accountNo.getValue();
    }

    /**
     * getContractId reads orderTime; getEoFlag and getOffsetFlag both read orderPrice, so
     * setEoFlag also changes what getOffsetFlag and getOrderPrice return.
     */
    public String getContractId() {
        return this.orderTime.getValue();
    }

    public String getEoFlag() {
        return this.orderPrice.getValue();
    }

    /**
     * Returns orderSide unprocessed, without the "0" fallback of getOrderSide.
     */
    public String getFilledQuantity() {
        return this.orderSide.getValue();
    }

    /**
     * getHedgeFlag reads entrustTime; getOrderNo and getLoNo both read orderTotal.
     */
    public String getHedgeFlag() {
        return this.entrustTime.getValue();
    }

    public String getOffsetFlag() {
        return this.orderPrice.getValue();
    }

    public String getOrderNo() {
        return this.orderTotal.getValue();
    }

    /**
     * getOrderVolume and setOrderVolume use the priceType tag; the setter skips the stripping that
     * setPriceType applies.
     */
    public String getOrderVolume() {
        return this.priceType.getValue();
    }

    public void setEoFlag(String value) {
        this.orderPrice.setValue(value);
    }

    public void setOrderVolume(String value) {
        this.priceType.setValue(value);
    }

    /**
     * The bank, order-reference and settle-date strings below are plain fields, not FixTags. Each
     * starts as "", none is in tags or the parcel, and only contractName has a setter.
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

    private String contractName = "";

    public String getContractName() {
        return contractName;
    }

    public String getLoNo() {
        return this.orderTotal.getValue();
    }

    private String orderRef = "";

    public String getOrderRef() {
        return orderRef;
    }

    private String settleDate = "";

    public String getSettleDate() {
        return settleDate;
    }

    public void setContractName(String value) {
        this.contractName = value;
    }
}
