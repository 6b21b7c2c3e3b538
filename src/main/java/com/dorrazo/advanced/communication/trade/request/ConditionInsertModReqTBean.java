/*
 * Holds a request that describes a conditional order as FixTag fields: account, contract, side,
 * volume, prices, trigger settings, stop-loss and take-profit values, and position quantities.
 * Each field is registered in the inherited tags list, and the head's message type is set to
 * 18203. Callers fill the tags through setters, and setters that take an int turn it either into
 * one character or into decimal text. setCloseTodayFirst turns a boolean into "0" or "1".
 * writeToParcel sends the head and then every tag in one fixed order, which the CREATOR has to
 * read back in the same order. Some accessors lock on the instance, while others, including the
 * second-name accessors near the end, take no lock.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertModReqTBean extends FixMessage implements Parcelable {
	
	/**
	 * Android finds this static field by the name CREATOR when unparceling; the creator it holds
	 * has to read the head and tags in exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<ConditionInsertModReqTBean> CREATOR = new ConditionInsertModReqTBeanCreator();
	
	/**
	 * Each tag is built from a numeric tag string, the type name "String" and false; the fields
	 * have no access modifier, so same-package code such as a Parcelable creator can replace them
	 * directly.
	 */
	FixTag userName = new FixTag("10001", "String", false);//客户名称
	FixTag password = new FixTag("10002", "String", false);//客户密码
	FixTag exchangeNo = new FixTag("10030", "String", false);//交易所代码
	FixTag contractId = new FixTag("10035", "String", false);//合约代码
	FixTag bidAsk = new FixTag("10038", "String", false);//买卖方向
	FixTag eoFlag = new FixTag("10039", "String", false);//开平仓标志
	FixTag hedgeFlag = new FixTag("10036", "String", false);//投机套保标志
	FixTag orderVol = new FixTag("10057", "String", false);//委托数量
	FixTag orderPrice = new FixTag("10058", "String", false);//委托价格
	FixTag condiSerl = new FixTag("13420", "String", false);//条件流水号
	FixTag compPrice = new FixTag("13402", "String", false);//比较价格
	FixTag condiType = new FixTag("13401", "String", false);//条件类型
	FixTag condiAttri = new FixTag("13403", "String", false);//触发类型
	FixTag upriceNum = new FixTag("13446", "String", false);//超价跳数
	FixTag condiLimit = new FixTag("13407", "String", false);
	FixTag condiAvadate = new FixTag("13412", "String", false);//生效期
	FixTag condiBillAffirm = new FixTag("13404", "String", false);
	FixTag condiOrdtype = new FixTag("13414", "String", false);//委托方式
	FixTag condiTime = new FixTag("13437", "String", false);
	FixTag condiBidOver = new FixTag("13443", "String", false);//买方比较价
	FixTag condiAskOver = new FixTag("13444", "String", false);//卖方比较价
	FixTag strategyType = new FixTag("13445", "String", false);//价格确定取值类型
	FixTag basicPriceType = new FixTag("13447", "String", false);//基准取价类型
	FixTag lossOrdtype = new FixTag("13448", "String", false);//止损价触发类型
	FixTag profitOrdtype = new FixTag("13449", "String", false);//止盈价触发类型
	FixTag lossOrdtypePrice = new FixTag("13450", "String", false);//止损委托价
	FixTag profitOrdtypePrice = new FixTag("13451", "String", false);//止盈委托价
	FixTag isAutoFullStop = new FixTag("13452", "String", false);//是否自动止盈止损
	FixTag pcCompPrice = new FixTag("13465", "String", false);//比较价
	FixTag pcCompAnother = new FixTag("13466", "String", false);//另一个比较价格
	FixTag opiqty = new FixTag("10087", "String", false);//当前总持仓
	FixTag todayOpiqty = new FixTag("10088", "String", false);//总今仓
	FixTag opifreeqty = new FixTag("10089", "String", false);//持仓可用
	FixTag todayOpifreeqty = new FixTag("10090", "String", false);//今仓可用
	FixTag lastVolume = new FixTag("10091", "String", false);//昨仓数量
	FixTag pcLossLimitPrice = new FixTag("13463", "String", false);//止损价
	FixTag pcStopProfitPrice = new FixTag("13464", "String", false);//止盈价
	FixTag orderType = new FixTag("10082", "String", false);//委托方式
	FixTag pauseSignal = new FixTag("13468", "String", false);//条件单暂停或者启动标志位
	FixTag closeTodayFirst = new FixTag("13494", "String", false);//平仓是否平今优先标志：0表示平今，1表示平昨
	FixTag reqIdentify = new FixTag("10908", "String", false);//请求唯一标识
	FixTag openAPrice = new FixTag("10206", "String", false);//开仓均价
	FixTag extraCondiFlag = new FixTag("13570", "String", false);//附加的条件类型标志
	FixTag newPriceForWinb = new FixTag("10041", "String", false);//新价格
	
	public ConditionInsertModReqTBean() {
		super();
		super.tags.clear();
		
		// Tags are appended in declaration order; a new FixTag field has to be added here and in
		// writeToParcel, or it is left out of the tags list or the parcel.
		tags.add(userName);
		tags.add(password);
		tags.add(exchangeNo);
		tags.add(contractId);
		tags.add(bidAsk);
		tags.add(eoFlag);
		tags.add(hedgeFlag);
		tags.add(orderVol);
		tags.add(orderPrice);
		tags.add(condiSerl);
		tags.add(compPrice);
		tags.add(condiType);
		tags.add(condiAttri);
		tags.add(upriceNum);
		tags.add(condiLimit);
		tags.add(condiAvadate);
		tags.add(condiBillAffirm);
		tags.add(condiOrdtype);
		tags.add(condiTime);
		tags.add(condiBidOver);
		tags.add(condiAskOver);
		tags.add(strategyType);
		tags.add(basicPriceType);
		tags.add(lossOrdtype);
		tags.add(profitOrdtype);
		tags.add(lossOrdtypePrice);
		tags.add(profitOrdtypePrice);
		tags.add(isAutoFullStop);
		tags.add(pcCompPrice);
		tags.add(pcCompAnother);
		tags.add(opiqty);
		tags.add(todayOpiqty);
		tags.add(opifreeqty);
		tags.add(todayOpifreeqty);
		tags.add(lastVolume);
	    tags.add(pcLossLimitPrice);
	    tags.add(pcStopProfitPrice);
	    tags.add(orderType);
	    tags.add(pauseSignal);
	    tags.add(closeTodayFirst);
	    tags.add(reqIdentify);
	    tags.add(openAPrice);
	    tags.add(extraCondiFlag);
	    tags.add(newPriceForWinb);

		// The message type on the head marks which request this is; each request bean sets its own
		// fixed code in its constructor.
		super.head.setMsgType("18203");
	}

	
	/**
	 * Builds a multi-line debug text in which each label is followed by the FixTag's own string
	 * form; userName, password, hedgeFlag and extraCondiFlag are not included.
	 */
	public String toString(){
		StringBuilder b = new StringBuilder();
		b.append("\nExhangeNo:").append(exchangeNo);
        b.append(", ContractID:").append(contractId);
        b.append(", BidAsk:").append(bidAsk);
        b.append(", EoFlag:").append(eoFlag);
        b.append("\nOrderVol:").append(orderVol);
        b.append(", OrderPrice:").append(orderPrice);
        b.append(", CondiSerl:").append(condiSerl);
        b.append("\nCondiType:").append(condiType);
        b.append(", CompPrice:").append(compPrice);
        b.append(", CondiAttri:").append(condiAttri);
        b.append("\nUppriceNum:").append(upriceNum);
        b.append(", CondiLimit:").append(condiLimit);
        b.append(", CondiAvadate:").append(condiAvadate);
        b.append("\nCondiOrdtype:").append(condiOrdtype);
        b.append(", CondiBillAffirm:").append(condiBillAffirm);
        b.append(", CondiTime:").append(condiTime);
        b.append("\nCondiBidOver:").append(condiBidOver);
        b.append(", CondiAskOver:").append(condiAskOver);
        b.append(", StrategyType:").append(strategyType);
        b.append("\nBasicPriceType:").append(basicPriceType);
        b.append(", lossOrdtype:").append(lossOrdtype);
        b.append(", profitOrdtype:").append(profitOrdtype);
        b.append("\nLossOrdtypePrice:").append(lossOrdtypePrice);
        b.append(", ProfitOrdtypePrice:").append(profitOrdtypePrice);
        b.append("\nIsAutoFullStop:").append(isAutoFullStop);
        b.append(", PCCompPrice:").append(pcCompPrice);
        b.append("\nPCCompAnother:").append(pcCompAnother);
        b.append(", Opiqty:").append(opiqty);
        b.append("\nTodayOpiqty:").append(todayOpiqty);
        b.append(", opifreeqty:").append(opifreeqty);
        b.append(", todayOpifreeqty:").append(todayOpifreeqty);
        b.append(", LastVolume:").append(lastVolume);
        b.append("\nPCLossLimitPrice:").append(pcLossLimitPrice);
        b.append(", PCStopProfitPrice:").append(pcStopProfitPrice);
        b.append("\nm_OrderType:").append(orderType);
        b.append(", pauseSignal").append(pauseSignal);
        b.append(", closeTodayFirst:").append(closeTodayFirst);
        b.append(", ReqIdentify:").append(reqIdentify);
        b.append("\nopenAPrice:").append(openAPrice);
        b.append(", newPriceForWinb:").append(newPriceForWinb);
        
        return b.toString();
	}

	/**
	 * Returning 0 declares that the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head goes first, then every tag in the constructor's order; a Parcel is read back by
		// position, so adding, removing or reordering a line here needs the identical change in
		// the CREATOR's reads.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(password, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contractId, flags);
		dest.writeParcelable(bidAsk, flags);
		dest.writeParcelable(eoFlag, flags);
		dest.writeParcelable(hedgeFlag, flags);
		dest.writeParcelable(orderVol, flags);
		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(condiSerl, flags);
		dest.writeParcelable(compPrice, flags);
		dest.writeParcelable(condiType, flags);
		dest.writeParcelable(condiAttri, flags);
		dest.writeParcelable(upriceNum, flags);
		dest.writeParcelable(condiLimit, flags);
		dest.writeParcelable(condiAvadate, flags);
		dest.writeParcelable(condiBillAffirm, flags);
		dest.writeParcelable(condiOrdtype, flags);
		dest.writeParcelable(condiTime, flags);
		dest.writeParcelable(condiBidOver, flags);
		dest.writeParcelable(condiAskOver, flags);
		dest.writeParcelable(strategyType, flags);
		dest.writeParcelable(basicPriceType, flags);
		dest.writeParcelable(lossOrdtype, flags);
		dest.writeParcelable(profitOrdtype, flags);
		dest.writeParcelable(lossOrdtypePrice, flags);
		dest.writeParcelable(profitOrdtypePrice, flags);
		dest.writeParcelable(isAutoFullStop, flags);
		dest.writeParcelable(pcCompPrice, flags);
		dest.writeParcelable(pcCompAnother, flags);
		dest.writeParcelable(opiqty, flags);
		dest.writeParcelable(todayOpiqty, flags);
		dest.writeParcelable(opifreeqty, flags);
		dest.writeParcelable(todayOpifreeqty, flags);
		dest.writeParcelable(lastVolume, flags);
		dest.writeParcelable(pcLossLimitPrice, flags);
		dest.writeParcelable(pcStopProfitPrice, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(pauseSignal, flags);
		dest.writeParcelable(closeTodayFirst, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(openAPrice, flags);
		dest.writeParcelable(extraCondiFlag, flags);
		dest.writeParcelable(newPriceForWinb, flags);
	}
	
	/**
	 * Each plain String setter passes its argument straight to the matching FixTag with no
	 * conversion.
	 */
	public void setPcStopProfitPrice(String pcStopProfitPrice){
    	this.pcStopProfitPrice.setValue(pcStopProfitPrice);
    }
    public void setPassword(String password){
    	this.password.setValue(password);
    }
    public void setProfitOrdtypePrice(String profitOrdtypePrice){
    	this.profitOrdtypePrice.setValue(profitOrdtypePrice);
    }
    /**
     * The synchronized accessors lock on this object, so getReqIdentify sees a value stored
     * through this setter; the unsynchronized accessors take no lock.
     */
    public synchronized void setReqIdentify(String reqIdentity){
    	this.reqIdentify.setValue(reqIdentity);
    }
    public void setHedgeFlag(String hedgeFlag){
    	this.hedgeFlag.setValue(hedgeFlag);
    }
    public void setTodayOpifreeqty(String todayOpifreeqty){
    	this.todayOpifreeqty.setValue(todayOpifreeqty);
    }
    public void setTodayOpiqty(String todayOpiqty){
    	this.todayOpiqty.setValue(todayOpiqty);
    }
	public synchronized void setUppriceNum(String upriceNum){
        this.upriceNum.setValue(upriceNum);
    }
    public synchronized void setUserName(String username){
    	this.userName.setValue(username);
    }
    
    public synchronized void setEoFlag(String eoFlag){
    	this.eoFlag.setValue(eoFlag);
    }
    // the int is stored as a single character
    public void setBasicPriceType(int basicPriceType){
    	// The int is treated as a character code: passing 49, the code of '1', stores "1", while
    	// passing 1 stores the single control character U+0001.
    	this.basicPriceType.setValue("" + (char) basicPriceType);
    }
    public synchronized void setBidAsk(String bidAsk){
    	this.bidAsk.setValue(bidAsk);
    }
    public synchronized void setCompPrice(String compPrice){
    	this.compPrice.setValue(compPrice);
    }
    
    public void setCondiAskOver(String condiAskOver){
    	this.condiAskOver.setValue(condiAskOver);
    }
    public String getCondiSerl() {
		return condiSerl.getValue();
	}
    /**
     * Uses the same character-code conversion as setBasicPriceType; setCondiLossOrdtype writes
     * decimal text instead, so the two give different strings for the same int.
     */
    public void setLossOrdtype(int lossOrdtype){
    	this.lossOrdtype.setValue("" + (char) lossOrdtype);
    }
    /**
     * Stored as the decimal text of the int: 1 (paused) becomes "1".
     */
    public void setPauseSignal(int pauseSignal) {
    	this.pauseSignal.setValue("" + pauseSignal);
    }
    /**
     * Also a character-code conversion, e.g. 50 stores "2"; setCondiProfitOrdtype is the
     * decimal-text counterpart for the same tag.
     */
    public void setProfitOrdtype(int profitOrdtype){
    	this.profitOrdtype.setValue("" + (char) profitOrdtype);
    }
    public void setCondiSerl(String condiSerl){
		this.condiSerl.setValue(condiSerl);
	}
    
	public String getHedgeFlag() {
		return hedgeFlag.getValue();
	}
	public synchronized String getEoFlag() {
		return eoFlag.getValue();
	}
	public synchronized void setContractId(String contractId){
    	this.contractId.setValue(contractId);
    }
    public synchronized void setExchangeNo(String exchangeNo){
    	this.exchangeNo.setValue(exchangeNo);
    }
    public void setLastVolume(String lastVolume){
    	this.lastVolume.setValue(lastVolume);
    }
    public void setLossOrdtypePrice(String lossOrdtypePrice){
    	this.lossOrdtypePrice.setValue(lossOrdtypePrice);
    }
    public void setOrderType(String orderType){
    	this.orderType.setValue(orderType);
    }
    public void setNewPriceForWinb(String newPriceForWinb){
    	this.newPriceForWinb.setValue(newPriceForWinb);
    }
	public synchronized void setOpenAPrice(String openAPrice) {
		this.openAPrice.setValue(openAPrice);
	}
    public void setOpifreeqty(String opifreeqty){
    	this.opifreeqty.setValue(opifreeqty);
    }
    public void setOpiqty(String opiqty){
    	this.opiqty.setValue(opiqty);
    }
    public synchronized void setOrderPrice(String orderPrice){
    	this.orderPrice.setValue(orderPrice);
    }
    public synchronized void setOrderVol(String orderVol){
    	this.orderVol.setValue(orderVol);
    }
    public void setPcCompAnother(String pcCompAnother) {
		this.pcCompAnother.setValue(pcCompAnother);
	}
    public void setPcCompPrice(String pcCompPrice) {
		this.pcCompPrice.setValue(pcCompPrice);
    }
    public void setPcLossLimitPrice(String pcLossLimitPrice) {
		this.pcLossLimitPrice.setValue(pcLossLimitPrice);
	}
	/**
	 * Callers pass the meaning as a boolean, so they need not know that the tag's encoding is
	 * inverted, with true mapping to "0".
	 */
	public void setCloseTodayFirst(boolean isCloseTodayFirst) {
		if(isCloseTodayFirst) {
			this.closeTodayFirst.setValue("0");
		}else {
			this.closeTodayFirst.setValue("1");
		}
	}
	public synchronized String getBidAsk() {
		return bidAsk.getValue();
	}
	/**
	 * Stores the character for the given code, so 48 stores "0" and 49 stores "1".
	 */
	public void setIsAutoFullStop(int isAutoFullStop) {
		this.isAutoFullStop.setValue("" + (char) isAutoFullStop);
	}
	public void setCondiBidOver(String condiBidOver){
    	this.condiBidOver.setValue(condiBidOver);
    }
    public synchronized String getContractId(){
    	return this.contractId.getValue();
    }
    public synchronized String getExchangeNo(){
    	return this.exchangeNo.getValue();
    }
    /**
     * Character-code conversion again; setCondiStrategyType writes the same tag as decimal text.
     */
    public void setStrategyType(int strategyType){
    	this.strategyType.setValue("" + (char) strategyType);
    }
    public void setCondiTime(String condiTime){
    	this.condiTime.setValue(condiTime);
    }
    public synchronized void setCondiType(String condiType){
    	this.condiType.setValue(condiType);
    }
    /**
     * Unlike the character-code setters, this writes decimal text: 3 stores "3" and -1 stores
     * "-1".
     */
    public synchronized void setCondiAvadate(int condiAvadate) {
    	this.condiAvadate.setValue(""+condiAvadate);
    }
    /**
     * Decimal text as in setCondiAvadate, e.g. 2 stores "2".
     */
    public synchronized void setCondiOrdtype(int condiOrdtype){
    	this.condiOrdtype.setValue(""+condiOrdtype);
    }
    /**
     * Decimal text, e.g. 1 stores "1"; this tag is written to the parcel but not shown by
     * toString.
     */
    public void setExtraCondiFlag(int extraCondiFlag) {
		this.extraCondiFlag.setValue(""+extraCondiFlag);
    }
    public synchronized void setCondiAttri(String condiAttri){
    	this.condiAttri.setValue(condiAttri);
    }
    public synchronized String getCondiType(){
    	return condiType.getValue();
    }
    public void setCondiBillAffirm(String condiBillAffirm){
    	this.condiBillAffirm.setValue(condiBillAffirm);
    }
    public synchronized void setCondiLimit(String condiLimit) {
		this.condiLimit.setValue(condiLimit);
	}
    /**
     * This getter is synchronized, while getOrderKey returns the same tag without taking the lock.
     */
    public synchronized String getReqIdentify(){
    	return this.reqIdentify.getValue();
    }

	/**
	 * getConditionType and setConditionType read and write the same condiType tag as getCondiType
	 * and setCondiType, but without synchronization.
	 */
	public String getConditionType() {
		return this.condiType.getValue();
	}

	/**
	 * getShFlag and setShFlag are other names for the hedgeFlag tag.
	 */
	public String getShFlag() {
		return this.hedgeFlag.getValue();
	}

	public void setConditionType(String value) {
		this.condiType.setValue(value);
	}

	public void setShFlag(String value) {
		this.hedgeFlag.setValue(value);
	}

	/**
	 * getContractCode and setContractCode access contractId, as getContractId and setContractId
	 * do.
	 */
	public String getContractCode() {
		return this.contractId.getValue();
	}

	public void setContractCode(String value) {
		this.contractId.setValue(value);
	}

	/**
	 * Returns the reqIdentify tag's value, the same value getReqIdentify returns.
	 */
	public String getOrderKey() {
		return this.reqIdentify.getValue();
	}

	/**
	 * Writes decimal text where setBasicPriceType writes a character: value 1 stores "1" here but
	 * U+0001 there, and whichever setter runs last decides the tag's value.
	 */
	public void setCondiBasicPriceType(int value) {
		this.basicPriceType.setValue(String.valueOf(value));
	}

	public void setCondiLossOrdtype(int value) {
		this.lossOrdtype.setValue(String.valueOf(value));
	}

	/**
	 * setCondiLossOrdtypePrice and setCondiProfitOrdtypePrice write the same tags as
	 * setLossOrdtypePrice and setProfitOrdtypePrice.
	 */
	public void setCondiLossOrdtypePrice(String value) {
		this.lossOrdtypePrice.setValue(value);
	}

	public void setCondiProfitOrdtype(int value) {
		this.profitOrdtype.setValue(String.valueOf(value));
	}

	public void setCondiProfitOrdtypePrice(String value) {
		this.profitOrdtypePrice.setValue(value);
	}

	public void setCondiStrategyType(int value) {
		this.strategyType.setValue(String.valueOf(value));
	}

	/**
	 * getCondiSeral and setCondiSeral are other names for condiSerl access, equivalent to
	 * getCondiSerl and setCondiSerl.
	 */
	public String getCondiSeral() {
		return condiSerl.getValue();
	}

	public void setCondiSeral(String value) {
		this.condiSerl.setValue(value);
	}

	private boolean specialFlag;

	public void setSpecialFlag(boolean value) {
		this.specialFlag = value;
	}
}
