/*
 * Models the account funds response as a set of numbered FixTag fields: the constructor registers
 * every tag in the inherited tags list and builds the index, after which values pass through
 * getters and setters that wrap FixTag.getValue and setValue. Several getters turn empty text into
 * "0", and the derived figures (total equity, margin ratio, day net change, frozen sum) parse
 * these strings as floats and branch on TraderManager.currentTradingCode. Three plain fields,
 * currencyType, frozenSum and tradeDate, are filled lazily and then kept, so the order of setter
 * and getter calls decides what they hold. copy and writeToParcel each carry values over field by
 * field.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.trading.TradeCache;

/**
 * 
 * 总金额响应包
 */
public class FixMoneyResBean extends FixMessage implements Parcelable
{
    /**
     * Each tag field pairs a tag number with a type name; getTypedValue is called here only on
     * tags declared "float". A field declared here is in the tags list only if the constructor
     * adds it.
     */
    FixTag resultFlag = new FixTag("10901", "String", false);;
    FixTag resultCode = new FixTag("10902", "String", false);
    FixTag resultContent = new FixTag("10903", "String", false);
    FixTag requestId = new FixTag("10908", "String", false);
    FixTag clientAccount = new FixTag("10001", "String", false);
    FixTag lastBalance = new FixTag("10014", "String", false);
    FixTag buyFrozen = new FixTag("10015", "String", false);
    FixTag sellFrozen = new FixTag("10016", "String", false);
    FixTag availableFunds = new FixTag("10021", "String", false);
    FixTag dynamicEquity = new FixTag("10022", "String", false);
    FixTag floatingPnl = new FixTag("10024", "float", false);
    FixTag closePnl = new FixTag("10025", "String", false);
    FixTag dayInOutCash = new FixTag("10026", "String", false);
    FixTag totalMargin = new FixTag("10027", "float", false);
    FixTag totalFrozen = new FixTag("10028", "String", false);
    FixTag feeTotal = new FixTag("10065", "String", false);
    FixTag withdrawableCash = new FixTag("10416", "String", false);
    FixTag frozenAmount = new FixTag("11363", "String", false);
    FixTag orderFee = new FixTag("11364", "String", false);
    FixTag currencyCode = new FixTag("10222", "String", false);
    FixTag remainingTrades = new FixTag("1020", "String", false);
    FixTag marketValue = new FixTag("10029", "String", false);
    FixTag successFlag = new FixTag("13469", "String", false);
    FixTag prepayment = new FixTag("10378", "String", false);
    FixTag marketProfit = new FixTag("10380", "String", false);
    FixTag pendingMargin = new FixTag("10017", "String", false);
    FixTag remainingCash = new FixTag("10018", "String", false);
    /**
     * Read by getCashBalance only when the trading code is not "3"; in mode "3" the ctpLimit tag
     * is returned in its place.
     */
    FixTag cashBalance = new FixTag("12104", "String", false);//现金余额
    FixTag paymentAmount = new FixTag("12106", "String", false);//欠款金额
    FixTag cashIn = new FixTag("12107", "String", false);//出入金
    /**
     * getTradableFunds hides this value behind TradeCache.hasOptionPosition, while getMarketEquity
     * returns it raw.
     */
    FixTag tradableFunds = new FixTag("12117", "String", false);//市值权益
    FixTag openFee = new FixTag("10220", "String", false);//开仓费
    FixTag dailyFee = new FixTag("16616", "String", false);//日结手费
    FixTag netPosition = new FixTag("16617", "String", false);//净持仓
    FixTag extraFee = new FixTag("16618", "String", false);//附加费
    FixTag tradingLimit = new FixTag("16619", "String", false);//交易额度
    FixTag secondaryFee = new FixTag("16620", "String", false);//附加费用
    FixTag depositAmount = new FixTag("16621", "String", false);//需存金金额
    FixTag settleMargin = new FixTag("16622", "String", false);//结算保证金
    FixTag accountBalance = new FixTag("16623", "String", false);//客户账户余额
    FixTag priceFee = new FixTag("16624", "String", false);//报价费
    FixTag fundIn = new FixTag("16625", "String", false);//出入金
    FixTag clientNo = new FixTag("20033", "String", false);
    FixTag positionPnl = new FixTag("16133", "String", false);//持仓损益
    FixTag stockValue = new FixTag("16134", "String", false);//股票市值
    FixTag bondBalance = new FixTag("16135", "String", false);//券币余额
    FixTag orderId = new FixTag("16136", "String", false);
    FixTag ctpLimit = new FixTag("16049", "String", false);
    FixTag optionMarketValue = new FixTag("12124", "String", false);//期权市值
    /**
     * With the trading code "3", getAvailableFundsOrMargin and getMarginObject use this tag
     * instead of totalMargin, and getTotalEquity follows through the former.
     */
    FixTag ctpMargin = new FixTag("16065","float",false);// CTP总保证金
    /**
     * In mode "3", getDayNetChange reports this value minus marginLimit rather than dayInOutCash.
     */
    FixTag riskRatio = new FixTag("16064","float",false);// 风险度
    FixTag marginLimit = new FixTag("16078","float",false);// 资金限额
    FixTag extraCode = new FixTag("16095", "String", false);

    /**
     * 可用资金的币种，初始化为空，在第一次使用的时候用可用资金给赋值。
     * */
    String currencyType;

    /**
     * 买入冻结与卖出冻结之和，初始化为空，在第一次获取的时候计算。
     * */
    String frozenSum;

    /**
     * 交易用的时间，初始化为空，在第一次使用的时候用动态权益给赋值。
     * */
    String tradeDate;

