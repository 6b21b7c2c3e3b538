/*
 * Holds one detailed position record from a trade query response as FixTag slots keyed by tag
 * number, plus a hold type and three extra strings. The constructor swaps the inherited tag list
 * for this class's tags and indexes them, and getters read the slots back. Most getters return
 * values as received, but the quantity getters format through TradeUtils and turn empty into "0".
 * toPositionResBean and the two PositionCalculateBean builders copy the values into other beans,
 * and writeToParcel flattens everything for Android Parcel transport.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 查询持仓明细
 *
 */
public class FixPositionDetailResBean extends FixMessage implements Parcelable {

    /**
     * Each FixTag is built from a tag number, a type name and a flag, and every tag in this class
     * uses "String" and false. Every tag declared here is also added in the constructor and
     * written in writeToParcel, so a new tag needs both.
     */
    FixTag sequenceNo = new FixTag("10901" , "String" , false);// 序号
    FixTag orderNo = new FixTag("10902" , "String" , false);
    FixTag settleNo = new FixTag("10903","String",false);//结算编号
    FixTag accountCode = new FixTag("10908","String",false);// 账号
    FixTag memberCode = new FixTag("10001" , "String" , false);// 会员编号
    FixTag productCode = new FixTag("10029" , "String" , false);// 品种代码
    FixTag productName = new FixTag("11360" , "String" , false);// 品种名称
    FixTag exchangeNo = new FixTag("10030" , "String" , false);// 交易所代码
    FixTag contract = new FixTag("10035" , "String" , false);// 合约代码
    FixTag sHFlag = new FixTag("10036" , "String" , false);// 投保标记
    FixTag bidAsk = new FixTag("10038" , "String" , false);// 买卖方向
    FixTag opiqty = new FixTag("10087","String",false);//持仓数量
    FixTag holdPrice = new FixTag("10089","String",false);//持仓价格
    FixTag interestAp = new FixTag("10086" ,"String",false);//手续费率
    FixTag lastPrice = new FixTag("10041","String",false);//最新价
    FixTag yesSettle = new FixTag("10043","String",false);//昨结算价
    FixTag transactionNum = new FixTag("10064","String",false);//成交编号
    FixTag transactionType = new FixTag("10096","String",false);//成交类型
    FixTag currentTradeDate = new FixTag("10160","String",false);//当前交易日期
    FixTag openDate = new FixTag("10383","String",false);//开仓日期
    FixTag handBalance = new FixTag("10220","String",false);//手续费
    FixTag exchangeBalance = new FixTag("10221","String",false);//保证金
    FixTag openPrice = new FixTag("16073","String",false);//开仓价
    FixTag combContract = new FixTag("16074","String",false);//组合合同号
    FixTag closeVol = new FixTag("16041","String",false);//平仓数量
    FixTag settleAmount = new FixTag("16095","String",false);//结算金额
    FixTag marginRate = new FixTag("16630","String",false);//保证金率
     FixTag clientId = new FixTag("10024", "String", false);
    FixTag queryType = new FixTag("10330", "String", false);//查询类型

    /**
     * Not a tag. It travels as a plain int in writeToParcel and reaches the calculate bean only
     * through toPositionCalculate. It stays 0 until setHoldType is called.
     */
    int holdType = 0;

