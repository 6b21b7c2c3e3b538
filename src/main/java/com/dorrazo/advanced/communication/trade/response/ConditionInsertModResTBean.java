/*
 * Holds the response to modifying a condition order as 46 string-valued FixTag fields. It mostly
 * uses the add response's tag ids, adds pauseSignal, and has no futuresType or openAPrice. The
 * constructor swaps the inherited tags list for these fields and calls buildIndex. Getters return
 * raw strings, except nine that parse the value to int with a fallback per tag. writeToParcel
 * writes the head and all 46 values in constructor order, while toString prints only a subset.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertModResTBean extends FixMessage implements Parcelable{

	/**
	 * Android finds this field by name. A reader must take the head and then 46 strings in
	 * writeToParcel's order.
	 */
	public static final Creator<ConditionInsertModResTBean> CREATOR = new ConditionInsertModResTBeanCreator();
			
	/**
	 * Result header, using the same ids as the add response. errorText is read by getErrorText and
	 * by five aliases.
	 */
	FixTag userName = new FixTag("10001","String",false);
	FixTag result = new FixTag("10901","String",false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag errorText = new FixTag("10903", "String", false);

	FixTag exhangeNo = new FixTag("10030", "String", false);
	/**
	 * Tag 10035 is named contractId here and contract in the add response. getContractId reads it
	 * without locking.
	 */
	FixTag contractId = new FixTag("10035", "String", false);
	FixTag bidAsk = new FixTag("10038", "String", false);
	FixTag eoFlag = new FixTag("10039", "String", false);
	FixTag orderVol = new FixTag("10057", "String", false);
	FixTag orderPrice = new FixTag("10058", "String", false);

	/**
	 * The order in this block differs from the add response. What matters is that the constructor
	 * and writeToParcel list the tags identically.
	 */
	FixTag condiSeral = new FixTag("13420", "String", false);// 条件单号
	FixTag compPrice = new FixTag("13402", "String", false);
	FixTag condiType = new FixTag("13401", "String", false);// 触发操作
	FixTag condiAttri = new FixTag("13403", "String", false);// 比较方式
	FixTag condiSetTime = new FixTag("13409", "String", false);// 开始时间
	FixTag condiSetDate = new FixTag("13425", "String", false);// 开始日期
	FixTag uppriceNum = new FixTag("13446", "String", false);// 最小变动价位
	FixTag condiLimit = new FixTag("13407", "String", false);// 设入有限时间(单个),天
	FixTag condiAvadate = new FixTag("13412", "String", false);// 设入有限时间(单个),营业日
	FixTag condiBillAffirm = new FixTag("13404", "String", false);// 需要审批
	FixTag condiOrdtype = new FixTag("13414", "String", false);
	FixTag condiTime = new FixTag("13437", "String", false);// OCO单止损截止日
	FixTag condiBidOver = new FixTag("13443", "String", false);// 超越价差
	FixTag condiAskOver = new FixTag("13444", "String", false);// 回跌价差
	FixTag strategyType = new FixTag("13445", "String", false);// 止损操作
	FixTag basicPriceType = new FixTag("13447", "String", false);// 参考价格

	FixTag lossOrdtype = new FixTag("13448", "String", false);// 止损时的交易类别
	FixTag profitOrdtype = new FixTag("13449", "String", false);// 止盈时的交易类别
	FixTag lossOrdtypePrice = new FixTag("13450", "String", false);// 止损时的交易价格类别
	FixTag profitOrdtypePrice = new FixTag("13451", "String", false);// 止盈时的交易价格类别
	FixTag isAutoFullStop = new FixTag("13452", "String", false);// 是否自动全部成交无效
	FixTag pcCompPrice = new FixTag("13465", "String", false);// 触发价
	FixTag pcCompAnother = new FixTag("13466", "String", false);// 触发价对件价

	FixTag opiqty = new FixTag("10087", "String", false);// 原始总持仓量
	FixTag todayOpiqty = new FixTag("10088", "String", false);// 今日总持仓量
	FixTag opifreeqty = new FixTag("10089", "String", false);// 原始备兑数量
	FixTag todayOpifreeqty = new FixTag("10090", "String", false);// 今日变化持仓量
	FixTag lastVolume = new FixTag("10091", "String", false);// 今日下单量

	FixTag terminalType = new FixTag("10500", "String", false);
	FixTag pcLossLimitPrice = new FixTag("13463", "String", false);// 损价条件
	FixTag pcStopProfitPrice = new FixTag("13464", "String", false);// 盈价条件

	FixTag orderType = new FixTag("10082", "String", false);
	/**
	 * getPauseSignal parses this to int with fallback 0, so a missing value reads the same as "0".
	 */
	FixTag pauseSignal = new FixTag("13468", "String", false);// 交易指令 0执行 1暂停 2继续
	FixTag reqIdentify = new FixTag("10908", "String", false);
	FixTag sHflag = new FixTag("10036", "String", false);
	FixTag condiOverType = new FixTag("13570", "String", false);
	/**
	 * Clearing first drops anything the base class added, so tags holds exactly these 46 fields,
	 * in the same order writeToParcel uses.
	 */
	public ConditionInsertModResTBean() {
		
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorText);
		
		tags.add(exhangeNo);
		tags.add(contractId);
		tags.add(bidAsk);
		tags.add(eoFlag);
		tags.add(orderVol);
		tags.add(orderPrice);
		
		tags.add(condiSeral);
		tags.add(compPrice);
		tags.add(condiType);
		tags.add(condiAttri);
		tags.add(condiSetTime);
		tags.add(condiSetDate);
		tags.add(uppriceNum);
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
		
		tags.add(terminalType);
		tags.add(pcLossLimitPrice);
		tags.add(pcStopProfitPrice);
		tags.add(orderType);
		tags.add(pauseSignal);
		tags.add(reqIdentify);
		tags.add(sHflag);
		tags.add(condiOverType);
		
		// Runs after the last add. A new tag belongs above this call and in writeToParcel.
		buildIndex();
	}
	public synchronized String getUserName() {
		return userName.getValue();
	}
	public synchronized String getEoFlag() {
		return eoFlag.getValue();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Prints 39 of the 46 tags. userName, errorCode, errorText, condiSetTime, condiSetDate,
		// opifreeqty and todayOpifreeqty do not appear, so this text never shows the error fields.
		// Each value comes from FixTag's own toString.
		sb.append("\nResult:").append(result).append(", ExhangeNo:")
				.append(exhangeNo).append(", ContractID:").append(contractId)
				.append(", BidAsk:").append(bidAsk).append(", EoFlag:")
				.append(eoFlag).append("\nOrderVol:").append(orderVol)
				.append(", OrderPrice:").append(orderPrice)
				.append(", CondiSeral:").append(condiSeral).append("\nCondiType:")
				.append(condiType).append(", CompPrice:").append(compPrice)
				.append(", CondiAttri:").append(condiAttri).append("\nUppriceNum:")
				.append(uppriceNum).append(", CondiLimit:").append(condiLimit)
				.append(", CondiAvadate:").append(condiAvadate)
				.append("\nCondiOrdtype:").append(condiOrdtype)
				.append(", CondiBillAffirm:").append(condiBillAffirm)
				.append(", CondiTime:").append(condiTime).append("\nCondiBidOver:")
				.append(condiBidOver).append(", CondiAskOver:").append(condiAskOver)
				.append(", StrategyType:").append(strategyType)
				.append("\nBasicPriceType:").append(basicPriceType).append(", lossOrdtype:")
				.append(lossOrdtype).append(", profitOrdtype:")
				.append(profitOrdtype).append("\nLossOrdtypePrice:")
				.append(lossOrdtypePrice).append(", ProfitOrdtypePrice:")
				.append(profitOrdtypePrice).append("\nIsAutoFullStop:")
				.append(isAutoFullStop).append(", PCCompPrice:")
				.append(pcCompPrice).append("\nPCCompAnother:")
				.append(pcCompAnother).append(", Opiqty:").append(opiqty)
				.append("\nTodayOpiqty:").append(todayOpiqty)
				.append(", LastVolume:").append(lastVolume)
				.append(", TerminalType:").append(terminalType)
				.append("\nPCLossLimitPrice:").append(pcLossLimitPrice)
				.append(", PCStopProfitPrice:").append(pcStopProfitPrice)
				.append("\nm_OrderType:").append(orderType).append(", pauseSignal:")
				.append(pauseSignal).append(", ReqIdentify:").append(reqIdentify)
				.append(", sHflag:").append(sHflag).append("\n")
				.append("condiOverType:").append(condiOverType);
		return sb.toString();
	}


	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head goes first as a nested Parcelable, then one writeString per tag, 46 in all.
		// Changing the order or count here changes the layout that the reader must match.
		dest.writeParcelable(super.head, flags);
		dest.writeString(userName.getValue());
		dest.writeString(result.getValue());
		dest.writeString(errorCode.getValue());
		dest.writeString(errorText.getValue());
		
		dest.writeString(exhangeNo.getValue());
		dest.writeString(contractId.getValue());
		dest.writeString(bidAsk.getValue());
		dest.writeString(eoFlag.getValue());
		dest.writeString(orderVol.getValue());
		dest.writeString(orderPrice.getValue());
		
		dest.writeString(condiSeral.getValue());
		dest.writeString(compPrice.getValue());
		dest.writeString(condiType.getValue());
		dest.writeString(condiAttri.getValue());
		dest.writeString(condiSetTime.getValue());
		dest.writeString(condiSetDate.getValue());
		dest.writeString(uppriceNum.getValue());
		dest.writeString(condiLimit.getValue());
		dest.writeString(condiAvadate.getValue());
		dest.writeString(condiBillAffirm.getValue());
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
		dest.writeString(pcCompPrice.getValue());
		dest.writeString(pcCompAnother.getValue());
		dest.writeString(opiqty.getValue());
		dest.writeString(todayOpiqty.getValue());
		dest.writeString(opifreeqty.getValue());
		dest.writeString(todayOpifreeqty.getValue());
		dest.writeString(lastVolume.getValue());
		
		dest.writeString(terminalType.getValue());
		dest.writeString(pcLossLimitPrice.getValue());
		dest.writeString(pcStopProfitPrice.getValue());
		dest.writeString(orderType.getValue());
		dest.writeString(pauseSignal.getValue());
		dest.writeString(reqIdentify.getValue());
		dest.writeString(sHflag.getValue());
		dest.writeString(condiOverType.getValue());
	}
	public synchronized String getErrorText() {
		return errorText.getValue();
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
	 * Fallback 0: "1" gives 1, while null, "" or "pause" all give 0, the same as an explicit "0".
	 */
	public int getPauseSignal() {
		int pause=0;
		try {
			pause=Integer.valueOf(pauseSignal.getValue());
		}catch (Exception e) {
		}
		return pause;
	}
	/**
	 * Fallback 1 on any parse failure: "2" gives 2 and "" gives 1.
	 */
	public int getProfitOrdtype() {
		int orderType=1;
		try {
			orderType=Integer.valueOf(profitOrdtype.getValue());
		}catch (Exception e) {
		}
		return orderType;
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
	 * Fallback 0; a value with spaces such as " 1" is not trimmed, so it gives 0.
	 */
	public int getStrategyType() {
		int result=0;
		try {
			result=Integer.valueOf(strategyType.getValue());
		}catch (Exception e) {
		}
		return result;
	}
	/**
	 * Fallback 201: "5" gives 5, while "12a" or "2147483648" give 201.
	 */
	public int getTerminalType() {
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
	public synchronized String getUppriceNum() {
		return uppriceNum.getValue();
	}
	/**
	 * Fallback 0 when the value is missing or is not a whole number.
	 */
	public int getBasicPriceType() {
		int priceType=0;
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
	 * Parses while holding the instance lock, with fallback 0. For example "3" gives 3 and "3.0"
	 * gives 0.
	 */
	public synchronized int getCondiAvadate() {
		int avadate=0;
		try {
			avadate=Integer.valueOf(condiAvadate.getValue());
		}catch (Exception e) {
		}
		return avadate;
	}
	public String getCondiBidOver() {
		return condiBidOver.getValue();
	}
	public synchronized String getCondiLimit() {
		return condiLimit.getValue();
	}
	/**
	 * Fallback 1, so a missing value reads the same as "1".
	 */
	public synchronized int getCondiOrdtype() {
		int result=1;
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
	public String getContractId() {
		return contractId.getValue();
	}
	public String getExhangeNo() {
		return exhangeNo.getValue();
	}
	/**
	 * Fallback 0; an absent tag and "0" give the same result.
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
	 * Fallback 1, matching getProfitOrdtype and getCondiOrdtype.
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
	public String getOrderType() {
		return orderType.getValue();
	}

	/**
	 * getConditionId and getConditionNo both return tag 13420, the same as getCondiSeral.
	 */
	public String getConditionId() {
		return this.condiSeral.getValue();
	}

	public String getConditionNo() {
		return this.condiSeral.getValue();
	}

	/**
	 * Alias of getCondiType, but without the instance lock.
	 */
	public String getConditionType() {
		return this.condiType.getValue();
	}

	/**
	 * Returns bidAsk, the same as getBidAsk.
	 */
	public String getDirection() {
		return this.bidAsk.getValue();
	}

	/**
	 * getErrorMessage, getErrorMsg, getMessage and getFailReason all return errorText, the same as
	 * getErrorText.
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
	 * Returns eoFlag, the same as getEoFlag.
	 */
	public String getOffsetFlag() {
		return this.eoFlag.getValue();
	}

	/**
	 * Returns orderVol, the same as getOrderVol.
	 */
	public String getQuantity() {
		return this.orderVol.getValue();
	}

	/**
	 * getResultFlag and getSuccessFlag both return the raw result string.
	 */
	public String getResultFlag() {
		return this.result.getValue();
	}

	public String getSuccessFlag() {
		return this.result.getValue();
	}

	/**
	 * Returns pcLossLimitPrice, the same as getPcLossLimitPrice.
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
	 * Starts empty and is not part of tags or of writeToParcel.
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

	public String getPcProfitLimitPrice() {
		return this.pcStopProfitPrice.getValue();
	}
}