    /**
     * Clears the inherited tags list first so it holds only this message's tags, then adds every
     * tag field once; the add order differs slightly from the field order, with ctpMargin,
     * riskRatio and marginLimit ahead of ctpLimit.
     */
    public FixMoneyResBean() {
        tags.clear();
        tags.add(resultFlag);
        tags.add(resultCode);
        tags.add(resultContent);
        tags.add(requestId);
        tags.add(clientAccount);
        tags.add(lastBalance);
        tags.add(buyFrozen);
        tags.add(sellFrozen);
        tags.add(availableFunds);
        tags.add(dynamicEquity);
        tags.add(floatingPnl);
        tags.add(closePnl);
        tags.add(dayInOutCash);
        tags.add(totalMargin);

        tags.add(totalFrozen);
        tags.add(feeTotal);
        tags.add(withdrawableCash);
        tags.add(frozenAmount);
        tags.add(orderFee);
        tags.add(currencyCode);
        tags.add(remainingTrades);
        tags.add(marketValue);
        tags.add(successFlag);
        tags.add(prepayment);
        tags.add(marketProfit);
        tags.add(pendingMargin);
        tags.add(remainingCash);
        tags.add(cashBalance);
        tags.add(paymentAmount);
        tags.add(cashIn);
        tags.add(tradableFunds);
        tags.add(openFee);
        tags.add(dailyFee);
        tags.add(netPosition);
        tags.add(extraFee);
        tags.add(tradingLimit);
        tags.add(secondaryFee);
        tags.add(depositAmount);
        tags.add(settleMargin);
        tags.add(accountBalance);
        tags.add(priceFee);
        tags.add(fundIn);
        tags.add(clientNo);
        tags.add(positionPnl);
        tags.add(stockValue);
        tags.add(bondBalance);
        tags.add(orderId);
        tags.add(ctpMargin);
        tags.add(riskRatio);
        tags.add(marginLimit);
        tags.add(ctpLimit);
        tags.add(optionMarketValue);
        tags.add(extraCode);
        // buildIndex runs only after the last add, so any new tag has to be added above this call.
        buildIndex();
    }

    /**
     * 功能描述: <br>
     * 设置可用资金的币种 <br>
     * 
     * @param currencyType
     */
    public void setCurrencyType(String currencyType) {
        //如果为空，则取可用资金的值
        if(currencyType == null){
            // A null argument falls back to the current availableFunds text: after
            // setAvailableFunds("1000") and then setCurrencyType(null), currencyType is "1000".
            currencyType = availableFunds.getValue();
        }
        this.currencyType = currencyType;
    }

    /**
     * 功能描述: <br>
     * 获取可用资金的币种 <br>
     */
    public String getCurrencyType() {
        // Filled on the first read only; once non-null it no longer follows availableFunds, and
        // setAvailableFunds may already have filled it with the value that call replaced.
        if(this.currencyType == null){
            this.currencyType = availableFunds.getValue();
        }
        return currencyType;
    }

    public String getAvailableFunds() {
        return this.availableFunds.getValue();
    }

    /* 结果标记 */
    public boolean isSuccess() {
        // Only the exact text "0" means failure, so a successFlag of null, "" or "1" all report
        // success; setSuccess writes "1" or "0" to match.
        return !("0".equals(successFlag.getValue()));
    }

    public String getResultFlag() {
        return resultFlag.getValue();
    }

    public String getResultCode() {
        return resultCode.getValue();
    }

    public String getResultContent() {
        return resultContent.getValue();
    }

    public String getRequestId() {
        return requestId.getValue();
    }

    public String getClientAccount() {
        return clientAccount.getValue();
    }

    public String getLastBalance() {
        return lastBalance.getValue();
    }

    public String getBuyFrozen() {
        // TextUtils.isEmpty treats only null and zero-length text as empty, so a blank " " is
        // returned as is; it then fails float parsing in getTotalEquity and getTotalFrozen, which
        // fall back to 0.
        return TextUtils.isEmpty(buyFrozen.getValue()) ? "0" : buyFrozen.getValue();
    }

    public String getSellFrozen() {
        return TextUtils.isEmpty(sellFrozen.getValue()) ? "0" : sellFrozen.getValue();
    }

    public String getDynamicEquity() {
        // Defaults to "0" so getMarginRatio can parse it; getBalance and getEquity read the same
        // tag without this default.
        return TextUtils.isEmpty(dynamicEquity.getValue()) ? "0" : this.dynamicEquity.getValue();
    }
    
    public String getFloatingPnl() {
        return this.floatingPnl.getValue();
    }
    
    /**
     * Returns FixTag's typed form of the value instead of its text; this tag is declared with type
     * "float".
     */
    public Object getFloatingPnlValue(){
    	return this.floatingPnl.getTypedValue();
    }

    public String getClosePnl() {
        return this.closePnl.getValue();
    }

    public String getDayNetChange() {
        // 交易模式为3时，当日出入金用风险度-资金限额
        if("3".equals(TraderManager.currentTradingCode)){
            float riskradio = 0;
            if(getRiskRatio() != null && !getRiskRatio().equals("")){
                riskradio = Float.parseFloat(getRiskRatio());
            }
            float datalimit = 0;
            if(getMarginLimit() != null && !getMarginLimit().equals("")){
                datalimit = Float.parseFloat(getMarginLimit());
            }
            
            return String.valueOf(riskradio - datalimit);
        } else {
            // In every other mode the raw dayInOutCash text is passed through, with "0" for null
            // or empty.
            if(this.dayInOutCash.getValue() != null && !this.dayInOutCash.getValue().equals("")){
                return this.dayInOutCash.getValue();
            }else {
                return "0";
            }
        }
    }