    //实现Parcelable 接口
	public static final Creator<FixPositionDetailResBean> CREATOR = new FixPositionDetailResBeanCreator();

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the header, then each tag field one by one, then holdType, then the whole tags
         * list, and the trailer last. avgPrice, openCost and openQty are not written, so they are
         * not part of the parcel. Any added, removed or reordered write changes the layout the
         * reader has to follow.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(this.head, flags);
            out.writeParcelable(sequenceNo, flags);
            out.writeParcelable(this.orderNo, flags);
            out.writeParcelable(settleNo,flags);
            out.writeParcelable(accountCode,flags);
            out.writeParcelable(memberCode,flags);
            out.writeParcelable(productCode,flags);
            out.writeParcelable(productName,flags);
            out.writeParcelable(exchangeNo,flags);
            out.writeParcelable(contract,flags);
            out.writeParcelable(sHFlag,flags);
            out.writeParcelable(bidAsk,flags);
            out.writeParcelable(opiqty,flags);
            out.writeParcelable(holdPrice,flags);
            out.writeParcelable(interestAp,flags);
            out.writeParcelable(lastPrice,flags);
            out.writeParcelable(yesSettle,flags);
            out.writeParcelable(transactionNum,flags);
            out.writeParcelable(transactionType,flags);
            out.writeParcelable(currentTradeDate,flags);
            out.writeParcelable(openDate,flags);
            out.writeParcelable(handBalance,flags);
            out.writeParcelable(exchangeBalance,flags);
            out.writeParcelable(openPrice,flags);
            out.writeParcelable(combContract,flags);
            out.writeParcelable(closeVol,flags);
            out.writeParcelable(settleAmount,flags);
            out.writeParcelable(marginRate,flags);
            out.writeParcelable(clientId, flags);
            out.writeParcelable(queryType, flags);
            out.writeInt(holdType);
            out.writeTypedList(tags);
            out.writeParcelable(this.tailer, flags);
        }

    /**
     * super() builds the base message first, and its tags list is then cleared so that only this
     * class's tags remain, in the order added here. buildIndex is called after the last add, so it
     * sees the complete list.
     */
    public FixPositionDetailResBean() {
        super();
        tags.clear();
        tags.add(sequenceNo);
        tags.add(orderNo);
        tags.add(settleNo);
        tags.add(accountCode);
        tags.add(memberCode);
        tags.add(productCode);
        tags.add(productName);
        tags.add(exchangeNo);
        tags.add(contract);
        tags.add(sHFlag);
        tags.add(bidAsk);
        tags.add(opiqty);
        tags.add(holdPrice);
        tags.add(interestAp);
        tags.add(lastPrice);
        tags.add(yesSettle);
        tags.add(transactionNum);
        tags.add(transactionType);
        tags.add(currentTradeDate);
        tags.add(openDate);
        tags.add(handBalance);
        tags.add(exchangeBalance);
        tags.add(openPrice);
        tags.add(combContract);
        tags.add(closeVol);
        tags.add(settleAmount);
        tags.add(marginRate);
        tags.add(clientId);
        tags.add(queryType);
        buildIndex();
    }

    public String getQueryType() { return queryType.getValue();}

    @Override
    public String toString() {
        // Builds "name,value" pairs joined by "|", such as
        // "ExhangeNo,X|Contract,C1|...|queryType,Q", with no trailing pipe. Quantities go through
        // getOpiqty and getCloseVol, so empty ones print as "0"; the other fields print raw.
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder().append("ExhangeNo,").append(getExchangeNo()).append("|").toString());
        sb.append("Contract,"+getContract()+"|");
        sb.append("bidAsk,"+getBidAsk()+"|");
        sb.append("sHFlag,"+getSHFlag()+"|");
        sb.append("opiqty,"+getOpiqty()+"|");
        sb.append("Interestap,"+getInterestAp()+"|");
        sb.append("yesSettle,"+getYesSettle()+"|");
        sb.append("transactionNum,"+getTransactionNum()+"|");
        sb.append("transactionType,"+getTransactionType()+"|");
        sb.append("currentTradeDate,"+getCurrentTradeDate()+"|");
        sb.append("openDate,"+getOpenDate()+"|");
        sb.append("handBalance,"+getHandBalance()+"|");
        sb.append("exchangeBalance,"+getExchangeBalance()+"|");
        sb.append("openPrice,"+getOpenPrice()+"|");
        sb.append("combContract,"+getCombContract()+"|");
        sb.append("closeVol,"+getCloseVol()+"|");
        sb.append("queryType,"+getQueryType());
        return sb.toString();
    }

    public String getCurrentTradeDate() {
        return this.currentTradeDate.getValue();
    }

    public String getExchangeNo() {
        return this.exchangeNo.getValue();
    }

    /**
     * Maps one detail row onto a position bean. The single opiqty value fills all four quantity
     * slots (total, free, today, today free), and the FixPositionResBean setters run each through
     * formatQuantity. transactionNum is stored as tradeDate, which getPositionNo on the result
     * returns. openDate fills both openDate and positionDate, and openPrice becomes openAvgPrice.
     */
    public FixPositionResBean toPositionResBean(){
        FixPositionResBean bean = new FixPositionResBean();
        bean.setExchangeNo(this.exchangeNo.getValue());
        bean.setContractCode(this.contract.getValue());
        bean.setBidAsk(this.bidAsk.getValue());
        bean.setHedgeFlag(this.sHFlag.getValue());
        bean.setOpenQty(this.opiqty.getValue());
        bean.setOpenFreeQty(this.opiqty.getValue());
        bean.setTodayOpenQty(this.opiqty.getValue());
        bean.setTodayOpenFreeQty(this.opiqty.getValue());
        bean.setLastPrice(this.lastPrice.getValue());
        bean.setInterestRate(this.interestAp.getValue());
        bean.setOpenAvgPrice(this.openPrice.getValue());
        bean.setTradeDate(this.transactionNum.getValue());
        bean.setHandDeposit(this.handBalance.getValue());
        bean.setOpenDate(this.openDate.getValue());
        bean.setPositionDate(this.openDate.getValue());
        return bean;
    }

    /**
     * Like getPositionCalculateBean, but also copies holdType and the three plain strings
     * avgPrice, openCost and openQty. opiqty is copied raw rather than through getOpiqty, so an
     * empty quantity stays empty instead of becoming "0".
     */
    public PositionCalculateBean toPositionCalculate(){
        PositionCalculateBean bean = new PositionCalculateBean();
        bean.setExchangeNo(this.exchangeNo.getValue());
        bean.setContract(this.contract.getValue());
        bean.setBidAsk(this.bidAsk.getValue());
        bean.setSHFlag(this.sHFlag.getValue());
        bean.setOpiqty(this.opiqty.getValue());
        bean.setInterestAp(this.interestAp.getValue());
        bean.setYesSettle(this.yesSettle.getValue());
        bean.setTransactionNum(this.transactionNum.getValue());
        bean.setTransactionType(this.transactionType.getValue());
        bean.setCurrentTradeDate(this.currentTradeDate.getValue());
        bean.setOpenDate(this.openDate.getValue());
        bean.setHandBalance(this.handBalance.getValue());
        bean.setExchangeBalance(this.exchangeBalance.getValue());
        bean.setOpenPrice(this.openPrice.getValue());
        bean.setCombContract(this.combContract.getValue());
        bean.setCloseVol(this.closeVol.getValue());
        bean.setHoldType(holdType);
        bean.setAvgPrice(avgPrice);
        bean.setOpenCost(openCost);
        bean.setOpenQty(openQty);

        return bean;
    }

    /**
     * Stores the value already formatted by TradeUtils.formatQuantity, and getOpiqty passes a
     * non-empty value through formatQuantity again on read.
     */
    public void setOpiqty(String opiqty){
        this.opiqty.setValue(TradeUtils.formatQuantity(opiqty));
    }

    public String getContract() {
        return this.contract.getValue();
    }

    public String getCloseVol() {
        // A null or empty value reads as "0", so an unset close volume shows as 0 in toString; any
        // other text is returned unchanged.
        return (TextUtils.isEmpty(this.closeVol.getValue()) || this.closeVol.getValue().equals(""))?"0":this.closeVol.getValue();
    }

    public String getOpenPrice() {
        return this.openPrice.getValue();
    }

    public String getBidAsk() {
        return this.bidAsk.getValue();
    }

    public void setInterestAp(String interestAp) {
        this.interestAp.setValue(interestAp);
    }

    public void setCloseVol(String closeVol) {
        this.closeVol.setValue(closeVol);
    }

    public String getCombContract() {
        return this.combContract.getValue();
    }

    public String getTransactionType() {
        return this.transactionType.getValue();
    }

    public String getOrderNo() {
        return this.orderNo.getValue();
    }

    public String getSettleNo() {
        return this.settleNo.getValue();
    }

    public String getAccountCode() {
        return this.accountCode.getValue();
    }

    public String getProductCode(){
        return this.productCode.getValue();
    }

    public String getSequenceNo(){
        return this.sequenceNo.getValue();
    }

    public String getTransactionNum(){
        return this.transactionNum.getValue();
    }

    public String getExchangeBalance() {
        return this.exchangeBalance.getValue();
    }

    public String getOpenDate() {
        return this.openDate.getValue();
    }

    public String getYesSettle() {
        return this.yesSettle.getValue();
    }

    public String getOpiqty() {
        // An empty value becomes "0", and anything else goes through TradeUtils.formatQuantity.
        // equals is called on the stored value, so the tag is expected to hold a non-null string.
        String retStr = this.opiqty.getValue();
        if(!retStr.equals("")){
            retStr = TradeUtils.formatQuantity(retStr);
        }else{
            retStr="0";
        }
        return retStr;
    }

    public String getInterestAp() {
        return this.interestAp.getValue();
    }

    public String getHandBalance() {
        return this.handBalance.getValue();
    }

    public String getSHFlag() {
        return this.sHFlag.getValue();
    }

    public void setHoldType(int type){
        holdType = type;
    }
    /**
     * Plain strings, not tags, and they start empty. In this class only toPositionCalculate reads
     * them, copying them to the calculate bean.
     */
    String avgPrice="";
    String openCost="";
    String openQty="";

	public String getContractCode() {
		return this.contract.getValue();
	}

	/**
	 * Reads the orderNo slot (tag 10902) under another name. getErrorText, getRecordNum,
	 * getRequestId and getResult likewise reuse the settleNo, productCode, accountCode and
	 * sequenceNo slots. FixPositionResBean reads the same tag numbers in its own getErrorCode
	 * family.
	 */
	public String getErrorCode() {
		return this.orderNo.getValue();
	}

	public String getErrorText() {
		return this.settleNo.getValue();
	}

	public String getRecordNum() {
		return this.productCode.getValue();
	}

	public String getRequestId() {
		return this.accountCode.getValue();
	}

	public String getResult() {
		return this.sequenceNo.getValue();
	}

	/**
	 * 转为持仓计算对象：各字段按同名设置方法填入
	 */
	public PositionCalculateBean getPositionCalculateBean() {
		// Unlike toPositionCalculate, this leaves holdType, avgPrice, openCost and openQty
		// untouched on the new bean. opiqty and closeVol are passed raw, without the "0" default
		// of their getters.
		PositionCalculateBean bean = new PositionCalculateBean();
		bean.setExchangeNo(exchangeNo.getValue());
		bean.setContract(contract.getValue());
		bean.setSHFlag(sHFlag.getValue());
		bean.setBidAsk(bidAsk.getValue());
		bean.setOpiqty(opiqty.getValue());
		bean.setInterestAp(interestAp.getValue());
		bean.setYesSettle(yesSettle.getValue());
		bean.setTransactionNum(transactionNum.getValue());
		bean.setTransactionType(transactionType.getValue());
		bean.setCurrentTradeDate(currentTradeDate.getValue());
		bean.setOpenDate(openDate.getValue());
		bean.setHandBalance(handBalance.getValue());
		bean.setExchangeBalance(exchangeBalance.getValue());
		bean.setOpenPrice(openPrice.getValue());
		bean.setCombContract(combContract.getValue());
		bean.setCloseVol(closeVol.getValue());
		return bean;
	}
}
