package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixReturnTraderResBean extends FixMessage implements Parcelable {

    /**
     * Unlike FixReturnOrderResBean, no tag gets a value here, so orderSide and validity keep
     * FixTag's initial value until something sets them.
     */
    public FixReturnTraderResBean() {
        super();
        // Clears what the superclass constructor put in the shared list. copy() walks this list by
        // index, so two beans line up only while nothing adds or removes tags after construction.
        tags.clear();
        tags.add(accountNo);
        tags.add(accountName);
        tags.add(serviceName);
        tags.add(requestId);
        tags.add(entrustTime);
        tags.add(orderStatus);
        tags.add(orderPrice);
        tags.add(tradeCount);
        tags.add(orderTotal);
        tags.add(tradeDate);
        tags.add(queryTime);
        tags.add(orderTime);
        tags.add(market);
        tags.add(dealCount);
        tags.add(remainingQty);
        tags.add(priceType);
        tags.add(orderSide);
        tags.add(orderType);
        tags.add(validity);
        tags.add(profitLoss);
        tags.add(settlementAmount);
        tags.add(closingPrice);
        tags.add(fundBalance);
        tags.add(commissionFee);
        tags.add(tax);
        tags.add(seqNo);
        tags.add(positionQty);
        tags.add(transferAmount);
        tags.add(cashBalance);
        tags.add(branchCode);
        tags.add(errorCode);
        tags.add(sessionId);
        tags.add(batchNo);
        tags.add(channelId);
        tags.add(exchangeCode);
        tags.add(settleDate);
        tags.add(settleTime);
        tags.add(contractNo);
        tags.add(dealNo);
        tags.add(pageSize);
        tags.add(pageNo);
        tags.add(dealRemark);
        tags.add(transferFee);
        tags.add(avgPrice);

        // Called after the list is complete; any new tag belongs in the list above this call.
        buildIndex();
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Writes the head and individual tags, then the list and tailer, with avgPrice after the
        // tailer. dealNo is written before contractNo although the list holds them the other way
        // round. FixReturnTraderResBeanCreator must read in exactly this order. rawData is not
        // written.
        out.writeParcelable(this.head, flag);
        out.writeParcelable(accountNo, flag);
        out.writeParcelable(accountName, flag);
        out.writeParcelable(serviceName, flag);
        out.writeParcelable(requestId, flag);
        out.writeParcelable(entrustTime, flag);
        out.writeParcelable(orderStatus, flag);
        out.writeParcelable(orderPrice, flag);
        out.writeParcelable(tradeCount, flag);
        out.writeParcelable(orderTotal, flag);
        out.writeParcelable(tradeDate, flag);
        out.writeParcelable(queryTime, flag);
        out.writeParcelable(orderTime, flag);
        out.writeParcelable(market, flag);
        out.writeParcelable(dealCount, flag);
        out.writeParcelable(remainingQty, flag);
        out.writeParcelable(priceType, flag);
        out.writeParcelable(orderSide, flag);
        out.writeParcelable(orderType, flag);
        out.writeParcelable(validity, flag);
        out.writeParcelable(profitLoss, flag);
        out.writeParcelable(settlementAmount, flag);
        out.writeParcelable(closingPrice, flag);
        out.writeParcelable(fundBalance, flag);
        out.writeParcelable(commissionFee, flag);
        out.writeParcelable(tax, flag);
        out.writeParcelable(seqNo, flag);
        out.writeParcelable(positionQty, flag);
        out.writeParcelable(transferAmount, flag);
        out.writeParcelable(cashBalance, flag);
        out.writeParcelable(branchCode, flag);
        out.writeParcelable(errorCode, flag);
        out.writeParcelable(sessionId, flag);
        out.writeParcelable(batchNo, flag);
        out.writeParcelable(channelId, flag);
        out.writeParcelable(exchangeCode, flag);
        out.writeParcelable(settleDate, flag);
        out.writeParcelable(settleTime, flag);
        out.writeParcelable(dealNo, flag);
        out.writeParcelable(contractNo, flag);
        out.writeParcelable(pageSize, flag);
        out.writeParcelable(pageNo, flag);
        out.writeParcelable(dealRemark, flag);
        out.writeParcelable(transferFee, flag);
        out.writeTypedList(tags);
        out.writeParcelable(this.tailer, flag);
        out.writeParcelable(avgPrice, flag);
    }

    /**
     * Each call builds a fresh FixReturnTraderResBeanCreator and delegates to it.
     */
    public static final Creator<FixReturnTraderResBean> CREATOR = new Creator<FixReturnTraderResBean>() {
        @Override
        public FixReturnTraderResBean createFromParcel(Parcel source) {
            return new FixReturnTraderResBeanCreator().createFromParcel(source);
        }

        @Override
        public FixReturnTraderResBean[] newArray(int size) {
            return new FixReturnTraderResBeanCreator().newArray(size);
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Tag numbers overlap with FixReturnOrderResBean under other fields: 10053 is profitLoss here
     * but remainingQty there, 10471 is settlementAmount here but clientCode there, remainingQty
     * uses 10093 here, and 16626 to 16629 name different fields in each class.
     */
    FixTag accountNo = new FixTag("10901", "String", false);/* 帐号编码*/
    FixTag accountName = new FixTag("10902", "String", false);
    FixTag serviceName = new FixTag("10903", "String", false);/* 服务名称*/
    FixTag requestId = new FixTag("10001", "String", false);/* 请求报文索引ID*/
    FixTag entrustTime = new FixTag("10036", "String", false);/* 委托时间*/
    FixTag orderStatus = new FixTag("10038", "String", false);/* 订单状态*/
    FixTag orderPrice = new FixTag("10039", "String", false);/* 订单价格*/
    FixTag tradeCount = new FixTag("10064", "String", false);  /* 成交总数*/
    FixTag orderTotal = new FixTag("10051", "String", false);/* 委托总数*/
    FixTag tradeDate = new FixTag("10062", "String", false);/* 交易日期*/
    FixTag queryTime = new FixTag("10067", "String", false);/* 系统更新时间*/
    FixTag orderTime = new FixTag("10035", "String", false);/* 交易时间*/
    FixTag market = new FixTag("10030", "String", false);/* 市场代码*/
    FixTag dealCount = new FixTag("10040", "String", false);/* 委托成功总数*/
    FixTag remainingQty = new FixTag("10093", "String", false);/* 剩余数量*/
    FixTag priceType = new FixTag("10012", "String", false);/* 价格类型*/
    FixTag orderSide = new FixTag("10059", "String", false);/* 操作方向*/
    FixTag orderType = new FixTag("10060", "String", false);/* 订单类型*/
    FixTag validity = new FixTag("10061", "String", false);/* 有效期*/
    FixTag profitLoss = new FixTag("10053", "String", false);/* 盈亏*/
    FixTag settlementAmount = new FixTag("10471", "String", false);/* 结算金额*/
    FixTag closingPrice = new FixTag("13712", "String", false);/* 平仓价格*/
    FixTag commissionFee = new FixTag("10065", "String", false);/* 手续费*/
    FixTag tax = new FixTag("12156", "String", false);/* 税费*/
    FixTag seqNo = new FixTag("10025", "String", false); /* 成交序号*/
    FixTag positionQty = new FixTag("12159", "String", false); /* 持仓数量*/
    FixTag transferAmount = new FixTag("10096", "String", false); /* 可转出金额*/
    FixTag cashBalance = new FixTag("10160", "String", false); /* 冻结金额*/
    FixTag avgPrice = new FixTag("16056", "String", false); /* 持仓均价*/

    FixTag fundBalance = new FixTag("10635", "String", false);/* 可用资金*/
    FixTag branchCode = new FixTag("16095", "String", false);/* 分支营业部代码*/
    FixTag errorCode = new FixTag("16626", "String", false);/* 错误代码*/
    FixTag sessionId = new FixTag("16627", "String", false);/* sessionId*/
    FixTag batchNo = new FixTag("16628", "String", false);/* 批次号*/
    FixTag channelId = new FixTag("16629", "String", false);/* 通道ID*/
    FixTag exchangeCode = new FixTag("10068", "String", false);/* 交易所代码*/
    FixTag settleDate = new FixTag("11367", "String", false);/* 交易日期*/
    FixTag settleTime = new FixTag("10074", "String", false);
    FixTag contractNo = new FixTag("16630", "String", false);/* 合同号*/
    FixTag dealNo = new FixTag("16632", "String", false);/* 成交单号*/
    FixTag pageSize = new FixTag("10027", "String", false);/* 页大小*/
    FixTag pageNo = new FixTag("16633", "String", false);/* 页号*/
    FixTag dealRemark = new FixTag("16631", "String", false);/* 成交备注*/
    FixTag transferFee = new FixTag("10070", "String", false);/* 转账手续费*/

    /**
     * Raw message text outside the tag list and the parcel; toOrderResBean passes it on as the
     * order bean's rawText.
     */
    private String rawData;

    /**
     * 订单状态
     */
    public String getOrderStatus() {
        return orderStatus.getValue();
    }

    public String getServiceName() {
        return serviceName.getValue();
    }

    /**
     * 委托时间
     */
    public String getEntrustTime() {
        return entrustTime.getValue();
    }

    public void setEntrustTime(String a_EntrustTime) {
        entrustTime.setValue(a_EntrustTime);
    }

    /**
     * 剩余数量
     */
    public String getRemainingQty() {
        return remainingQty.getValue();
    }

    /**
     * 盈亏
     */
    public String getProfitLoss() {
        return profitLoss.getValue();
    }

    /**
     * 操作方向
     */
    public String getOrderSide() {
        // An empty side reads as "0", and anything else goes through stripTrailingZeros2.
        // getQuantity skips this rule, while getTradeQuantity goes through it.
        String reValue = orderSide.getValue();
        if (!reValue.equals("")) {
            return TradeUtils.stripTrailingZeros2(reValue);
        }
        return "0";
    }

    /**
     * Strips on the way in, so getQuantity sees the stripped form for values set here.
     */
    public void setOrderSide(String a_OrderSide) {
        orderSide.setValue(TradeUtils.stripTrailingZeros2(a_OrderSide));
    }

    /**
     * 订单类型
     */
    public String getOrderType() {
        return orderType.getValue();
    }

    public void setOrderType(String a_OrderType) {
        orderType.setValue(a_OrderType);
    }

    /**
     * 有效期
     */
    public String getValidity() {
        // Returns the tag unprocessed, so an empty validity stays "" rather than "0".
        return validity.getValue();
    }

    /**
     * 交易日期
     */
    public String getTradeDate() {
        return tradeDate.getValue();
    }

    /**
     * 委托成功总数
     */
    public String getDealCount() {
        return dealCount.getValue();
    }

    public void setDealCount(String a_DealCount) {
        dealCount.setValue(a_DealCount);
    }

    /**
     * 价格类型
     */
    public String getPriceType() {
        return priceType.getValue();
    }

    /**
     * Stores the value unchanged, unlike the order bean's setPriceType, which strips trailing
     * zeros.
     */
    public void setPriceType(String a_PriceType) {
        priceType.setValue(a_PriceType);
    }

    /**
     * 委托总数
     */
    public String getOrderTotal() {
        return orderTotal.getValue();
    }

    /**
     * 市场代码
     */
    public String getMarket() {
        return market.getValue();
    }

    /**
     * 交易时间
     */
    public String getOrderTime() {
        return orderTime.getValue();
    }

    /**
     * 订单价格
     */
    public String getOrderPrice() {
        return orderPrice.getValue();
    }

    /**
     * 帐号编码
     */
    public String getAccountNo() {
        return accountNo.getValue();
    }

    public String getBranchCode() {
        return branchCode.getValue();
    }

    public String getFundBalance() {
        return fundBalance.getValue();
    }

    /**
     * 冻结金额
     */
    public String getCashBalance() {
        return cashBalance.getValue();
    }

    /**
     * 可转出金额
     */
    public String getTransferAmount() {
        return transferAmount.getValue();
    }

    /**
     * 持仓数量
     */
    public String getPositionQty() {
        return positionQty.getValue();
    }

    /**
     * 成交序号
     */
    public String getSeqNo() {
        return seqNo.getValue();
    }

    /**
     * 持仓均价
     */
    public String getAvgPrice() {
        return avgPrice.getValue();
    }

    /***
     * 成交数量
     */
    public String getTradeCount() {
        return tradeCount.getValue();
    }

    /**
     * 手续费
     */
    public String getCommissionFee() {
        return commissionFee.getValue();
    }

    /**
     * 税费
     */
    public String getTax() {
        return tax.getValue();
    }

    /**
     * 转账手续费
     */
    public String getTransferFee() {
        return transferFee.getValue();
    }

    public String getContractNo() {
        return contractNo.getValue();
    }

    public String getClosingPrice() {
        return closingPrice.getValue();
    }

    public String getRequestId() {
        return requestId.getValue();
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String a_RawData) {
        rawData = a_RawData;
    }

    public FixReturnOrderResBean toOrderResBean() {
        // Where the two classes differ, fields are paired by tag number rather than by name:
        // profitLoss (10053) lands in the order bean's remainingQty (10053). settlementAmount
        // (10471) fills both extraInfo and clientCode, and orderType fills both dealPrice and
        // orderType. Tags not set here keep the order bean's constructor values.
        FixReturnOrderResBean result = new FixReturnOrderResBean();
        result.setRequestId(requestId.getValue());
        result.setAccountNo(accountNo.getValue());
        result.setServiceName(serviceName.getValue());
        result.setMarket(market.getValue());
        result.setOrderTime(orderTime.getValue());
        result.setEntrustTime(entrustTime.getValue());
        result.setOrderStatus(orderStatus.getValue());
        result.setOrderPrice(orderPrice.getValue());
        result.setDealCount(dealCount.getValue());
        result.setOrderTotal(orderTotal.getValue());
        result.setRemainingQty(profitLoss.getValue());
        // priceType becomes the integer sum of side and validity, e.g. "1" and "2" give "3", which
        // setPriceType then strips. Integer.valueOf throws on "", on decimals such as "1.0" and on
        // null. The empty catch drops that error, and priceType keeps the "0" from the order
        // bean's constructor.
        try {
            result.setPriceType("" + (Integer.valueOf(orderSide.getValue()).intValue() + Integer.valueOf(validity.getValue()).intValue()));
        } catch (Exception e) {
        }
        result.setDealPrice(orderType.getValue());
        // The order bean's setOrderSide and setValidity strip trailing zeros, so those two values
        // can differ in form from this bean's raw tags.
        result.setOrderSide(orderSide.getValue());
        result.setOrderType(orderType.getValue());
        result.setValidity(validity.getValue());
        result.setTradeDate(tradeDate.getValue());
        result.setExtraInfo(settlementAmount.getValue());
        result.setClientCode(settlementAmount.getValue());
        result.setRawText(rawData);
        return result;
    }

    public void setRequestId(String a_RequestId) {
        requestId.setValue(a_RequestId);
    }

    public void setOrderTotal(String a_OrderTotal) {
        orderTotal.setValue(a_OrderTotal);
    }

    public void setRemainingQty(String a_RemainingQty) {
        remainingQty.setValue(a_RemainingQty);
    }

    public void setOrderPrice(String a_OrderPrice) {
        orderPrice.setValue(a_OrderPrice);
    }

    public void setServiceName(String a_ServiceName) {
        serviceName.setValue(a_ServiceName);
    }

    public void setAccountName(String a_AccountName) {
        accountName.setValue(a_AccountName);
    }

    public void setTradeDate(String a_TradeDate) {
        tradeDate.setValue(a_TradeDate);
    }

    public void setTransferAmount(String a_TransferAmount) {
        transferAmount.setValue(a_TransferAmount);
    }

    public void setOrderStatus(String a_OrderStatus) {
        orderStatus.setValue(a_OrderStatus);
    }

    public void setMarket(String a_Market) {
        market.setValue(a_Market);
    }

    public void setOrderTime(String a_OrderTime) {
        orderTime.setValue(a_OrderTime);
    }

    public void setTradeCount(String a_TradeCount) {
        tradeCount.setValue(a_TradeCount);
    }

    public void setAccountNo(String a_AccountNo) {
        accountNo.setValue(a_AccountNo);
    }

    public FixReturnTraderResBean copyBean() {
        // Copies only twelve fields through this bean's getters. getOrderSide turns an empty side
        // into "0", so the copy holds "0" where the source held "". Account, request id, fees,
        // rawData and every other tag stay at the fresh bean's starting values.
        FixReturnTraderResBean reBean = new FixReturnTraderResBean();
        reBean.setMarket(this.getMarket());
        reBean.setOrderTime(this.getOrderTime());
        reBean.setOrderPrice(this.getOrderPrice());
        reBean.setOrderStatus(this.getOrderStatus());
        reBean.setEntrustTime(this.getEntrustTime());
        reBean.setOrderType(this.getOrderType());
        reBean.setPriceType(this.getPriceType());
        reBean.setOrderSide(this.getOrderSide());
        reBean.setTradeCount(this.getTradeCount());
        reBean.setTransferAmount(this.getTransferAmount());
        reBean.setTradeDate(this.getTradeDate());
        reBean.setOrderTotal(this.getOrderTotal());
        return reBean;
    }

    /**
     * getExchangeCode, getExchangeId and getExchangeNo all return the exchangeCode tag.
     */
    public String getExchangeCode() {
        return this.exchangeCode.getValue();
    }

    public String getExchangeId() {
        return this.exchangeCode.getValue();
    }

    public String getExchangeNo() {
        return this.exchangeCode.getValue();
    }

    /**
     * Reads orderPrice here, while the order bean's getPrice reads dealPrice.
     */
    public String getPrice() {
        return this.orderPrice.getValue();
    }

    /**
     * getResultFlag, getSuccessFlag and getSubmitFlag all return the accountNo tag.
     */
    public String getResultFlag() {
        return this.accountNo.getValue();
    }

    public String getSuccessFlag() {
        return this.accountNo.getValue();
    }

    /**
     * getContractId reads orderTime, getDirection reads orderStatus and getExchangeType reads
     * market.
     */
    public String getContractId() {
        return this.orderTime.getValue();
    }

    public String getDirection() {
        return this.orderStatus.getValue();
    }

    public String getExchangeType() {
        return this.market.getValue();
    }

    /**
     * getHedgeFlag reads entrustTime, getOffsetFlag reads orderPrice (as getPrice does), and
     * getOrderNo reads orderTotal.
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
     * Returns orderSide unprocessed, so it gives "" where getTradeQuantity gives "0".
     */
    public String getQuantity() {
        return this.orderSide.getValue();
    }

    /**
     * Reads orderType, the same tag toOrderResBean copies into the order bean's dealPrice.
     */
    public String getTradePrice() {
        return this.orderType.getValue();
    }

    /**
     * getMatchNo, getTradeNo and getTradeId all return the tradeCount tag.
     */
    public String getMatchNo() {
        return this.tradeCount.getValue();
    }

    public String getTradeNo() {
        return this.tradeCount.getValue();
    }

    /**
     * getFee and getCommission both return the commissionFee tag.
     */
    public String getFee() {
        return this.commissionFee.getValue();
    }

    /**
     * Reads the remainingQty tag (10093).
     */
    public String getTradeTime() {
        return this.remainingQty.getValue();
    }

    /**
     * Plain string fields outside the tag list, neither parcelled nor carried by copy(). Each
     * starts as "" and has no setter in this class.
     */
    private String bankAccount = "";

    public String getBankAccount() {
        return bankAccount;
    }

    private String bankOrderNo = "";

    public String getBankOrderNo() {
        return bankOrderNo;
    }

    private String bankStatus = "";

    public String getBankStatus() {
        return bankStatus;
    }

    /**
     * Reads the seqNo tag.
     */
    public String getCloseProfit() {
        return this.seqNo.getValue();
    }

    public String getCommission() {
        return this.commissionFee.getValue();
    }

    private String commodityCode = "";

    public String getCommodityCode() {
        return commodityCode;
    }

    private String commodityId = "";

    public String getCommodityId() {
        return commodityId;
    }

    private String marginUsed = "";

    public String getMarginUsed() {
        return marginUsed;
    }


    public String getSubmitFlag() {
        return this.accountNo.getValue();
    }

    private String submitStatus = "";

    public String getSubmitStatus() {
        return submitStatus;
    }

    /**
     * Reads the tradeDate tag.
     */
    public String getSystemNo() {
        return this.tradeDate.getValue();
    }

    private String tradeAmount = "";

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeId() {
        return this.tradeCount.getValue();
    }

    public String getTradeQuantity() {
        // Goes through getOrderSide, so an empty side comes back as "0".
        return getOrderSide();
    }

    /**
     * 复制成交回报：新对象的各标签与本对象同序，逐一取值
     */
    public FixReturnTraderResBean copy() {
        // Only tag values move; head, tailer, rawData and the plain string fields are not copied.
        // Index i names the same tag in both beans, e.g. index 7 is tradeCount in each.
        FixReturnTraderResBean bean = new FixReturnTraderResBean();
        for (int i = 0; i < tags.size(); i++) {
            bean.tags.get(i).setValue(tags.get(i).getValue());
        }
        return bean;
    }
}