    /**
     * Adds frozenAmount, buy frozen, sell frozen and the mode-dependent margin from
     * getAvailableFundsOrMargin; e.g. "100" + "20" + "30" + "500" gives 650.0. Any exception while
     * parsing, including a null margin, makes the whole result 0 rather than a partial sum.
     */
    public float getTotalEquity(){
        float total = 0;
        try{
            float frozenAmountF = Float.parseFloat(getFrozenAmount());
            float buyFrozenF = Float.parseFloat(getBuyFrozen());
            float sellFrozenF = Float.parseFloat(getSellFrozen());
            // For trading codes "201", "2" and "5" the raw totalFrozen tag replaces the buy/sell
            // pair: with totalFrozen "40" the example above becomes 100 + 40 + 0 + 500 = 640.0,
            // and an empty totalFrozen counts as 0.
            if("201".equals(TraderManager.currentTradingCode)
            	|| "2".equals(TraderManager.currentTradingCode)
            	|| "5".equals(TraderManager.currentTradingCode)) {
                buyFrozenF = getTotalFrozenRaw() != null && !getTotalFrozenRaw().equals("") ? Float.parseFloat(getTotalFrozenRaw()) : 0;
                sellFrozenF = 0;
            }
            
            // The margin text has no "0" default, so an empty or missing margin sends the method
            // into the catch and it returns 0.
            float availableFundsF = Float.parseFloat(getAvailableFundsOrMargin());

            total = frozenAmountF + (buyFrozenF + sellFrozenF) + availableFundsF;
        }catch (Exception e){
            return 0;
        }
        return total;
    }
    
    public String getEquityText(){
        String Equity = "0";
        try{
            // Float concatenation yields text like "650.0"; because getTotalEquity already catches
            // parse errors, a failed parse shows as "0.0", not the initial "0".
            Equity = getTotalEquity() + "";
        }catch (Exception e){

        }
        return Equity;
    }

    // 比例
    public float getMarginRatio() {
        // Computes total equity over dynamic equity as a percentage, e.g. 650 / 1300 * 100 = 50.0;
        // non-numeric dynamic equity lands in the catch and gives 0.
        float ratio = 0;
        try {
            //若动态权益为0,返回0
            float dynamicEquityValue = Float.parseFloat(getDynamicEquity());
            // Checked before dividing, so a zero dynamic equity returns 0 instead of dividing by
            // zero; an empty tag counts as zero through getDynamicEquity's "0" default.
            if (0F == dynamicEquityValue) {
                return 0;
            }
            float equity = getTotalEquity();
            ratio = equity / dynamicEquityValue * 100;
        } catch(Exception e) {
            ratio = 0.0F;
        }
        return ratio;
    }

    /**
     * 获得保证金，交易模式为3时取CTP总保证金，否则取总保证金
     */
    public String getAvailableFundsOrMargin(){
        // Returns the raw tag text, possibly null or empty: ctpMargin in mode "3", otherwise
        // totalMargin.
        if ("3".equals(TraderManager.currentTradingCode)) {
            return ctpMargin.getValue();
        } else {
            return totalMargin.getValue();
        }
    }
    
    /**
     * 获得保证金的对象值，交易模式为3时取CTP总保证金，否则取总保证金
     */
    public Object getMarginObject(){
    	Object margin;
    	// Same mode switch as getAvailableFundsOrMargin, but returns FixTag's typed value; both
    	// tags are declared "float".
    	if ("3".equals(TraderManager.currentTradingCode)) {
    		margin = ctpMargin.getTypedValue();
    	} else {
    		margin = totalMargin.getTypedValue();
    	}
    	return margin;
    }

    /**
     * Raw tag 10028 with no default; getTotalEquity reads it in modes "201", "2" and "5", while
     * getTotalFrozen does not read it.
     */
    public String getTotalFrozenRaw() {
        return totalFrozen.getValue();
    }

    public String getTotalFrozen() {
        // Computed on the first call and cached in frozenSum: "0" for trading codes "201", "2" and
        // "5", otherwise buy plus sell frozen, e.g. "20" and "30" give "50.0". Later changes to
        // buyFrozen, sellFrozen or the trading code do not refresh it; only setFrozenSum or
        // setFrozenMargin replace it.
        if(this.frozenSum == null){
            try{
                if("201".equals(TraderManager.currentTradingCode)
                		|| "2".equals(TraderManager.currentTradingCode)
                		|| "5".equals(TraderManager.currentTradingCode)){
                   return this.frozenSum = "0";
                }else {
                    Float f = 0.0f;
                    f = Float.valueOf(getBuyFrozen()) + Float.valueOf(getSellFrozen());
                    return this.frozenSum = f + "";
                }
            }catch (Exception e){
                // A parse failure is cached as "0" too, so the sum is not retried on later calls.
                return this.frozenSum = "0";
            }
        }else {
            return this.frozenSum;
        }
    }

    /**
     * 功能描述: <br>
     * 设置动态权益 <br>
     * 
     * @param dynamicEquity
     */
    public void setDynamicEquity(String dynamicEquity) {
        // Before the first overwrite the old dynamicEquity value is kept as tradeDate; e.g. with
        // "1300" stored and tradeDate unset, setDynamicEquity("1400") leaves tradeDate "1300".
        // setBalance writes the same tag without this step.
        if(tradeDate == null){
            this.tradeDate = this.dynamicEquity.getValue();
        }
        this.dynamicEquity.setValue(dynamicEquity);
    }

    /**
     * 功能描述: <br>
     * 设置客户编号 <br>
     * 
     * @param clientNo
     */
    public void setClientNo(String clientNo) {
        this.clientNo.setValue(clientNo);
    }

