/*
 * Holds one response to adding a condition order as 47 string-valued FixTag fields, each keyed by
 * a numeric tag id. The constructor replaces the inherited tags list with these fields and then
 * calls buildIndex, so the base message works over exactly this set. Getters mostly return the raw
 * string. Eight of them parse the value to int and fall back to a fixed value, and many alias
 * getters read the same tag as another getter. writeToParcel flattens the inherited head and every
 * tag value, in constructor order, and CREATOR is the Parcelable.Creator that Android looks up for
 * this type.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertAddResTBean extends FixMessage implements Parcelable{

	/**
	 * Android finds this public static field by name when it rebuilds the object. Parcel data
	 * carries no field names, so whatever reads it must take the head and then the 47 strings in
	 * exactly the order writeToParcel writes them.
	 */
	public static final Creator<ConditionInsertAddResTBean> CREATOR = new ConditionInsertAddResCreator();
	
	/**
	 * Result header: result, errorCode and errorText (10901 to 10903) are read by getResult,
	 * getErrorCode and getErrorText. errorText is also read by five alias getters further down.
	 */
	FixTag userName = new FixTag("10001","String",false);
	FixTag result = new FixTag("10901","String",false);
	FixTag errorCode = new FixTag("10902","String",false);
	FixTag errorText = new FixTag("10903","String",false);
	
	/**
	 * Condition order identity and timing. condiSeral (13420) is returned by both getCondiSeral
	 * and getConditionNo.
	 */
	FixTag condiSeral = new FixTag("13420","String",false);//条件单号
	FixTag condiSetTime = new FixTag("13409","String",false);//开始时间
	FixTag condiSetDate = new FixTag("13425","String",false);//开始日期
	FixTag condiBillAffirm = new FixTag("13404","String",false);//需要审批
	
	/**
	 * Order tags. Ids 10030 to 10058 match the same-named fields of the modify response, except
	 * that 10035 is called contractId there.
	 */
	FixTag exhangeNo = new FixTag("10030","String",false);
	FixTag contract = new FixTag("10035","String",false);
	FixTag bidAsk = new FixTag("10038","String",false);
	FixTag eoFlag = new FixTag("10039","String",false);
	FixTag orderVol = new FixTag("10057","String",false);
	FixTag orderPrice = new FixTag("10058","String",false);
	FixTag futuresType = new FixTag("10550","String",false);//交易类型
	
	FixTag condiType = new FixTag("13401","String",false);//触发操作
	FixTag compPrice = new FixTag("13402","String",false);
	FixTag condiAttri = new FixTag("13403","String",false);//比较方式
	FixTag uppriceNum = new FixTag("13446","String",false);//最小变动价位
	
	/**
	 * Of this block, only condiAvadate and condiOrdtype are parsed to int by their getters, with
	 * fallbacks 0 and 1. The rest before strategyType stay raw strings.
	 */
	FixTag condiLimit = new FixTag("13407","String",false);//设入有限时间(单个),天
	FixTag condiAvadate = new  FixTag("13412","String",false);//设入有限时间(单个),营业日
	FixTag condiOrdtype = new FixTag("13414","String",false);
	FixTag condiTime = new FixTag("13437","String",false);//OCO单止损截止日
	FixTag condiBidOver = new FixTag("13443","String",false);//超越价差
	FixTag condiAskOver = new FixTag("13444","String",false);//回跌价差
	/**
	 * strategyType, basicPriceType, lossOrdtype, profitOrdtype, isAutoFullStop and terminalType
	 * are exposed as int by their getters, each with its own fallback value.
	 */
	FixTag strategyType = new FixTag("13445","String",false);//止损操作
	FixTag basicPriceType = new FixTag("13447","String",false);//参考价格
	FixTag lossOrdtype = new FixTag("13448","String",false);//止损时的交易类别
	FixTag profitOrdtype = new FixTag("13449","String",false);//止盈时的交易类别
	FixTag lossOrdtypePrice = new FixTag("13450","String",false);//止损时的交易价格类别
	FixTag profitOrdtypePrice = new FixTag("13451","String",false);//止盈时的交易价格类别
	FixTag isAutoFullStop = new FixTag("13452","String",false);//是否自动全部成交无效
	FixTag terminalType = new FixTag("10500","String",false);
	FixTag pcLossLimitPrice =  new FixTag("13463","String",false);// 损价条件
	FixTag pcStopProfitPrice =  new FixTag("13464","String",false);// 盈价条件
	FixTag pcCompPrice =  new FixTag("13465","String",false);// 触发价
	FixTag pcCompAnother =  new FixTag("13466","String",false);// 触发价对件价
	FixTag opiqty =  new FixTag("10087","String",false);// 原始总持仓量
	FixTag todayOpiqty =  new FixTag("10088","String",false);// 今日总持仓量
	FixTag opifreeqty =  new FixTag("10089","String",false);// 原始备兑数量
	FixTag todayOpifreeqty =  new FixTag("10090","String",false);// 今日变化持仓量
	FixTag lastVolume =  new FixTag("10091","String",false);// 今日下单量
	FixTag orderType =  new FixTag("10082","String",false);
	/**
	 * Returned by getReqIdentify and also by the aliases getRequestId and getRequestKey.
	 */
	FixTag reqIdentify = new FixTag("10908", "String", false);// 请求各自的标志
	FixTag sHflag =  new FixTag("10036","String",false);
	FixTag condiOverType = new FixTag("13570", "String", false);
	/**
	 * Carried by this add response only; the modify response has no field for tag 10206.
	 */
	FixTag openAPrice = new FixTag("10206", "String", false);
		
	/**
	 * Clearing first discards anything the base class put in tags, so the list holds only these 47
	 * fields. The order added here is the order buildIndex sees, and it mirrors the order of
	 * writeToParcel.
	 */
	public ConditionInsertAddResTBean() {
				
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorText);
		
		tags.add(condiSeral);
		tags.add(condiSetTime);
		tags.add(condiSetDate);
		tags.add(condiBillAffirm);
		
		tags.add(exhangeNo);
		tags.add(contract);
		tags.add(bidAsk);
		tags.add(eoFlag);
		tags.add(orderVol);
		tags.add(orderPrice);
		tags.add(futuresType);
		
		tags.add(condiType);
		tags.add(compPrice);
		tags.add(condiAttri);
		tags.add(uppriceNum);
		
		tags.add(condiLimit);
		tags.add(condiAvadate);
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
		tags.add(terminalType);
		tags.add(pcLossLimitPrice);
		tags.add(pcStopProfitPrice);
		tags.add(pcCompPrice);
		tags.add(pcCompAnother);
		tags.add(opiqty);
		tags.add(todayOpiqty);
		tags.add(opifreeqty);
		tags.add(todayOpifreeqty);
		tags.add(lastVolume);
		tags.add(orderType);
		tags.add(reqIdentify);
		tags.add(sHflag);
		tags.add(condiOverType);
		tags.add(openAPrice);
		
		// Runs once the list is complete. A new tag must be added above this call, and also to
		// writeToParcel and toString, so that all three stay in step.
		buildIndex();
	}
	
	/**
	 * Synchronized getters like this read the tag while holding this instance's monitor. The value
	 * is returned exactly as getValue gives it, with no parsing.
	 */
	public synchronized String getUppriceNum() {
		return uppriceNum.getValue();
	}

	public synchronized String getUserName() {
		return userName.getValue();
	}

	public synchronized String getEoFlag() {
		return eoFlag.getValue();
	}
	
	/**
	 * Each FixTag object is appended itself, so the text for a field comes from FixTag's own
	 * toString rather than getValue. All 47 tags appear, three or four to a line.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("userName:").append(userName).append(",")
				.append("result:").append(result).append(",")
				.append("errorCode:").append(errorCode).append(",")
				.append("errorText:").append(errorText).append("\n")
				.append("condiSeral:").append(condiSeral).append(",")
				.append("condiSetTime:").append(condiSetTime).append(",")
				.append("condiSetDate:").append(condiSetDate).append("\n")
				.append("condiBillAffirm:").append(condiBillAffirm).append(",")
				.append("ExhangeNo:").append(exhangeNo).append(",")
				.append("Contract:").append(contract).append("\n")
				.append("BidAsk:").append(bidAsk).append(",")
				.append("eOFlag:").append(eoFlag).append(",")
				.append("orderVol:").append(orderVol).append(",")
				.append("orderPrice:").append(orderPrice).append("\n")
				.append("m_Futurestype:").append(futuresType).append(",")
				.append("condiType:").append(condiType).append(",")
				.append("compPrice:").append(compPrice).append("\n")
				.append("condiAttri:").append(condiAttri).append(",")
				.append("uppriceNum:").append(uppriceNum).append(",")
				.append("condiLimit:").append(condiLimit).append("\n")
				.append("condiAvadate:").append(condiAvadate).append(",")
				.append("condiOrdtype:").append(condiOrdtype).append(",")
				.append("condiTime:").append(condiTime).append(",")
				.append("condiBidOver:").append(condiBidOver).append("\n")
				.append("condiAskOver:").append(condiAskOver).append(",")
				.append("strategyType:").append(strategyType).append(",")
				.append("basicPriceType:").append(basicPriceType).append("\n")
				.append("lossOrdtype:").append(lossOrdtype).append(",")
				.append("profitOrdtype:").append(profitOrdtype).append(",")
				.append("lossOrdtypePrice:").append(lossOrdtypePrice)
				.append("\n").append("profitOrdtypePrice:")
				.append(profitOrdtypePrice).append(",")
				.append("isAutoFullStop:").append(isAutoFullStop).append(",")
				.append("terminalType:").append(terminalType).append("\n")
				.append("pcLossLimitPrice:").append(pcLossLimitPrice)
				.append(",").append("pcStopProfitPrice:")
				.append(pcStopProfitPrice).append(",").append("pcCompPrice:")
				.append(pcCompPrice).append("\n").append("pcCompAnother:")
				.append(pcCompAnother).append(",").append("opiqty:")
				.append(opiqty).append(",").append("todayOpiqty:")
				.append(todayOpiqty).append("\n").append("opifreeqty:")
				.append(opifreeqty).append(",").append("todayOpifreeqty:")
				.append(todayOpifreeqty).append(",").append("lastVolume:")
				.append(lastVolume).append("\n").append("m_OrderType:")
				.append(orderType).append(",").append("reqIdentify:")
				.append(reqIdentify)
				.append(",").append("sHflag:").append(sHflag).append(" ,")
				.append("condiOverType:").append(condiOverType).append("\n")
				.append("openAPrice:").append(openAPrice);
	return sb.toString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The inherited head goes first as a nested Parcelable, followed by one writeString per
		// tag, 47 in all. Adding, removing or reordering any line here changes the layout that the
		// reader depends on.
		dest.writeParcelable(super.head, flags);
		dest.writeString(userName.getValue());
		dest.writeString(result.getValue());
		dest.writeString(errorCode.getValue());
		dest.writeString(errorText.getValue());

		dest.writeString(condiSeral.getValue());
		dest.writeString(condiSetTime.getValue());
		dest.writeString(condiSetDate.getValue());
		dest.writeString(condiBillAffirm.getValue());

		dest.writeString(exhangeNo.getValue());
		dest.writeString(contract.getValue());
		dest.writeString(bidAsk.getValue());
		dest.writeString(eoFlag.getValue());
		dest.writeString(orderVol.getValue());
		dest.writeString(orderPrice.getValue());
		dest.writeString(futuresType.getValue());

		dest.writeString(condiType.getValue());
		dest.writeString(compPrice.getValue());
		dest.writeString(condiAttri.getValue());
		dest.writeString(uppriceNum.getValue());

		dest.writeString(condiLimit.getValue());
		dest.writeString(condiAvadate.getValue());
		dest.writeString(condiOrdtype.getValue());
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
		dest.writeString(terminalType.getValue());
		dest.writeString(pcLossLimitPrice.getValue());
		dest.writeString(pcStopProfitPrice.getValue());
		dest.writeString(pcCompPrice.getValue());
		dest.writeString(pcCompAnother.getValue());
		dest.writeString(opiqty.getValue());
		dest.writeString(todayOpiqty.getValue());
		dest.writeString(opifreeqty.getValue());
		dest.writeString(todayOpifreeqty.getValue());
		dest.writeString(lastVolume.getValue());
		dest.writeString(orderType.getValue());
		dest.writeString(reqIdentify.getValue());
		dest.writeString(sHflag.getValue());
		dest.writeString(condiOverType.getValue());
		dest.writeString(openAPrice.getValue());
	}

	/**
	 * Returns tag 10082 raw and, unlike several neighbours, without taking the instance lock.
	 */
	public String getOrderType() {
		return orderType.getValue();
	}

	public synchronized String getFuturesType() {
		return futuresType.getValue();
	}

	public synchronized String getErrorText() {
		return errorText.getValue();
	}

	public synchronized String getOpenAPrice() {
	return openAPrice.getValue();
	}

	public String getOpifreeqty() {
	return opifreeqty.getValue();
	}

	public String getOpiqty() {
	return opiqty.getValue();
	}

	public synchronized String getOrderPrice() {
	return orderPrice.getValue();
	}

	public synchronized String getOrderVol() {
	return orderVol.getValue();
	}

	public String getPcCompAnother() {
	return pcCompAnother.getValue();
	}

	public String getPcCompPrice() {
	return pcCompPrice.getValue();
	}

	public String getPcLossLimitPrice() {
	return pcLossLimitPrice.getValue();
	}

	public String getPcStopProfitPrice() {
	return pcStopProfitPrice.getValue();
	}

	/**
	 * Falls back to 1 when the value is null, empty, non-numeric or outside int range, because
	 * Integer.valueOf throws and the exception is swallowed. For example "2" gives 2, while " 2"
	 * gives 1 since nothing is trimmed. So a failed parse cannot be told apart from a real 1.
	 */
	public int getProfitOrdtype() {
	int ordType =1;
	try {
		// Integer.valueOf returns an Integer, which is unboxed into the int here.
		ordType=Integer.valueOf(profitOrdtype.getValue());
	}catch (Exception e) {
	}
	return ordType;
	}

	public String getProfitOrdtypePrice() {
	return profitOrdtypePrice.getValue();
	}

	public synchronized String getReqIdentify() {
	return reqIdentify.getValue();
	}

	public synchronized String getResult() {
	return result.getValue();
	}

	public String getSHflag() {
	return sHflag.getValue();
	}

	/**
	 * Same parse pattern with fallback 0: "3" gives 3, while null or "x" gives 0, the same as an
	 * explicit "0".
	 */
	public int getStrategyType() {
		int strateType=0;
		try {
			strateType=Integer.valueOf(strategyType.getValue());
		}catch (Exception e) {
		}
		return strateType;
	}

	/**
	 * Returns 201 when the value does not parse as an int.
	 */
	public int getTerminalType() {
		// A number too large for int, such as "2147483648", also throws and leaves 201 in place.
		int result=201;
		try {
			result=Integer.valueOf(terminalType.getValue());
		}catch (Exception e) {
		}
		return result;
	}

	public String getTodayOpifreeqty() {
		return todayOpifreeqty.getValue();
	}

	public String getTodayOpiqty() {
		return todayOpiqty.getValue();
	}

	/**
	 * Fallback 0 on any parse failure; "1" gives 1 and "1.0" gives 0, since decimals are rejected.
	 */
	public int getBasicPriceType() {
		int priceType =0;
		try {
			priceType=Integer.valueOf(basicPriceType.getValue());
		}catch (Exception e) {
		}
		return priceType;
	}

	public synchronized String getBidAsk() {
		return bidAsk.getValue();
	}

	public synchronized String getCompPrice() {
		return compPrice.getValue();
	}

	public String getCondiAskOver() {
		return condiAskOver.getValue();
	}

	public synchronized String getCondiAttri() {
		return condiAttri.getValue();
	}

	/**
	 * Parses while holding the instance lock, with fallback 0. For example "7" gives 7 and ""
	 * gives 0.
	 */
	public synchronized int getCondiAvadate() {
		int aVadate =0;
		try {
			aVadate=Integer.valueOf(condiAvadate.getValue());
		}catch (Exception e) {
		}
		return aVadate;
	}

	public String getCondiBidOver() {
		return condiBidOver.getValue();
	}

	public synchronized String getCondiLimit() {
		return condiLimit.getValue();
	}

	/**
	 * Fallback 1, matching getLossOrdtype and getProfitOrdtype. A missing value reads the same as
	 * "1".
	 */
	public synchronized int getCondiOrdtype() {
		int result =1;
		try {
			result=Integer.valueOf(condiOrdtype.getValue());
		}catch (Exception e) {
		}
		return result;
	}

	public String getCondiOverType() {
		return condiOverType.getValue();
	}

	public synchronized String getCondiSeral() {
		return condiSeral.getValue();
	}

	public synchronized String getCondiSetDate() {
		return condiSetDate.getValue();
	}

	public synchronized String getCondiSetTime() {
		return condiSetTime.getValue();
	}

	public String getCondiTime() {
		return condiTime.getValue();
	}

	public synchronized String getCondiType() {
		return condiType.getValue();
	}

	public synchronized String getContract() {
		return contract.getValue();
	}

	public String getErrorCode() {
		return errorCode.getValue();
	}

	public synchronized String getExhangeNo() {
		return exhangeNo.getValue();
	}

	/**
	 * Fallback 0, so an absent tag and "0" both give 0.
	 */
	public int getIsAutoFullStop() {
		int autoFullStop =0;
		try {
			autoFullStop=Integer.valueOf(isAutoFullStop.getValue());
		}catch (Exception e) {
		}
		return autoFullStop;
	}

	public String getLastVolume() {
		return lastVolume.getValue();
	}

	/**
	 * Fallback 1; "-1" parses to -1 because a leading minus sign is accepted.
	 */
	public int getLossOrdtype() {
		int result=1;
		try {
			result=Integer.valueOf(lossOrdtype.getValue());
		}catch (Exception e) {
		}
		return result;
	}

	public String getLossOrdtypePrice() {
		return lossOrdtypePrice.getValue();
	}

	/**
	 * Alias of getCondiSeral; both read tag 13420.
	 */
	public String getConditionNo() {
		return this.condiSeral.getValue();
	}

	/**
	 * Alias of getCondiType.
	 */
	public String getConditionType() {
		return this.condiType.getValue();
	}

	/**
	 * Alias of getContract, reading tag 10035.
	 */
	public String getContractId() {
		return this.contract.getValue();
	}

	/**
	 * Returns bidAsk, the same value as getBidAsk.
	 */
	public String getDirection() {
		return this.bidAsk.getValue();
	}

	/**
	 * getErrorMessage, getErrorMsg, getMessage and getFailReason all return errorText (10903), the
	 * same as getErrorText.
	 */
	public String getErrorMessage() {
		return this.errorText.getValue();
	}

	public String getErrorMsg() {
		return this.errorText.getValue();
	}

	public String getMessage() {
		return this.errorText.getValue();
	}

	/**
	 * Returns eoFlag, as getEoFlag does, but without the instance lock.
	 */
	public String getOffsetFlag() {
		return this.eoFlag.getValue();
	}

	/**
	 * Returns orderVol, the same tag as getOrderVol.
	 */
	public String getQuantity() {
		return this.orderVol.getValue();
	}

	/**
	 * getRequestId and getRequestKey both return reqIdentify, like getReqIdentify.
	 */
	public String getRequestId() {
		return this.reqIdentify.getValue();
	}

	public String getRequestKey() {
		return this.reqIdentify.getValue();
	}

	/**
	 * getResultFlag and getSuccessFlag both return the raw result string, with no parsing or
	 * comparison.
	 */
	public String getResultFlag() {
		return this.result.getValue();
	}

	public String getSuccessFlag() {
		return this.result.getValue();
	}

	/**
	 * Returns pcLossLimitPrice, as getPcLossLimitPrice does.
	 */
	public String getStopLossPrice() {
		return this.pcLossLimitPrice.getValue();
	}

	/**
	 * getTakeProfitPrice and getPcProfitLimitPrice both return pcStopProfitPrice.
	 */
	public String getTakeProfitPrice() {
		return this.pcStopProfitPrice.getValue();
	}

	/**
	 * This plain field sits outside the tag list. It starts empty and is neither indexed nor
	 * written by writeToParcel.
	 */
	private String conditionContent = "";

	public String getConditionContent() {
		return conditionContent;
	}

	/**
	 * Another plain field outside the tags, starting empty and not written to the parcel.
	 */
	private String contractName = "";

	public String getContractName() {
		return contractName;
	}

	public String getFailReason() {
		return this.errorText.getValue();
	}

	/**
	 * Starts empty and is not part of tags or of writeToParcel.
	 */
	private String marketType = "";

	public String getMarketType() {
		return marketType;
	}

	/**
	 * Same tag as getPcStopProfitPrice and getTakeProfitPrice.
	 */
	public String getPcProfitLimitPrice() {
		return this.pcStopProfitPrice.getValue();
	}
}
