package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertAddReqTBean extends FixMessage implements Parcelable
{
	/**
	 * Android uses this creator to rebuild instances from a Parcel, so it has to read the header
	 * and the strings in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<ConditionInsertAddReqTBean> CREATOR = new ConditionInsertAddReqCreator();
	/**
	 * The constructor adds each of these FixTag fields to the inherited tags list, and every
	 * accessor below reads or writes one of them through getValue or setValue.
	 */
	FixTag accountId = new FixTag("10001", "String", false);//资金账户
	FixTag clientNo = new FixTag("10002", "String", false);// 电脑唯一编号
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag contractId = new FixTag("10035", "String", false);// 交割月-合约号
	FixTag breed = new FixTag("10032", "String", false);
	FixTag priceType = new FixTag("10040", "String", false);
	FixTag bidAsk = new FixTag("10038", "String", false); // 买卖标志
	FixTag eoFlag = new FixTag("10039", "String", false); // 开平标志
	FixTag orderDirection = new FixTag("10036", "String", false);
	FixTag orderVol = new FixTag("10057", "String", false);
	FixTag orderPrice = new FixTag("10058", "String", false);

	FixTag futuresType = new  FixTag("10550","String",false);
	FixTag condiKind = new FixTag("10359", "String", false);// 条件单种类
	FixTag condiType = new FixTag("13401", "String", false);
	FixTag compPrice = new FixTag("13402", "String", false);// 触发价格
	FixTag condiAttri = new FixTag("13403", "String", false);// 跳动方向
	FixTag uppriceNum = new FixTag("13446", "String", false);// 跳动点数

	FixTag condiLimit = new FixTag("13407", "String", false);// 有限期限

	FixTag condiAvadate = new FixTag("13412", "String", false);
	FixTag condiOrdtype = new FixTag("13414", "String", false);// 条件单委托类型
	FixTag condiBillAffirm = new FixTag("13404", "String", false);// 是否保留模拟单
	FixTag condiTime = new FixTag("13437", "String", false);

	FixTag condiBidOver = new FixTag("13443", "String", false);// weituojiage
	FixTag condiAskOver = new FixTag("13444", "String", false);// weituojiage

	FixTag strategyType = new FixTag("13445", "String", false); // 止损止盈交易策略
	FixTag basicPriceType = new FixTag("13447", "String", false);
	FixTag lossOrdtype = new FixTag("13448", "String", false);
	FixTag profitOrdtype = new FixTag("13449", "String", false);
	FixTag lossOrdtypePrice = new FixTag("13450", "String", false);
	FixTag profitOrdtypePrice = new FixTag("13451", "String", false);
	FixTag isAutoFullStop = new FixTag("13452", "String", false);
	FixTag pcCompPrice = new FixTag("13465", "String", false);
	FixTag pcCompAnother = new FixTag("13466", "String", false);
	FixTag opiqty = new FixTag("10087", "String", false);// 持仓量
	FixTag todayOpiqty = new FixTag("10088", "String", false); // 今仓
	FixTag opifreeqty = new FixTag("10089", "String", false); // 持仓可平量
	FixTag todayOpifreeqty = new FixTag("10090", "String", false); // 今仓可平量
	FixTag lastVolume = new FixTag("10091", "String", false); // 剩余数量

	FixTag orderType = new FixTag("10082", "String", false);

	FixTag pcLossLimitPrice = new FixTag("13463", "String", false);
	FixTag pcStopProfitPrice = new FixTag("13464", "String", false);

	/**
	 * Written through setCloseTodayFirst, and through setPriority, which delegates to it; the
	 * boolean is turned into this text pair there.
	 */
	FixTag closeTodayFirst = new FixTag("13494", "String", false);// 1-先平昨单，0-先平今单(需要将外围值转化一下)

	FixTag reqIdentify = new FixTag("10908", "String", false); // 条件单下单识别id
	FixTag openAPrice = new FixTag("10206", "String", false); // 开盘价;
	FixTag rechargeCardId = new FixTag("13688", "String", false); // 充值卡号
	FixTag rechargeCardPwd = new FixTag("13690", "String", false); // 充值卡密码

	FixTag sessionId = new FixTag("10062", "String", false);// 会话id
	/**
	 * Filled from DeviceInfo2.getAndroidId() in the constructor, and no method in this class sets
	 * it afterwards.
	 */
	FixTag deviceId = new FixTag("10552", "String", false); // 用户设备标识
	FixTag extraInfo = new FixTag("13570", "String", false);//额外信息
	FixTag newPriceForWinb = new FixTag("10041", "String", false);

	public ConditionInsertAddReqTBean()
	{
		// Clears the inherited list first, so it holds just the tags added below in this order:
		// every FixTag field once, 50 in all.
		tags.clear();
		tags.add(accountId);
		tags.add(clientNo);
		tags.add(exchangeNo);
		tags.add(contractId);

		tags.add(breed);
		tags.add(priceType);
		tags.add(bidAsk);
		tags.add(eoFlag);

		tags.add(orderDirection);
		tags.add(orderVol);
		tags.add(orderPrice);

		tags.add(futuresType);
		tags.add(condiKind);
		tags.add(condiType);

		tags.add(compPrice);
		tags.add(condiAttri);

		tags.add(uppriceNum);

		tags.add(condiLimit);

		tags.add(condiAvadate);
		tags.add(condiOrdtype);

		tags.add(condiBillAffirm);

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

		tags.add(orderType);

		tags.add(pcLossLimitPrice);
		tags.add(pcStopProfitPrice);
		tags.add(closeTodayFirst);

		tags.add(reqIdentify);
		tags.add(openAPrice);
		tags.add(rechargeCardId);
		tags.add(rechargeCardPwd);
		tags.add(sessionId);
		tags.add(deviceId);
		tags.add(extraInfo);
		tags.add(newPriceForWinb);
		// Marks the header with message type 18201; the delete request uses 18205 instead.
		head.setMsgType("18201");
		// tags holds this same FixTag object, so giving it a value after registration still shows
		// up through the list.
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	@Override
	public String toString()
	{
 		// Joins each FixTag through its own string conversion. accountId, clientNo, priceType,
 		// orderDirection, condiKind, sessionId, deviceId and extraInfo are left out of the text.
 		return "\nExhangeNo:" + exchangeNo + ", ContractID:" + contractId + ", Breed:" + breed + ", BidAsk:" + bidAsk + ", EoFlag:" + eoFlag + "\nOrderVol:"
		+ orderVol + ", OrderPrice:" + orderPrice + ", Futurestype:" + futuresType + "\nCondiType:" + condiType + ", CompPrice:" + compPrice + ", CondiAttri:" + condiAttri + "\nUppriceNum:"
		+ uppriceNum  
		+ ", CondiLimit:" + condiLimit + ", CondiAvadate:" + condiAvadate + "\nCondiOrdtype:" + condiOrdtype + ", CondiBillAffirm:" + condiBillAffirm
		+ ", CondiTime:" + condiTime + "\nCondiBidOver:" + condiBidOver + ", CondiAskOver:" + condiAskOver + ", StrategyType:" + strategyType + "\nBasicPriceType:"
		+ basicPriceType + ", lossOrdtype:" + lossOrdtype + ", profitOrdtype:" + profitOrdtype + "\nLossOrdtypePrice:" + lossOrdtypePrice + ", ProfitOrdtypePrice:"
		+ profitOrdtypePrice + "\nIsAutoFullStop:" + isAutoFullStop + ", PCCompPrice:" + pcCompPrice + "\nPCCompAnother:" + pcCompAnother + ", Opiqty:" + opiqty
		+ "\nTodayOpiqty:" + todayOpiqty + ", Opifreeqty:" + opifreeqty + ", todayOpifreeqty:" + todayOpifreeqty + "\nLastVolume:" + lastVolume + ", m_OrderType:"
		+ orderType + "\nPCLossLimitPrice:" + pcLossLimitPrice + ", PCStopProfitPrice:" + pcStopProfitPrice + "\ncloseTodayFirst" + closeTodayFirst + "\nReqIdentify:" + reqIdentify
		+ ", openAPrice:" + openAPrice + "\nrechargeCardId:" + rechargeCardId + ", rechargeCardPwd:" + rechargeCardPwd + ", newPriceForWinb:" + newPriceForWinb;
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The header goes first as a Parcelable, then the 50 tag values as strings in the same
		// order the constructor adds them. Parcel data is positional, so a reader taking values in
		// sequence gets shifted fields if this order or count changes. The plain Java fields at
		// the end of the class are not written.
		dest.writeParcelable(head, flags);
		dest.writeString(accountId.getValue());
		dest.writeString(clientNo.getValue());
		dest.writeString(exchangeNo.getValue());
		dest.writeString(contractId.getValue());
		dest.writeString(breed.getValue());
		dest.writeString(priceType.getValue());

		dest.writeString(bidAsk.getValue());

		dest.writeString(eoFlag.getValue());

		dest.writeString(orderDirection.getValue());
		dest.writeString(orderVol.getValue());
		dest.writeString(orderPrice.getValue());
		dest.writeString(futuresType.getValue());

		dest.writeString(condiKind.getValue());

		dest.writeString(condiType.getValue());

		dest.writeString(compPrice.getValue());
		dest.writeString(condiAttri.getValue());

		dest.writeString(uppriceNum.getValue());

		dest.writeString(condiLimit.getValue());

		dest.writeString(condiAvadate.getValue());

		dest.writeString(condiOrdtype.getValue());

		dest.writeString(condiBillAffirm.getValue());

		dest.writeString(condiTime.getValue());

		dest.writeString(condiBidOver.getValue());

		dest.writeString(condiAskOver.getValue());

		dest.writeString(strategyType.getValue());

		dest.writeString(basicPriceType.getValue());

		dest.writeString(lossOrdtype.getValue());

		dest.writeString(profitOrdtype.getValue());

		dest.writeString(lossOrdtypePrice.getValue());

		dest.writeString(profitOrdtypePrice.getValue());

		dest.writeString(isAutoFullStop.getValue());

		dest.writeString(pcCompPrice.getValue());
		dest.writeString(pcCompAnother.getValue());

		dest.writeString(opiqty.getValue());

		dest.writeString(todayOpiqty.getValue());

		dest.writeString(opifreeqty.getValue());

		dest.writeString(todayOpifreeqty.getValue());
		dest.writeString(lastVolume.getValue());

		dest.writeString(orderType.getValue());
		dest.writeString(pcLossLimitPrice.getValue());
		dest.writeString(pcStopProfitPrice.getValue());
		dest.writeString(closeTodayFirst.getValue());

		dest.writeString(reqIdentify.getValue());
		dest.writeString(openAPrice.getValue());
		dest.writeString(rechargeCardId.getValue());
		dest.writeString(rechargeCardPwd.getValue());

		dest.writeString(sessionId.getValue());
		dest.writeString(deviceId.getValue());
		dest.writeString(extraInfo.getValue());
		dest.writeString(newPriceForWinb.getValue());

	}

	/**
	 * @param pCCompPrice
	 *            the pCCompPrice to set
	 */
	public void setPCCompPrice(String pCCompPrice)
	{
		// Stores the text as given, with no numeric check.
		pcCompPrice.setValue(pCCompPrice);
	}

	public void setPcLossLimitPrice(String PCLossLimitPrice)
	{
		pcLossLimitPrice.setValue(PCLossLimitPrice);
	}

	public void setPcStopProfitPrice(String PCStopProfitPrice)
	{
		pcStopProfitPrice.setValue(PCStopProfitPrice);
	}

	/**
	 * @return the pCCompPrice
	 */
	public String getPCCompPrice()
	{
		return pcCompPrice.getValue();
	}

	public String getPcLossLimitPrice()
	{
		return pcLossLimitPrice.getValue();
	}

	public String getPcStopProfitPrice()
	{
		return pcStopProfitPrice.getValue();
	}

	public int getProfitOrdtypeInt()
	{
		// Integer.valueOf throws on null, empty or non-numeric text and on values beyond int
		// range, and the empty catch turns each of those into the starting 0. For example, "2"
		// gives 2 and "abc" gives 0, so a result of 0 can also mean the tag holds no usable
		// number.
		int tmpValue = 0;
		try
		{

			tmpValue = Integer.valueOf(profitOrdtype.getValue());

		}
		catch (Exception e)
		{
		}
		return tmpValue;
	}

	public String getProfitOrdtypePrice()
	{
		return profitOrdtypePrice.getValue();
	}

	/**
	 * @param orderDirection
	 *            the orderDirection to set
	 */
	public void setOrderDirection(String orderDirection)
	{
		this.orderDirection.setValue(orderDirection);
	}

	/**
	 * @return the orderDirection
	 */
	public String getOrderDirection()
	{
		return orderDirection.getValue();
	}

	public int getStrategyTypeInt()
	{
		int tmpValue = 0;
		try
		{
			// Same parse-or-0 rule as getProfitOrdtypeInt, applied to tag 13445.
			tmpValue = Integer.valueOf(strategyType.getValue());
		}
		catch (Exception e)
		{
		}
		return tmpValue;
	}

	public String getTodayOpiqty()
	{
		return todayOpiqty.getValue();
	}

	public void setTodayOpiqty(String todayOpiqty)
	{
		this.todayOpiqty.setValue(todayOpiqty);
	}

	/**
	 * Takes the instance lock, like the other synchronized accessors. Unsynchronized ones such as
	 * setBreed and getOpiqty do not take it, so the lock only orders calls among the synchronized
	 * methods.
	 */
	public synchronized String getEoFlag()
	{
		return eoFlag.getValue();
	}

	public synchronized void setAccountId(String accountId)
	{
		this.accountId.setValue(accountId);

	}

	public synchronized void setEoFlag(String eoflag)
	{
		this.eoFlag.setValue(eoflag);
	}

	public void setBasicPriceType(int basicPriceType)
	{
		// Stores the decimal text of the int: 3 becomes "3", which getBasicPriceTypeInt parses
		// back to 3.
		this.basicPriceType.setValue("" + basicPriceType);

	}

	public synchronized void setBidAsk(String bidAsk)
	{
		this.bidAsk.setValue(bidAsk);
	}

	public void setBreed(String breed)
	{
		this.breed.setValue(breed);
	}

	public int getBasicPriceTypeInt()
	{
		int tmpValue = 0;
		try
		{
			// Parse-or-0 rule, applied to tag 13447.
			tmpValue = Integer.valueOf(basicPriceType.getValue());
		}
		catch (Exception e)
		{
		}
		return tmpValue;
	}

	public void setAutoFullStop(int autoFullStop)
	{
		// Writes tag 13452, the same tag setIsAutoFullStop writes, and getAutoFullStop reads it
		// back as an int.
		this.isAutoFullStop.setValue("" + autoFullStop);
	}

	public void setLossOrdtype(int lossOrdtype)
	{
		this.lossOrdtype.setValue("" + lossOrdtype);
	}

	public void setProfitOrdtype(int profitOrdtype)
	{
		this.profitOrdtype.setValue("" + profitOrdtype);
	}

	public void setStrategyType(int strategyType)
	{
		this.strategyType.setValue("" + strategyType);
	}

	public synchronized void setCondiLimit(String limit)
	{
		this.condiLimit.setValue(limit);
	}

	public String getCondiBidOver()
	{
		return condiBidOver.getValue();
	}

	public synchronized void setCondiType(String condiType)
	{
		this.condiType.setValue(condiType);
	}

	public synchronized void setContractId(String contractid)
	{
		contractId.setValue(contractid);
	}

	public synchronized void setExchangeNo(String exchangeNo)
	{
		this.exchangeNo.setValue(exchangeNo);
	}

	public void setLastVolume(String lastVolume)
	{
		this.lastVolume.setValue(lastVolume);
	}

	public void setLossOrdtypePrice(String lossOrdtypePrice)
	{
		this.lossOrdtypePrice.setValue(lossOrdtypePrice);
	}

	public synchronized String getContractId()
	{
		return contractId.getValue();
	}

	public void setOrderType(String orderType)
	{
		this.orderType.setValue(orderType);
	}

	public int getAutoFullStop()
	{
		int tmpValue = 0;
		try
		{
			// Parse-or-0 rule, applied to tag 13452.
			tmpValue = Integer.valueOf(isAutoFullStop.getValue());
		}
		catch (Exception e)
		{
		}
		return tmpValue;
	}

	public String getLastVolume()
	{
		return lastVolume.getValue();
	}

	public int getLossOrdtypeInt()
	{
		int tmpValue = 0;
		try
		{
			// Parse-or-0 rule, applied to tag 13448.
			tmpValue = Integer.valueOf(lossOrdtype.getValue());
		}
		catch (Exception e)
		{
		}
		return tmpValue;
	}

	public void setOpifreeqty(String opifreeqty)
	{
		this.opifreeqty.setValue(opifreeqty);
	}

	public String getOrderType()
	{
		return orderType.getValue();
	}

	public synchronized void setOrderPrice(String OrderPrice)
	{
		orderPrice.setValue(OrderPrice);
	}

	public synchronized void setOrderVol(String OrderVol)
	{
		orderVol.setValue(OrderVol);
	}

	public void setPcCompAnother(String pcCompAnother)
	{
		this.pcCompAnother.setValue(pcCompAnother);
	}

	public synchronized String getOrderPrice()
	{
		return orderPrice.getValue();
	}

	public synchronized String getOrderVol()
	{
		return orderVol.getValue();
	}

	public String getPcCompAnother()
	{
		return pcCompAnother.getValue();
	}

	public synchronized void setClientNo(String ClientNo)
	{
		clientNo.setValue(ClientNo);
	}

	public void setProfitOrdtypePrice(String profitOrdtypePrice)
	{
		this.profitOrdtypePrice.setValue(profitOrdtypePrice);
	}

	public synchronized void setRechargeCardId(String rechargeCardId)
	{
		this.rechargeCardId.setValue(rechargeCardId);
	}

	public synchronized void setRechargeCardPwd(String rechargeCardPwd)
	{
		this.rechargeCardPwd.setValue(rechargeCardPwd);
	}

	public synchronized void setReqIdentify(String ReqIdentifyId)
	{
		this.reqIdentify.setValue(ReqIdentifyId);
	}

	public synchronized String getReqIdentify()
	{
		return reqIdentify.getValue();
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId.setValue(sessionId);
	}

	public synchronized void setPriceType(String priceType)
	{
		this.priceType.setValue(priceType);
	}

	public void setTodayOpifreeqty(String todayOpifreeqty)
	{
		this.todayOpifreeqty.setValue(todayOpifreeqty);
	}

	/**
	 * @return the uppriceNum
	 */
	synchronized public String getUppriceNum()
	{
		return uppriceNum.getValue();
	}

	/**
	 * @param uppriceNum
	 *            the uppriceNum to set
	 */
	public synchronized void setUppriceNum(String uppriceNum)
	{
		this.uppriceNum.setValue(uppriceNum);
	}

	public void setCloseTodayFirst(boolean isCloseTodayFirst)
	{
		// True stores "0" and false stores "1", the value pair the field's own comment defines.
		if (isCloseTodayFirst)
		{
			this.closeTodayFirst.setValue("0");
		}
		else
		{
			this.closeTodayFirst.setValue("1");
		}
	}

	public synchronized void setCondiOrdtype(int condiOrdtype)
	{
		// Stores the int as decimal text. getCondiOrdtypeInt parses it back, and getCondiOrdtype
		// returns the raw text.
		this.condiOrdtype.setValue("" + condiOrdtype);
	}

	public synchronized void setCompPrice(String compPrice)
	{
		this.compPrice.setValue(compPrice);
	}

	public void setCondiAskOver(String condiAskOver)
	{
		this.condiAskOver.setValue(condiAskOver);
	}

	public synchronized String getCompPrice()
	{
		return compPrice.getValue();
	}

	public void setCondiBidOver(String condiBidOver)
	{
		this.condiBidOver.setValue(condiBidOver);
	}

	public synchronized String getCondiAttri()
	{
		return condiAttri.getValue();
	}

	public void setCondiTime(String tagCondiAttri)
	{
		this.condiTime.setValue(tagCondiAttri);
	}

	public String getCondiTime()
	{
		return condiTime.getValue();
	}

	public synchronized String getCondiType()
	{
		return condiType.getValue();
	}

	public synchronized void setCondiKind(String condiKind)
	{
		this.condiKind.setValue(condiKind);
	}

	public synchronized String getExchangeNo()
	{
		return exchangeNo.getValue();
	}

	public synchronized void setFuturesType(String futuresType)
	{
		this.futuresType.setValue(futuresType);
	}

	public void setNewPriceForWinb(String newPriceForWinb)
	{
		this.newPriceForWinb.setValue(newPriceForWinb);
	}

	public synchronized void setOpenAPrice(String tagOpenAPrice)
	{
		this.openAPrice.setValue(tagOpenAPrice);
	}

	/**
	 * @return the lossOrdtypePrice
	 */
	public String getLossOrdtypePrice()
	{
		return lossOrdtypePrice.getValue();
	}

	/**
	 * @param opiqty
	 *            the opiqty to set
	 */
	public void setOpiqty(String opiqty)
	{
		this.opiqty.setValue(opiqty);
	}

	/**
	 * @return the opiqty
	 */
	public String getOpiqty()
	{
		return opiqty.getValue();
	}
	

	/**
	 * @param condiAvadate
	 *            the condiAvadate to set
	 */
	public synchronized void setCondiAvadate(int condiAvadate)
	{
		// Stores the int as decimal text; getCondiAvadateInt turns it back into an int.
		this.condiAvadate.setValue("" + condiAvadate);
	}

	/**
	 * @return the bidAsk
	 */
	public synchronized String getBidAsk()
	{
		return bidAsk.getValue();
	}

	/**
	 * @param condiAttri
	 *            the condiAttri to set
	 */
	public synchronized void setCondiAttri(String condiAttri)
	{
		this.condiAttri.setValue(condiAttri);
	}

	/**
	 * @return the condiAskOver
	 */
	public String getCondiAskOver()
	{
		return condiAskOver.getValue();
	}

	/**
	 * @param condiBillAffirm
	 *            the condiBillAffirm to set
	 */
	public void setCondiBillAffirm(String condiBillAffirm)
	{
		this.condiBillAffirm.setValue(condiBillAffirm);
	}

	synchronized public int getCondiAvadateInt()
	{
		int isCondiAvadate = 0;
		try
		{
			// Parse-or-0 rule, applied to tag 13412.
			isCondiAvadate = Integer.valueOf(condiAvadate.getValue());
		}
		catch (Exception e)
		{
		}
		return isCondiAvadate;
	}

	/**
	 * @return the condiLimit
	 */
	 synchronized public String getCondiLimit()
	{
		return condiLimit.getValue();
	}

	 synchronized public int getCondiOrdtypeInt()
	{
		int isCondiOrdtype = 0;
		try
		{
			// Parse-or-0 rule, applied to tag 13414.
			isCondiOrdtype = Integer.valueOf(condiOrdtype.getValue());
		}
		catch (Exception e)
		{
		}
		return isCondiOrdtype;
	}

	 public String getExtraInfo()
	{
		 return extraInfo.getValue();
	}
	 
	 public synchronized String getFuturesType() {
			return futuresType.getValue();
		}

	 public synchronized String getOpenAPrice()
	{
			return openAPrice.getValue();
	}

	 public void setExtraInfo(int tag)
	{
		 // Stores the decimal text of the int in tag 13570, so setExtraInfo(5) makes getExtraInfo
		 // return "5".
		 extraInfo.setValue("" + tag);
		 
	}

	public String getCondiAvadate() {
		// Raw text of tag 13412, whereas getCondiAvadateInt parses it.
		return this.condiAvadate.getValue();
	}

	public String getCondiOrdtype() {
		return this.condiOrdtype.getValue();
	}

	/**
	 * Raw text of tag 13452, which getAutoFullStop returns as an int.
	 */
	public String getIsAutoFullStop() {
		return this.isAutoFullStop.getValue();
	}

	public String getLossOrdtype() {
		return this.lossOrdtype.getValue();
	}

	public String getProfitOrdtype() {
		return this.profitOrdtype.getValue();
	}

	public String getTodayOpifreeqty() {
		return this.todayOpifreeqty.getValue();
	}

	public void setIsAutoFullStop(int value) {
		// Writes the same tag as setAutoFullStop; String.valueOf gives the same text as "" +
		// value.
		this.isAutoFullStop.setValue(String.valueOf(value));
	}

	/**
	 * Unsynchronized read of tag 13401, the same tag getCondiType reads under the lock.
	 */
	public String getConditionType() {
		return this.condiType.getValue();
	}

	public String getDirection() {
		// Reads tag 10038, the tag setBidAsk writes.
		return this.bidAsk.getValue();
	}

	public String getOffsetFlag() {
		// Same tag 10039 as getEoFlag and getOpenFlag, but without the lock.
		return this.eoFlag.getValue();
	}

	public String getQuantity() {
		// Reads tag 10057, the same value getOrderVol returns.
		return this.orderVol.getValue();
	}

	public String getRequestKey() {
		// Reads tag 10908, the same value getReqIdentify returns.
		return this.reqIdentify.getValue();
	}

	public void setConditionType(String value) {
		this.condiType.setValue(value);
	}

	public void setExchangeCode(String value) {
		this.condiKind.setValue(value);
	}

	public void setContractCode(String value) {
		// Unsynchronized write to tag 10035, the tag setContractId also writes.
		this.contractId.setValue(value);
	}

	public void setShFlag(String value) {
		// Writes tag 10036, the tag setOrderDirection also writes.
		this.orderDirection.setValue(value);
	}

	/**
	 * This method and the setCondi... methods after it write the same tags as setBasicPriceType,
	 * setLossOrdtype, setLossOrdtypePrice, setProfitOrdtype, setProfitOrdtypePrice and
	 * setStrategyType. Whichever call runs last decides the value.
	 */
	public void setCondiBasicPriceType(int value) {
		this.basicPriceType.setValue(String.valueOf(value));
	}

	public void setCondiLossOrdtype(int value) {
		this.lossOrdtype.setValue(String.valueOf(value));
	}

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

	public String getStopLossPrice() {
		// Reads tag 13463, the same value getPcLossLimitPrice returns.
		return this.pcLossLimitPrice.getValue();
	}

	public String getTakeProfitPrice() {
		// Reads tag 13464, the same as getPcStopProfitPrice and getPcProfitLimitPrice.
		return this.pcStopProfitPrice.getValue();
	}

	/**
	 * This is a plain field rather than a FixTag, so it is neither in tags nor written to the
	 * parcel.
	 */
	private String contractName;

	public String getContractName() {
		return contractName;
	}

	private String marketType;

	public String getMarketType() {
		return marketType;
	}

	public String getOpenFlag() {
		return this.eoFlag.getValue();
	}

	public String getPcProfitLimitPrice() {
		return this.pcStopProfitPrice.getValue();
	}

	public String getPositionAccount() {
		return this.contractId.getValue();
	}

	public String getPositionContract() {
		return this.exchangeNo.getValue();
	}

	public String getPositionTradeNo() {
		return this.orderDirection.getValue();
	}

	public void setBreedKey(String value) {
		// Delegates to setBreed, so both names write tag 10032.
		setBreed(value);
	}

	/**
	 * Like the other plain fields below, it is kept only on this object and is neither registered
	 * in tags nor parcelled.
	 */
	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String cloudPassword;

	public void setCloudPassword(String value) {
		this.cloudPassword = value;
	}

	private String cloudUser;

	public void setCloudUser(String value) {
		this.cloudUser = value;
	}

	private String orderTradeNo;

	public void setOrderTradeNo(String value) {
		this.orderTradeNo = value;
	}

	public void setPriority(boolean value) {
		// Delegates to setCloseTodayFirst, so setPriority(true) stores "0" in tag 13494.
		setCloseTodayFirst(value);
	}

	private String tradingFileCode;

	public void setTradingFileCode(String value) {
		this.tradingFileCode = value;
	}
}