    /**
     * 功能描述: <br>
     * 设置当日出入金 <br>
     * 
     * @param dayInOutCash
     */
    public void setDayInOutCash(String dayInOutCash) {
        this.dayInOutCash.setValue(dayInOutCash);
    }

    /**
     * 功能描述: <br>
     * 设置冻结资金 <br>
     * 
     * @param frozenAmount
     */
    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount.setValue(frozenAmount);
    }

    /**
     * 功能描述: <br>
     * 设置可用资金 <br>
     * 特别说明:若币种为空，先用原来的可用资金给currencyType赋值 <br>
     * 
     * @param availableFunds
     */
    public void setAvailableFunds(String availableFunds) {
        // Same pattern: the value being replaced is saved as currencyType while that is still
        // null. setAvailable writes the same tag without this step.
        if (currencyType == null) {
            currencyType = this.availableFunds.getValue();
        }
        this.availableFunds.setValue(availableFunds);
    }

    public void setLastBalance(String lastBalance) {
        this.lastBalance.setValue(lastBalance);
    }

    public void setBuyFrozen(String buyFrozen) {
        this.buyFrozen.setValue(buyFrozen);
    }

    public void setSellFrozen(String sellFrozen) {
        this.sellFrozen.setValue(sellFrozen);
    }

    /**
     * 功能描述: <br>
     * 设置浮动盈亏 <br>
     * 
     * @param floatingPnl
     */
    public void setFloatingPnl(String floatingPnl) {
        this.floatingPnl.setValue(floatingPnl);
    }

    public void setClosePnl(String closePnl) {
        this.closePnl.setValue(closePnl);
    }

    public void setTotalMargin(String totalMargin) {
        this.totalMargin.setValue(totalMargin);
    }

    public void setTotalFrozen(String totalFrozen) {
        this.totalFrozen.setValue(totalFrozen);
    }

    public String getOrderFee() {
        return this.orderFee.getValue();
    }

    public String getFeeTotal() {
        return this.feeTotal.getValue();
    }

    public String getWithdrawableCash() {
        return this.withdrawableCash.getValue();
    }

    public String getWithdrawableAmount() {
        return this.withdrawableCash.getValue();
    }

    public String getFrozenAmount() {
        // The "0" default lets getTotalEquity parse an absent frozen amount instead of falling
        // into its catch.
        return TextUtils.isEmpty(frozenAmount.getValue()) ? "0" : frozenAmount.getValue();
    }

    public void setFeeTotal(String feeTotal) {
        this.feeTotal.setValue(feeTotal);
    }

    public void setWithdrawableCash(String withdrawableCash) {
        this.withdrawableCash.setValue(withdrawableCash);
    }

    public void setOrderFee(String orderFee) {
        this.orderFee.setValue(orderFee);
    }

    public String getCurrencyCode() {
        return this.currencyCode.getValue();
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode.setValue(currencyCode);
    }

    public String getRemainingTrades() {
        return this.remainingTrades.getValue();
    }

    // 期权市值
    public String getOptionMarketValue() {
        // Returns "0" whenever TradeCache reports no option position, whatever the tag holds; with
        // a position, null or empty becomes "".
        if (!TradeCache.hasOptionPosition()) {
            return "0";
        }
        return TextUtils.isEmpty(optionMarketValue.getValue()) ? "" : optionMarketValue.getValue();
    }

    public void setOptionMarketValue(String optionMarketValue) {
        this.optionMarketValue.setValue(optionMarketValue);
    }

    // 市值权益
    public String getTradableFunds() {
        // Same option-position gate as getOptionMarketValue; getMarketEquity reads this tag
        // without it.
        if (!TradeCache.hasOptionPosition()) {
            return "0";
        }
        return TextUtils.isEmpty(tradableFunds.getValue()) ? "" : tradableFunds.getValue();
    }

    public void setTradableFunds(String tradableFunds) {
        this.tradableFunds.setValue(tradableFunds);
    }

    public String getMarketValue() {
        return this.marketValue.getValue();
    }

    public void setMarketValue(String marketValue) {
        this.marketValue.setValue(marketValue);
    }

    public void setPrepayment(String prepayment) {
        this.prepayment.setValue(prepayment);
    }

    public String getPrepayment() {
        return this.prepayment.getValue();
    }

    public void setMarketProfit(String marketProfit) {
        this.marketProfit.setValue(marketProfit);
    }

    public String getMarketProfit() {
        return this.marketProfit.getValue();
    }

    public void setRemainingCash(String remainingCash) {
        this.remainingCash.setValue(remainingCash);
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag.setValue(resultFlag);
    }

    public void setResultCode(String resultCode) {
        this.resultCode.setValue(resultCode);
    }

    public void setRequestId(String requestId) {
        this.requestId.setValue(requestId);
    }

    public void setClientAccount(String clientAccount) {
        this.clientAccount.setValue(clientAccount);
    }

    public void setPendingMargin(String pendingMargin) {
        this.pendingMargin.setValue(pendingMargin);
    }

    public void setSuccess(boolean success) {
        if (success) {
            successFlag.setValue("1");
        } else {
            successFlag.setValue("0");
        }
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance.setValue(cashBalance);
    }

    /**
     * 权利金，交易模式为3时取ctpLimit的值，否则取现金余额
     */
    public String getCashBalance() {
        // In mode "3" the ctpLimit tag replaces cashBalance; in both branches null or empty comes
        // back as "". getRoyalty returns the same value.
        if ("3".equals(TraderManager.currentTradingCode)) {
            return TextUtils.isEmpty(ctpLimit.getValue()) ? "" : ctpLimit.getValue();
        }
        return TextUtils.isEmpty(cashBalance.getValue()) ? "" : cashBalance.getValue();
    }

    public void setCashInValue(String cashIn) {
        this.cashIn.setValue(cashIn);
    }

    /**
     * 生成拷贝对象
     */
    public FixMoneyResBean copy() {
        // Builds the copy through setters, so the copy's own capture logic runs: setAvailableFunds
        // and setDynamicEquity fill its currencyType and tradeDate first, and setCurrencyType and
        // setTradeDate near the end overwrite them. Tags with no setter call here, such as
        // resultContent and remainingTrades, keep a fresh instance's values, and the plain String
        // and boolean fields at the end of the class are not carried over.
        FixMoneyResBean money = new FixMoneyResBean();
        money.setClientAccount(this.clientAccount.getValue());
        money.setResultFlag(this.resultFlag.getValue());
        money.setResultCode(this.resultCode.getValue());
        money.setMarketValue(this.marketValue.getValue());
        // The flag is rebuilt from isSuccess, so a source successFlag of null or "" arrives in the
        // copy as "1".
        money.setSuccess(this.isSuccess());
        money.setPrepayment(this.prepayment.getValue());
        money.setMarketProfit(this.marketProfit.getValue());
        money.setPendingMargin(this.pendingMargin.getValue());
        money.setRemainingCash(this.remainingCash.getValue());
        money.setRequestId(this.requestId.getValue());
        money.setLastBalance(this.lastBalance.getValue());
        money.setBuyFrozen(this.buyFrozen.getValue());
        money.setSellFrozen(this.sellFrozen.getValue());
        money.setAvailableFunds(this.availableFunds.getValue());
        money.setDynamicEquity(this.dynamicEquity.getValue());
        money.setFeeTotal(this.feeTotal.getValue());
        money.setFrozenAmount(this.frozenAmount.getValue());
        money.setOrderFee(this.orderFee.getValue());
        money.setFloatingPnl(this.floatingPnl.getValue());
        money.setClosePnl(this.closePnl.getValue());
        money.setTotalMargin(this.totalMargin.getValue());
        money.setTotalFrozen(this.totalFrozen.getValue());
        money.setClientNo(this.clientNo.getValue());
        money.setWithdrawableCash(this.withdrawableCash.getValue());
        money.setClosePnl(this.closePnl.getValue());
        // The cached frozen sum is copied as is, so the copy's getTotalFrozen returns the source's
        // cached value; a null here means the copy computes its own on first call.
        money.setFrozenSum(this.frozenSum);
        money.setCurrencyCode(this.currencyCode.getValue());
        money.setCashBalance(this.cashBalance.getValue());
        money.setCtpLimit(this.ctpLimit.getValue());
        money.setPaymentAmount(this.paymentAmount.getValue());//欠款金额
        money.setCashInValue(this.cashIn.getValue());//出入金
        money.setTradableFunds(this.tradableFunds.getValue());
        money.setOptionMarketValue(this.optionMarketValue.getValue());
        money.setDayInOutCash(this.dayInOutCash.getValue());//当日出入金
        money.setOpenFee(this.openFee.getValue());//开仓费
        money.setDailyFee(this.dailyFee.getValue());//日结手费
        money.setNetPosition(this.netPosition.getValue());//净持仓
        money.setExtraFee(this.extraFee.getValue());//附加费
        money.setTradingLimit(this.tradingLimit.getValue());//交易额度
        money.setSecondaryFee(this.secondaryFee.getValue());//附加费用
        money.setDepositAmount(this.depositAmount.getValue());//需存金金额
        money.setSettleMargin(this.settleMargin.getValue());//结算保证金
        money.setAccountBalance(this.accountBalance.getValue());//客户账户余额
        money.setPriceFee(this.priceFee.getValue());//报价费
        money.setFundIn(this.fundIn.getValue());//出入金
        money.setClientNo(this.clientNo.getValue());
        money.setPositionPnl(this.positionPnl.getValue());//持仓损益
        money.setStockValue(this.stockValue.getValue());//股票市值
        money.setBondBalance(this.bondBalance.getValue());//券币余额
        money.setOrderId(this.orderId.getValue());
        money.setCtpMargin(this.ctpMargin.getValue());//CTP总保证金
        money.setRiskRatio(this.riskRatio.getValue());//风险度
        money.setMarginLimit(this.marginLimit.getValue());//资金限额
        // When the source's currencyType is null, setCurrencyType falls back to the availableFunds
        // value copied above, so the copy's field is no longer null.
        money.setCurrencyType(this.currencyType);
        // setTradeDate ends with the given value, so the copy's tradeDate equals the source's,
        // null included.
        money.setTradeDate(this.tradeDate);
        money.setExtraCode(this.extraCode.getValue());
        return money;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount.setValue(paymentAmount);
    }

    public String getOpenFee() {     //开仓费
        return this.openFee.getValue();
    }

    public void setOpenFee(String openFee) {
        this.openFee.setValue(openFee);
    }

    //日结手费
    public void setDailyFee(String dailyFee) {
        this.dailyFee.setValue(dailyFee);
    }

    public void setNetPosition(String netPosition) {
        this.netPosition.setValue(netPosition);
    }

    public void setExtraFee(String extraFee) {
        this.extraFee.setValue(extraFee);
    }

    public void setTradingLimit(String tradingLimit) {
        this.tradingLimit.setValue(tradingLimit);
    }

    public String getSecondaryFee() { //附加费用
        return this.secondaryFee.getValue();
    }

    public void setSecondaryFee(String secondaryFee) {
        this.secondaryFee.setValue(secondaryFee);
    }

    public String getDepositAmount() { //需存金金额
        return this.depositAmount.getValue();
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount.setValue(depositAmount);
    }

    public String getSettleMargin() { //结算保证金
        return this.settleMargin.getValue();
    }

    public void setSettleMargin(String settle_margin) {
        this.settleMargin.setValue(settle_margin);
    }

    public String getAccountBalance() { //客户账户余额
        return this.accountBalance.getValue();
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance.setValue(accountBalance);
    }

    public String getPriceFee() { //报价费
        return this.priceFee.getValue();
    }

    public void setPriceFee(String priceFee) {
        this.priceFee.setValue(priceFee);
    }

    public void setFundIn(String fundIn) {
        this.fundIn.setValue(fundIn);
    }

    public String getClientNo() {
        return this.clientNo.getValue();
    }

    public String getPositionPnl() { //持仓损益
        // Also treats whitespace-only text as empty, e.g. "  " gives "0"; non-blank text is
        // returned untrimmed.
        return TextUtils.isEmpty(this.positionPnl.getValue()) || TextUtils.isEmpty(this.positionPnl.getValue().trim()) ? "0" : this.positionPnl.getValue();
    }

    public void setPositionPnl(String positionPnl) {
        this.positionPnl.setValue(positionPnl);
    }

    public String getStockValue() { //股票市值
        return TextUtils.isEmpty(stockValue.getValue()) || TextUtils.isEmpty(stockValue.getValue().trim()) ? "0" : stockValue.getValue();
    }

    public void setStockValue(String stockValue) {
        this.stockValue.setValue(stockValue);
    }

    public String getBondBalance() { //券币余额
        return TextUtils.isEmpty(bondBalance.getValue()) || TextUtils.isEmpty(bondBalance.getValue().trim()) ? "0" : bondBalance.getValue();
    }

    public void setBondBalance(String bondBalance) {
        this.bondBalance.setValue(bondBalance);
    }

    public String getOrderId() {
        // Same blank-to-"0" rule as getPositionPnl, so a missing order id reads as "0".
        return TextUtils.isEmpty(orderId.getValue()) || TextUtils.isEmpty(orderId.getValue().trim()) ? "0" : orderId.getValue();
    }

    public void setOrderId(String orderId) {
        this.orderId.setValue(orderId);
    }

    public void setCtpLimit(String ctpLimit) {
        this.ctpLimit.setValue(ctpLimit);
    }

    // CTP总保证金
    public String getCtpMargin() {
        return this.ctpMargin.getValue();
    }

    // CTP总保证金
    public void setCtpMargin(String ctpMargin) {
        this.ctpMargin.setValue(ctpMargin);
    }
    
    // 风险度
    public String getRiskRatio() {
        return this.riskRatio.getValue();
    }

    public void setRiskRatio(String riskratio) {
        this.riskRatio.setValue(riskratio);
    }

    // 资金限额
    public String getMarginLimit() {
        return this.marginLimit.getValue();
    }

    public void setMarginLimit(String datalimit) {
        this.marginLimit.setValue(datalimit);
    }

    public String getExtraCode() {
        return this.extraCode.getValue();
    }

    public void setExtraCode(String extraCode) {
        this.extraCode.setValue(extraCode);
    }

    public static final Parcelable.Creator<FixMoneyResBean> CREATOR = new FixMoneyResBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header, then each tag's text in a fixed order, then the three cached fields;
        // Parcel data is read back by position, so any reader must follow exactly this order, and
        // a change here needs the same change there.
        dest.writeParcelable(super.head, flags);
        dest.writeString(resultFlag.getValue());
        dest.writeString(resultCode.getValue());
        dest.writeString(resultContent.getValue());
        dest.writeString(requestId.getValue());
        dest.writeString(clientAccount.getValue());
        dest.writeString(lastBalance.getValue());
        dest.writeString(buyFrozen.getValue());
        dest.writeString(sellFrozen.getValue());
        dest.writeString(availableFunds.getValue());
        dest.writeString(dynamicEquity.getValue());
        dest.writeString(floatingPnl.getValue());
        dest.writeString(closePnl.getValue());
        dest.writeString(dayInOutCash.getValue());
        dest.writeString(totalMargin.getValue());

        dest.writeString(totalFrozen.getValue());
        dest.writeString(feeTotal.getValue());
        dest.writeString(withdrawableCash.getValue());
        dest.writeString(frozenAmount.getValue());
        dest.writeString(orderFee.getValue());
        dest.writeString(currencyCode.getValue());
        dest.writeString(remainingTrades.getValue());
        dest.writeString(marketValue.getValue());
        dest.writeString(successFlag.getValue());
        dest.writeString(prepayment.getValue());
        dest.writeString(marketProfit.getValue());
        dest.writeString(pendingMargin.getValue());
        dest.writeString(remainingCash.getValue());

        dest.writeString(cashBalance.getValue());
        dest.writeString(paymentAmount.getValue());
        dest.writeString(cashIn.getValue());
        dest.writeString(tradableFunds.getValue());
        dest.writeString(optionMarketValue.getValue());

        dest.writeString(openFee.getValue());
        dest.writeString(dailyFee.getValue());// 日结手费
        dest.writeString(netPosition.getValue());
        dest.writeString(extraFee.getValue());
        dest.writeString(tradingLimit.getValue());
        dest.writeString(secondaryFee.getValue());
        dest.writeString(depositAmount.getValue());
        dest.writeString(settleMargin.getValue());
        dest.writeString(accountBalance.getValue());
        dest.writeString(priceFee.getValue());
        dest.writeString(fundIn.getValue());
        dest.writeString(clientNo.getValue());
        dest.writeString(positionPnl.getValue());
        dest.writeString(stockValue.getValue());
        dest.writeString(bondBalance.getValue());
        dest.writeString(orderId.getValue());
        dest.writeString(ctpMargin.getValue());
        dest.writeString(riskRatio.getValue());
        dest.writeString(marginLimit.getValue());

        dest.writeString(ctpLimit.getValue());
        dest.writeString(extraCode.getValue());
        // Parcel.writeString accepts null, so caches not yet filled are written as null.
        dest.writeString(frozenSum);
        dest.writeString(currencyType);
        dest.writeString(tradeDate);
    }

    /**
     * 功能描述: <br>
     * 设置交易用的时间 <br>
     * 
     * @param tradeDate
     */
    public void setTradeDate(String tradeDate) {
        // The argument always ends up in tradeDate, null included; the dynamicEquity value
        // assigned first is replaced by the next line.
        if(this.tradeDate == null){
            this.tradeDate = this.dynamicEquity.getValue();
        }
        this.tradeDate = tradeDate;
    }
    
    /**
     * 功能描述: <br>
     * 获取交易用的时间 <br>
     */
    public String getTradeDate() {
        // If nothing has set tradeDate, the first read takes the current dynamicEquity text and
        // keeps it through later equity changes.
        if(this.tradeDate == null){
            this.tradeDate = this.dynamicEquity.getValue();
        }
        return this.tradeDate;
    }

    /**
     * Overwrites the cache behind getTotalFrozen and getFrozenMargin directly; a null value makes
     * the next getTotalFrozen recompute.
     */
    public void setFrozenSum(String frozenSum){
        this.frozenSum = frozenSum;
    }
    

    /**
     * 获取日志用的信息
     */
    public String toDisplayString() {
        // Builds multi-line log text from the defaulting getters, so an empty buy frozen prints
        // "0"; it reads totalFrozen and totalMargin raw and does not fill any of the three lazy
        // fields. In mode "3", getDayNetChange can throw here on non-numeric risk data.
        StringBuilder sb = AppUtils.newStringBuilder("结果标识:");
        sb.append(getResultFlag());
        sb.append("|结果代码:");
        sb.append(getResultCode());
        sb.append("|结果内容:");
        sb.append(getResultContent());
        sb.append("|请求唯一标识:");
        sb.append(getRequestId());
        sb.append("\n客户账号:");
        sb.append(getClientAccount());
        sb.append("|上日结存:");
        sb.append(getLastBalance());
        sb.append("|买入冻结:");
        sb.append(getBuyFrozen());
        sb.append("\n卖出冻结:");
        sb.append(getSellFrozen());
        sb.append("|可用资金:");
        sb.append(getAvailableFunds());
        sb.append("|动态权益:");
        sb.append(getDynamicEquity());
        sb.append("|浮动盈亏:");
        sb.append(getFloatingPnl());
        sb.append("\n平仓盈亏:");
        sb.append(getClosePnl());
        sb.append("|当日出入金:");
        sb.append(getDayNetChange());
        sb.append("|总保证金:");
        sb.append(this.totalMargin.getValue());
        sb.append("|总冻结:");
        sb.append(getTotalFrozenRaw());
        sb.append("\n手续费:");
        sb.append(getFeeTotal());
        sb.append("|可取资金:");
        sb.append(getWithdrawableCash());
        sb.append("|冻结金额:");
        sb.append(getFrozenAmount());
        sb.append("|挂单手续费:");
        sb.append(getOrderFee());
        sb.append("\n货币代码");
        sb.append(getCurrencyCode());
        sb.append("|剩余交易次数:");
        sb.append(getRemainingTrades());
        sb.append("|CTP总保证金:");
        sb.append(getCtpMargin());
        sb.append("\n期权市值:");
        sb.append(getOptionMarketValue());
        sb.append("|市值权益:");
        sb.append(getTradableFunds());
        sb.append("|权利金");
        sb.append(getCashBalance());
        sb.append("\nCTP权利金");
        sb.append(getCashBalance());
        sb.append("|冻结资金:");
        sb.append(getFrozenAmount());
        return sb.toString();
    }

    /**
     * The getters from here on are alias names over the same tags, and many of them return the raw
     * text without the "0" defaults or mode switches of the main getters.
     */
    public String getAccount() {
        return this.clientAccount.getValue();
    }

    public String getAvailable() {
        return this.availableFunds.getValue();
    }

    public String getAvailableFund() {
        return this.availableFunds.getValue();
    }

    /**
     * Raw dynamicEquity: unlike getDynamicEquity, null or empty is returned as is; getEquity is
     * identical.
     */
    public String getBalance() {
        return this.dynamicEquity.getValue();
    }

    public String getCloseProfit() {
        return this.closePnl.getValue();
    }

    public String getCurrency() {
        return this.currencyCode.getValue();
    }

    public String getCurrencyId() {
        return this.currencyCode.getValue();
    }

    public String getCurrencyNo() {
        return this.currencyCode.getValue();
    }

    public String getDepositWithdraw() {
        return this.dayInOutCash.getValue();
    }

    public String getEquity() {
        return this.dynamicEquity.getValue();
    }

    public String getFee() {
        return this.feeTotal.getValue();
    }

    public String getFetchBalance() {
        return this.withdrawableCash.getValue();
    }

    public String getFetchableBalance() {
        return this.withdrawableCash.getValue();
    }

    public String getFloatProfit() {
        return this.floatingPnl.getValue();
    }

    public String getFloatingProfit() {
        return this.floatingPnl.getValue();
    }

    /**
     * Raw totalFrozen tag, not the cached buy-plus-sell sum that getTotalFrozen and
     * getFrozenMargin return.
     */
    public String getFrozen() {
        return this.totalFrozen.getValue();
    }

    public String getFrozenFunds() {
        return this.totalFrozen.getValue();
    }

    public String getFundAccount() {
        return this.clientAccount.getValue();
    }

    /**
     * Always totalMargin whatever the trading code, unlike getAvailableFundsOrMargin, which
     * switches to ctpMargin in mode "3".
     */
    public String getMargin() {
        return this.totalMargin.getValue();
    }

    /**
     * Raw tag with no TradeCache check, so it can be non-zero where getOptionMarketValue reports
     * "0".
     */
    public String getOptionValue() {
        return this.optionMarketValue.getValue();
    }

    public String getPreBalance() {
        return this.lastBalance.getValue();
    }

    public String getRemainingTimes() {
        return this.remainingTrades.getValue();
    }

    public String getRiskRate() {
        return this.riskRatio.getValue();
    }

    public String getStaticBalance() {
        return this.lastBalance.getValue();
    }

    public String getTodayCashIn() {
        return this.dayInOutCash.getValue();
    }

    public String getWithdrawable() {
        return this.withdrawableCash.getValue();
    }

    /**
     * Writes availableFunds directly, skipping the currencyType capture that setAvailableFunds
     * performs.
     */
    public void setAvailable(String value) {
        this.availableFunds.setValue(value);
    }

    /**
     * Writes dynamicEquity directly, skipping the tradeDate capture that setDynamicEquity
     * performs.
     */
    public void setBalance(String value) {
        this.dynamicEquity.setValue(value);
    }

    public void setCurrency(String value) {
        this.currencyCode.setValue(value);
    }

    public void setFee(String value) {
        this.feeTotal.setValue(value);
    }

    public void setFloatingProfit(String value) {
        this.floatingPnl.setValue(value);
    }

    public void setFrozenFunds(String value) {
        this.totalFrozen.setValue(value);
    }

    public void setMargin(String value) {
        this.totalMargin.setValue(value);
    }

    public void setTodayCashIn(String value) {
        this.dayInOutCash.setValue(value);
    }

    public void setCloseProfit(String value) {
        this.closePnl.setValue(value);
    }

    public void setDepositWithdraw(String value) {
        this.dayInOutCash.setValue(value);
    }

    public void setFloatProfit(String value) {
        this.floatingPnl.setValue(value);
    }

    public void setFrozen(String value) {
        this.totalFrozen.setValue(value);
    }

    public void setPreBalance(String value) {
        this.lastBalance.setValue(value);
    }

    public String getBaseAvailable() {
        return this.availableFunds.getValue();
    }

    private String cashType = "";

    public String getCashType() {
        return cashType;
    }

    /**
     * The fund type a fund line is (10380, 期货资金 or 港股资金), as the HKEX transfer lists it.
     */
    public String getCurrencyLabel() {
        return getMarketProfit();
    }

    private String currencyName = "";

    public String getCurrencyName() {
        return currencyName;
    }

    private String exchangeId = "";

    public String getExchangeId() {
        return exchangeId;
    }

    /**
     * Plain fields such as this one are not FixTags: they are not in tags, not written by
     * writeToParcel and not carried over by copy.
     */
    private String extraAmount = "";

    public String getExtraAmount() {
        return extraAmount;
    }

    private String frozenFee = "";

    public String getFrozenFee() {
        return frozenFee;
    }

    /**
     * Returns the cached sum from getTotalFrozen, so the first call fills frozenSum;
     * setFrozenMargin writes the same cache.
     */
    public String getFrozenMargin() {
        return getTotalFrozen();
    }

    private String frozenPart = "";

    public String getFrozenPart() {
        return frozenPart;
    }

    private String frozenPremium = "";

    public String getFrozenPremium() {
        return frozenPremium;
    }

    /**
     * Raw tradableFunds without the option-position gate of getTradableFunds; setMarketEquity
     * writes the same tag.
     */
    public String getMarketEquity() {
        return this.tradableFunds.getValue();
    }

    private String mortgageAvailable = "";

    public String getMortgageAvailable() {
        return mortgageAvailable;
    }

    private String mortgageIn = "";

    public String getMortgageIn() {
        return mortgageIn;
    }

    private String mortgageOut = "";

    public String getMortgageOut() {
        return mortgageOut;
    }

    private String mortgageableFund = "";

    public String getMortgageableFund() {
        return mortgageableFund;
    }

    /**
     * Follows getCashBalance, so in mode "3" this is the ctpLimit value.
     */
    public String getRoyalty() {
        return getCashBalance();
    }

    private String totalAssets = "";

    public String getTotalAssets() {
        return totalAssets;
    }

    private boolean baseCurrency;

    public boolean isBaseCurrency() {
        return baseCurrency;
    }

    private boolean convertible;

    public boolean isConvertible() {
        return convertible;
    }

    /**
     * The sum of the fund lines (13469 not "0"), the frame the fund thread moves to the front.
     */
    public boolean isPrimary() {
        return isSuccess();
    }

    private boolean successAcc;

    public boolean isSuccessAcc() {
        return successAcc;
    }

    public void setExtraAmount(String value) {
        this.extraAmount = value;
    }

    public void setFrozenFee(String value) {
        this.frozenFee = value;
    }

    public void setMarketEquity(String value) {
        this.tradableFunds.setValue(value);
    }

    /**
     * Writes the closePnl tag (10025), so getClosePnl and getCloseProfit return the value;
     * getPositionPnl reads tag 16133 and is unaffected.
     */
    public void setPositionProfit(String value) {
        this.closePnl.setValue(value);
    }

    public void setTotalAssets(String value) {
        this.totalAssets = value;
    }

    /**
     * Replaces the frozenSum cache, so getTotalFrozen and getFrozenMargin return this value until
     * it is set again; passing null makes the next read recompute.
     */
    public void setFrozenMargin(String value) {
        setFrozenSum(value);
    }
}
