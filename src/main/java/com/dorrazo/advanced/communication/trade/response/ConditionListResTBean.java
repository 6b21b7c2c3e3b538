/*
 * Holds one row of a condition-order list response as FIX tag objects, plus a handful of plain
 * fields, and moves that row between four forms: the tag form, a JSONObject, an Android Parcel and
 * a log string. The constructor registers the tag fields in the inherited tags list and then calls
 * buildIndex, so the tag set is fixed for each instance. Setters store every tag value as a
 * string. The int-typed getters parse those strings and fall back to a per-field default when
 * parsing fails, and toJson and copy read many values through those getters. Many later getters
 * and setters are alternate names that read or write one of the same tags. Some accessors take the
 * bean's monitor and others do not, so the lock only orders the synchronized calls among
 * themselves.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable by writing fields in a fixed order and exposes CREATOR for reading them
 * back. Plain fields with no tag number, such as marketId, passWord, modDate and stockCondiStyle,
 * are not in the inherited tag list; they travel only through the JSON, Parcel and copy paths
 * shown below.
 */
public class ConditionListResTBean extends FixMessage implements Parcelable {

	/**
	 * Java runs field initializers right after the superclass constructor and before this body, so
	 * every FixTag referenced here already exists and belongs to this instance alone.
	 */
	public ConditionListResTBean() {

		// Empties whatever the superclass constructor may have put in the list, so the list holds
		// exactly the tags added below, in this order.
		tags.clear();
		// writeToParcel writes the tag values in this same sequence, from userName through
		// openAPrice, before its tail of plain fields; keeping the two sequences side by side
		// makes it easy to see where a new tag belongs in each.
		tags.add(userName);
		tags.add(result);
		tags.add(backCode);
		tags.add(message);
		tags.add(recordNum);
		tags.add(placeNum);
		tags.add(condiSeral);
		tags.add(exhangeNo);
		tags.add(contract);
		tags.add(bidAsk);
		tags.add(eOFlag);
		tags.add(sHFlag);
		tags.add(localOrderNo);
		tags.add(orderVol);
		tags.add(orderPrice);
		tags.add(mFuturestype);
		tags.add(condiType);
		tags.add(compPrice);
		tags.add(condiAttri);
		tags.add(uppriceNum);
		tags.add(condiLimit);
		tags.add(condiTouch);
		tags.add(condiSettime);
		tags.add(condiSetDate);
		tags.add(condiCuoTime);
		tags.add(condiCuoDate);
		tags.add(condiOrderSte);
		tags.add(condiOrderMsg);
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
		// --持仓单字段
		tags.add(opiqty);
		tags.add(todayOpiqty);
		tags.add(opifreeqty);
		tags.add(todayOpifreeqty);
		tags.add(lastVolume);
		// --其它
		tags.add(mOrderType);
		tags.add(pauseSignal);
		tags.add(reqIdentify);
		tags.add(happenDate);
		tags.add(commentMessage);
		tags.add(condiOverType);
		tags.add(openAPrice);
		// Called only after the last add, so it sees the complete list; a tag added below this
		// call would be left out of whatever this step does with the list.
		buildIndex();
	}

	/**
	 * Returns the raw string held by the tag, with no parsing, while holding the bean's monitor.
	 */
	public synchronized String getReqIdentify() {
		return reqIdentify.getValue();
	}

	public synchronized String getResult() {
		return result.getValue();
	}

	public String getSHFlag() {
		return sHFlag.getValue();
	}

	public String getSecuritiesType() {
		return securitiesType;
	}

	public int getStockCondiStyle() {
		return stockCondiStyle;
	}

	/**
	 * Parses the strategy tag. Any failure, such as an unset tag or text like "2a", yields 0, so a
	 * caller cannot tell a real strategy 0 from a missing or malformed value.
	 */
	public int getStrategyType() {
		int strategy = 0;
		try {
			strategy = Integer.valueOf(strategyType.getValue()).intValue();
		} catch (Exception e) {
		}
		return strategy;
	}

	/**
	 * Unlike the other parsing getters, the fallback here is 201, a value isRejected treats as not
	 * rejected. So a bean whose terminal type was never set, or holds text such as "x", reads as
	 * 201.
	 */
	public int getTerminalType() {
		int terTag = 201;
		try {
			terTag = Integer.valueOf(terminalType.getValue()).intValue();
		} catch (Exception e) {
		}
		return terTag;
	}

	public String getTodayOpifreeqty() {
		return todayOpifreeqty.getValue();
	}

	public String getTodayOpiqty() {
		return todayOpiqty.getValue();
	}

	public String getTradeCode() {
		return tradeCode;
	}

	/**
	 * Same tag as getUpPriceNum further down; this one takes the bean's monitor and that one does
	 * not.
	 */
	public synchronized String getUppriceNum() {
		return uppriceNum.getValue();
	}

	public synchronized String getUserName() {
		return userName.getValue();
	}

	/**
	 * getEoFlag, getOffsetFlag and getOpenClose read this same eOFlag tag without the lock.
	 */
	public synchronized String getEOFlag() {
		return eOFlag.getValue();
	}
	/**
	 * Returns false only for terminal types 2, 200, 201 and 202, and true for every other integer.
	 * For example, a stored "101" parses to 101 and gives true. An empty or non-numeric value
	 * falls back to 201 and gives false.
	 */
	public boolean isRejected() {
		int terminal = getTerminalType();
		if (2 == terminal || 200 == terminal || 201 == terminal || 202 == terminal) {
			return false;
		}
		return true;
	}

	/**
	 * Builds a flat JSON view whose keys are the ones fromJson reads back. That includes
	 * m_Futurestype and m_OrderType, which are spelled differently from their fields. The numeric
	 * fields (backCode, placeNum, condiAvadate, condiOrdtype, strategyType, basicPriceType,
	 * lossOrdtype, profitOrdtype, isAutoFullStop, terminalType, pauseSignal) are written as ints
	 * from the parsing getters. A malformed stored value is therefore written as that getter's
	 * default; an unparseable lossOrdtype, for example, appears as 1.
	 */
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			// With org.json, putting a null value removes the key instead of storing null, so any
			// string value that is null here is simply absent from the result.
			o.put("userName", userName.getValue());
			o.put("result", result.getValue());
			o.put("backCode", getBackCode());
			o.put("message", message.getValue());
			o.put("recordNum", recordNum.getValue());
			o.put("placeNum", getPlaceNum());
			o.put("condiSeral", condiSeral.getValue());
			o.put("exhangeNo", exhangeNo.getValue());
			o.put("contract", contract.getValue());
			o.put("bidAsk", bidAsk.getValue());
			o.put("eOFlag", eOFlag.getValue());
			o.put("sHFlag", sHFlag.getValue());
			o.put("localOrderNo", localOrderNo.getValue());
			o.put("orderVol", orderVol.getValue());
			o.put("orderPrice", orderPrice.getValue());
			o.put("m_Futurestype", mFuturestype.getValue());
			o.put("condiType", condiType.getValue());
			o.put("compPrice", compPrice.getValue());
			o.put("condiAttri", condiAttri.getValue());
			o.put("uppriceNum", uppriceNum.getValue());
			o.put("condiLimit", condiLimit.getValue());
			o.put("condiTouch", condiTouch.getValue());
			o.put("condiSettime", condiSettime.getValue());
			o.put("condiSetDate", condiSetDate.getValue());
			o.put("condiCuoTime", condiCuoTime.getValue());
			o.put("condiCuoDate", condiCuoDate.getValue());
			// modDate is a plain field placed among the tag-backed keys; when it is null its key
			// is left out, as with the tag strings.
			o.put("modDate", modDate);

			o.put("condiOrderSte", condiOrderSte.getValue());
			o.put("condiOrderMsg", condiOrderMsg.getValue());
			o.put("condiAvadate", getCondiAvadate());

			o.put("condiOrdtype", getCondiOrdtype());
			o.put("condiTime", condiTime.getValue());
			o.put("condiBidOver", condiBidOver.getValue());
			o.put("condiAskOver", condiAskOver.getValue());
			// From here, strategyType through isAutoFullStop and terminalType are written as
			// parsed ints, not raw tag text, so fromJson's getInt calls can read them back.
			o.put("strategyType", getStrategyType());
			o.put("basicPriceType", getBasicPriceType());
			o.put("lossOrdtype", getLossOrdtype());
			o.put("profitOrdtype", getProfitOrdtype());
			o.put("lossOrdtypePrice", lossOrdtypePrice.getValue());
			o.put("profitOrdtypePrice", profitOrdtypePrice.getValue());
			o.put("isAutoFullStop", getIsAutoFullStop());
			o.put("terminalType", getTerminalType());
			o.put("pcLossLimitPrice", pcLossLimitPrice.getValue());
			o.put("pcStopProfitPrice", pcStopProfitPrice.getValue());
			o.put("pcCompPrice", pcCompPrice.getValue());
			o.put("pcCompAnother", pcCompAnother.getValue());
			o.put("opiqty", opiqty.getValue());
			o.put("todayOpiqty", todayOpiqty.getValue());
			o.put("opifreeqty", opifreeqty.getValue());
			o.put("todayOpifreeqty", todayOpifreeqty.getValue());
			o.put("lastVolume", lastVolume.getValue());
			o.put("m_OrderType", mOrderType.getValue());
			o.put("pauseSignal", getPauseSignal());
			o.put("reqIdentify", reqIdentify.getValue());
			o.put("happenDate", happenDate.getValue());
			o.put("commentMessage", commentMessage.getValue());
			o.put("condiOverType", condiOverType.getValue());
			o.put("openAPrice", openAPrice.getValue());

			// Plain fields come last. marketId, nameId and stockCondiStyle are ints and are always
			// stored; the string ones drop out when null.
			o.put("marketId", marketId);
			o.put("nameId", nameId);
			o.put("passWord", passWord);
			o.put("tradeCode", tradeCode);
			o.put("orderNo", orderNo);
			o.put("securitiesType", securitiesType);
			o.put("stockCondiStyle", stockCondiStyle);
			o.put("promptContent", promptContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String toString() {
		// Appends the FixTag objects themselves rather than their getValue() strings, so each
		// segment shows whatever FixTag.toString produces. Only a subset of tags is printed, and
		// stockCondiStyle is the only plain field included. The set and touch moments each print
		// as date, a space, then time.
		StringBuilder sb = AppUtils.newStringBuilder("userName:");
		sb.append(userName).append("|recordNum:").append(recordNum)
				.append("|placeNum:").append(placeNum).append("|condiSeral:")
				.append(condiSeral).append("|exhangeNo:").append(exhangeNo)
				.append("|contract:").append(contract).append("|bidAsk:")
				.append(bidAsk).append("|eOFlag:").append(eOFlag)
				.append("|LocalOrderNo:").append(localOrderNo)
				.append("|orderVol:").append(orderVol)
				.append("|condiOrdtype:").append(condiOrdtype)
				.append("|condiTime:").append(condiTime)
				.append("|orderPrice:").append(orderPrice)
				.append("|condiType:").append(condiType)
				.append("|condiAttri:").append(condiAttri)
				.append("|condiLimit:").append(condiLimit)
				.append("|compPrice:").append(compPrice)
				.append("|condiTouch:").append(condiTouch)
				.append("|condiAvadate:").append(condiAvadate)
				.append("|setTime:").append(condiSetDate).append(" ")
				.append(condiSettime).append("|touchTime:")
				.append(condiCuoDate).append(" ").append(condiCuoTime)
				.append("|condiOrderSte:").append(condiOrderSte)
				.append("|condiOrderMsg:").append(condiOrderMsg)
				.append("|condiBidOver:").append(condiBidOver)
				.append("|condiAskOver:").append(condiAskOver)
				.append("|strategyType:").append(strategyType)
				.append("|basicPriceType:").append(basicPriceType)
				.append("|lossOrdtype:").append(lossOrdtype)
				.append("|profitOrdtype:").append(profitOrdtype)
				.append("|lossOrdtypePrice:").append(lossOrdtypePrice)
				.append("|profitOrdtypePrice:").append(profitOrdtypePrice)
				.append("|isAutoFullStop:").append(isAutoFullStop)
				.append("|terminalType:").append(terminalType)
				.append("|PCLossLimitPrice:").append(pcLossLimitPrice)
				.append("|PCStopProfitPrice:").append(pcStopProfitPrice)
				.append("|PCCompPrice:").append(pcCompPrice)
				.append("|PCCompAnother:").append(pcCompAnother)
				.append("|Opiqty:").append(opiqty).append("|TodayOpiqty:")
				.append(todayOpiqty).append("|Opifreeqty:").append(opifreeqty)
				.append("|TodayOpifreeqty:").append(todayOpifreeqty)
				.append("|LastVolume:").append(lastVolume)
				.append("|m_OrderType:").append(mOrderType)
				.append("|pauseSignal:").append(pauseSignal)
				.append("|stockCondiStyle:").append(stockCondiStyle)

		;
		return sb.toString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the Parcel, so the content flag is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores no field names, so the reading side must consume values in exactly this
		// sequence and with the same types: the Parcelable head first, then the tag strings, then
		// the mixed tail. Adding, removing or reordering a write here without the matching read
		// shifts every later value.
		dest.writeParcelable(head, flags);
		// Each tag contributes one writeString of its raw text, in the same order the constructor
		// adds the tags.
		dest.writeString(userName.getValue());
		dest.writeString(result.getValue());
		dest.writeString(backCode.getValue());
		dest.writeString(message.getValue());
		dest.writeString(recordNum.getValue());
		dest.writeString(placeNum.getValue());
		dest.writeString(condiSeral.getValue());
		dest.writeString(exhangeNo.getValue());
		dest.writeString(contract.getValue());
		dest.writeString(bidAsk.getValue());
		dest.writeString(eOFlag.getValue());
		dest.writeString(sHFlag.getValue());
		dest.writeString(localOrderNo.getValue());
		dest.writeString(orderVol.getValue());
		dest.writeString(orderPrice.getValue());
		dest.writeString(mFuturestype.getValue());
		dest.writeString(condiType.getValue());
		dest.writeString(compPrice.getValue());
		dest.writeString(condiAttri.getValue());
		dest.writeString(uppriceNum.getValue());
		dest.writeString(condiLimit.getValue());
		dest.writeString(condiTouch.getValue());
		dest.writeString(condiSettime.getValue());
		dest.writeString(condiSetDate.getValue());
		dest.writeString(condiCuoTime.getValue());
		dest.writeString(condiCuoDate.getValue());
		dest.writeString(condiOrderSte.getValue());
		dest.writeString(condiOrderMsg.getValue());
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
		// --持仓单字段
		dest.writeString(opiqty.getValue());
		dest.writeString(todayOpiqty.getValue());
		dest.writeString(opifreeqty.getValue());
		dest.writeString(todayOpifreeqty.getValue());
		dest.writeString(lastVolume.getValue());
		// --其它
		dest.writeString(mOrderType.getValue());
		dest.writeString(pauseSignal.getValue());
		dest.writeString(reqIdentify.getValue());
		dest.writeString(happenDate.getValue());
		dest.writeString(commentMessage.getValue());
		dest.writeString(condiOverType.getValue());
		dest.writeString(openAPrice.getValue());

		// Tail of plain fields that mixes writeInt and writeString, with stockCondiStyle as an int
		// between strings. Each must be read back with the same call at the same position.
		dest.writeInt(marketId);
		dest.writeInt(nameId);
		dest.writeString(passWord);
		dest.writeString(tradeCode);
		dest.writeString(orderNo);
		dest.writeString(reserveCode);
		dest.writeString(modDate);
		dest.writeInt(stockCondiStyle);
		dest.writeString(promptContent);
		dest.writeString(securitiesType);
	}

	/**
	 * 用户名字段  tag10001
	 */
	FixTag userName = new FixTag("10001", "String", false);
	/**
	 * 请求结果字段  tag10901
	 */
	FixTag result = new FixTag("10901", "String", false);
	/**
	 * 柜台返回码字段 tag10902
	 */
	FixTag backCode = new FixTag("10902", "String", false);
	/**
	 * 柜台返回消息等字段 tag10903
	 */
	FixTag message = new FixTag("10903", "String", false);
	/**
	 * 总返回记录数字段 tag10029
	 */
	FixTag recordNum = new FixTag("10029", "String", false);

	/**
	 * 可增序是否已经上传 tag11360
	 */
	FixTag placeNum = new FixTag("11360", "String", false);
	/**
	 * 条件单的流水号 tag13420
	 */
	FixTag condiSeral = new FixTag("13420", "String", false);
	/**
	 * 交易所号字段  tag10030
	 */
	FixTag exhangeNo = new FixTag("10030", "String", false);
	/**
	 * 合约编号字段  tag10035
	 */
	FixTag contract = new FixTag("10035", "String", false);
	/**
	 * 买卖方向字段  tag10038
	 */
	FixTag bidAsk = new FixTag("10038", "String", false);
	/**
	 * 开平方向字段  tag10039
	 */
	FixTag eOFlag = new FixTag("10039", "String", false);
	/**
	 * 投机套保标志字段  tag10036
	 */
	FixTag sHFlag = new FixTag("10036", "String", false);
	/**
	 * 本地合约单号字段  tag10051
	 */
	FixTag localOrderNo = new FixTag("10051", "String", false);
	/**
	 * 数量字段  tag10057
	 */
	FixTag orderVol = new FixTag("10057", "String", false);
	/**
	 * 委托价格字段  tag10058
	 */
	FixTag orderPrice = new FixTag("10058", "String", false);
	/**
	 * 合约类型字段  tag10550
	 */
	FixTag mFuturestype = new FixTag("10550", "String", false);
	/**
	 * 条件单类别字段  tag13401
	 */
	FixTag condiType = new FixTag("13401", "String", false);
	/**
	 * 触发合约价格字段  tag13402
	 */
	FixTag compPrice = new FixTag("13402", "String", false);
	/**
	 * 触发价格属性字段  tag13403
	 */
	FixTag condiAttri = new FixTag("13403", "String", false);
	/**
	 * 小数位数字段  tag13446
	 */
	FixTag uppriceNum = new FixTag("13446", "String", false);
	/**
	 * 限价字段  tag13407
	 */
	FixTag condiLimit = new FixTag("13407", "String", false);
	/**
	 * 触及条件  tag13408
	 */
	FixTag condiTouch = new FixTag("13408", "String", false);
	/**
	 * Setting time and date of the condition order; getInsertTime and getInsertDate read these
	 * same two tags.
	 */
	FixTag condiSettime = new FixTag("13409", "String", false);
	FixTag condiSetDate = new FixTag("13425", "String", false);

	/**
	 * Touch time and date. getOccurTime and getOccurDate read them, and setTouchTime and
	 * setTouchDate write them.
	 */
	FixTag condiCuoTime = new FixTag("13426", "String", false);
	FixTag condiCuoDate = new FixTag("13427", "String", false);

	/**
	 * State code and message. getConditionState and getStateMessage read these tags, while
	 * setOrderState writes the separate orderState field, not condiOrderSte.
	 */
	FixTag condiOrderSte = new FixTag("13432", "String", false);
	FixTag condiOrderMsg = new FixTag("13433", "String", false);

	/**
	 * 余效日字段  tag13412
	 */
	FixTag condiAvadate = new FixTag("13412", "String", false);

	/**
	 * Read through getCondiOrdtype, which falls back to 1 when the text does not parse.
	 * setCondiOrdtype stores the decimal text of an int.
	 */
	FixTag condiOrdtype = new FixTag("13414", "String", false);// 订单类型Y->范围单;
	FixTag condiTime = new FixTag("13437", "String", false);// 订单时间

	/**
	 * getBuySuperPrice and getSellSuperPrice return these two tags' raw text.
	 */
	FixTag condiBidOver = new FixTag("13443", "String", false);// 订单价格
	FixTag condiAskOver = new FixTag("13444", "String", false);// 触发价格

	FixTag strategyType = new FixTag("13445", "String", false);// 预设设置的策略类型
	/**
	 * getBasicPriceType parses this with a fallback of 0; getCondiBasicPriceType returns the raw
	 * text.
	 */
	FixTag basicPriceType = new FixTag("13447", "String", false);// 基准价类型 0,0,1,1
	/**
	 * getLossOrdtype parses this with a fallback of 1, while getLossOrdType, getCondiLossOrdType
	 * and getCondiLossOrdtype return the unparsed text.
	 */
	FixTag lossOrdtype = new FixTag("13448", "String", false);// 止损方式 0点数,1价格
	FixTag profitOrdtype = new FixTag("13449", "String", false);// 止盈方式 0点数,1价格
	FixTag lossOrdtypePrice = new FixTag("13450", "String", false);// 止损价/止损点数
	FixTag profitOrdtypePrice = new FixTag("13451", "String", false);// 止盈价/止盈点数
	/**
	 * getIsAutoFullStop parses this with a fallback of 0.
	 */
	FixTag isAutoFullStop = new FixTag("13452", "String", false);// 是否自动补止盈止损 0 否 1 补止盈
																	// 2补止损 3
																	// 止盈止损
	FixTag terminalType = new FixTag("10500", "String", false);// 设置来源 1,2,3卖 ->
																// 101 止损 ->
																// 200 自动 ->
																// 201 其他 -> 202

	FixTag pcLossLimitPrice = new FixTag("13463", "String", false);// 止损价格
	/**
	 * getPcProfitLimitPrice is an alternate reader of this tag.
	 */
	FixTag pcStopProfitPrice = new FixTag("13464", "String", false);// 止盈价格
	/**
	 * getSecondConditionPrice and getSecondTriggerPrice both return this tag's text.
	 */
	FixTag pcCompPrice = new FixTag("13465", "String", false);// 触发合约价 1
	/**
	 * getSecondCompareOperator and getSecondCompareType both return this tag's text.
	 */
	FixTag pcCompAnother = new FixTag("13466", "String", false);// 止损后第二个触发价
																// 2'''

	FixTag opiqty = new FixTag("10087", "String", false);
	/**
	 * Read as raw text by getTodayOpiqty; it is carried by JSON, Parcel and copy like the other
	 * position tags.
	 */
	FixTag todayOpiqty = new FixTag("10088", "String", false);
	// 4是否可平仓数： Opiqty - TodayOpiqty
	FixTag opifreeqty = new FixTag("10089", "String", false);
	FixTag todayOpifreeqty = new FixTag("10090", "String", false);
	// 最后一笔成交量
	FixTag lastVolume = new FixTag("10091", "String", false);
	/**
	 * 订单类型字段  tag10082
	 */
	FixTag mOrderType = new FixTag("10082", "String", false);

	/**
	 * 条件单的状态 0,1暂停 tag13468
	 */
	FixTag pauseSignal = new FixTag("13468", "String", false);

	/**
	 * 本地请求时生成的唯一标识 tag 10908
	 */
	FixTag reqIdentify = new FixTag("10908", "String", false);// 本地请求时生成的唯一标识
	/**
	 * Read and written by the synchronized getHappenDate and setHappenDate.
	 */
	FixTag happenDate = new FixTag("20231", "String", false);// 成交日期
	FixTag commentMessage = new FixTag("10481", "String", false);// 附加信息
	FixTag condiOverType = new FixTag("13570", "String", false);// 成交后类型
	/**
	 * Copied, written to JSON and to the Parcel under the key openAPrice.
	 */
	FixTag openAPrice = new FixTag("10206", "String", false);// 平均成交价格

	/**
	 * Plain field outside the tag list, carried by toJson, fromJson, writeToParcel and copy.
	 */
	String modDate;// 修改日期
	/**
	 * Plain int that defaults to 0 when neither fromJson nor setMarketId supplies it.
	 */
	int marketId;// 交易市场编码
	int nameId;// 合约在交易平台当中全部合约的排序

	String passWord;
	String tradeCode;
	String orderNo;
	String reserveCode;// 保留字段

	String securitiesType;

	/**
	 * Defaults to 0 when neither fromJson nor a setter supplies it; toString, toJson, the Parcel
	 * and copy all carry it.
	 */
	int stockCondiStyle = 0;// 合约类型
	// 0:期货
	// 1:正股，自问自答
	// 2:ETF，自问自答
	// 3:双边，触价查价
	String promptContent;//向用户显示的提示内容

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel,
	 * so its reader has to follow the order writeToParcel writes.
	 */
	public static final Parcelable.Creator<ConditionListResTBean> CREATOR = new ConditionListResTBeanCreator();

	/**
	 * Starts from a fresh bean, so keys absent from the JSON keep the constructor's defaults. Each
	 * present key is read with getString or getInt to match the setter's parameter type.
	 * org.json's getString turns a number into its text, and getInt accepts a number or numeric
	 * text such as "3" but throws for "abc". Any such JSONException discards the whole bean and
	 * returns null, so callers must check for null.
	 */
	public static ConditionListResTBean fromJson(JSONObject jsonObject) {
		ConditionListResTBean bean = new ConditionListResTBean();
		try {
			if (jsonObject.has("userName")) {
				bean.setUserName(jsonObject.getString("userName"));
			}
			if (jsonObject.has("result")) {
				bean.setResult(jsonObject.getString("result"));
			}
			if (jsonObject.has("backCode")) {
				// backCode is read as an int, so a text code like "E01" raises JSONException and
				// the method returns null.
				bean.setBackCode(jsonObject.getInt("backCode"));
			}
			if (jsonObject.has("message")) {
				bean.setMessage(jsonObject.getString("message"));
			}
			if (jsonObject.has("recordNum")) {
				bean.setRecordNum(jsonObject.getString("recordNum"));
			}
			if (jsonObject.has("placeNum")) {
				bean.setPlaceNum(jsonObject.getInt("placeNum"));
			}
			if (jsonObject.has("condiSeral")) {
				bean.setCondiSeral(jsonObject.getString("condiSeral"));
			}
			if (jsonObject.has("exhangeNo")) {
				bean.setExhangeNo(jsonObject.getString("exhangeNo"));
			}
			if (jsonObject.has("contract")) {
				bean.setContract(jsonObject.getString("contract"));
			}
			if (jsonObject.has("bidAsk")) {
				bean.setBidAsk(jsonObject.getString("bidAsk"));
			}
			if (jsonObject.has("eOFlag")) {
				bean.setEOFlag(jsonObject.getString("eOFlag"));
			}
			if (jsonObject.has("sHFlag")) {
				bean.setSHFlag(jsonObject.getString("sHFlag"));
			}
			if (jsonObject.has("localOrderNo")) {
				bean.setLocalOrderNo(jsonObject.getString("localOrderNo"));
			}
			if (jsonObject.has("orderVol")) {
				bean.setOrderVol(jsonObject.getString("orderVol"));
			}
			if (jsonObject.has("orderPrice")) {
				bean.setOrderPrice(jsonObject.getString("orderPrice"));
			}
			// Uses the key m_Futurestype, the spelling toJson writes, not the field name.
			if (jsonObject.has("m_Futurestype")) {
				bean.setMFuturestype(jsonObject.getString("m_Futurestype"));
			}
			if (jsonObject.has("condiType")) {
				bean.setCondiType(jsonObject.getString("condiType"));
			}
			if (jsonObject.has("compPrice")) {
				bean.setCompPrice(jsonObject.getString("compPrice"));
			}
			if (jsonObject.has("condiAttri")) {
				bean.setCondiAttri(jsonObject.getString("condiAttri"));
			}
			if (jsonObject.has("uppriceNum")) {
				bean.setUppriceNum(jsonObject.getString("uppriceNum"));
			}
			if (jsonObject.has("condiLimit")) {
				bean.setCondiLimit(jsonObject.getString("condiLimit"));
			}
			if (jsonObject.has("condiTouch")) {
				bean.setCondiTouch(jsonObject.getString("condiTouch"));
			}
			if (jsonObject.has("condiSettime")) {
				bean.setCondiSettime(jsonObject.getString("condiSettime"));
			}
			if (jsonObject.has("condiSetDate")) {
				bean.setCondiSetDate(jsonObject.getString("condiSetDate"));
			}
			if (jsonObject.has("condiCuoTime")) {
				bean.setCondiCuoTime(jsonObject.getString("condiCuoTime"));
			}
			if (jsonObject.has("condiCuoDate")) {
				bean.setCondiCuoDate(jsonObject.getString("condiCuoDate"));
			}
			if (jsonObject.has("modDate")) {
				bean.setModDate(jsonObject.getString("modDate"));
			}
			if (jsonObject.has("condiOrderSte")) {
				bean.setCondiOrderSte(jsonObject.getString("condiOrderSte"));
			}
			if (jsonObject.has("condiOrderMsg")) {
				bean.setCondiOrderMsg(jsonObject.getString("condiOrderMsg"));
			}
			// condiAvadate and condiOrdtype are read as ints here, matching the int values toJson
			// writes for them.
			if (jsonObject.has("condiAvadate")) {
				bean.setCondiAvadate(jsonObject.getInt("condiAvadate"));
			}
			if (jsonObject.has("condiOrdtype")) {
				bean.setCondiOrdtype(jsonObject.getInt("condiOrdtype"));
			}
			if (jsonObject.has("condiTime")) {
				bean.setCondiTime(jsonObject.getString("condiTime"));
			}
			if (jsonObject.has("condiBidOver")) {
				bean.setCondiBidOver(jsonObject.getString("condiBidOver"));
			}
			if (jsonObject.has("condiAskOver")) {
				bean.setCondiAskOver(jsonObject.getString("condiAskOver"));
			}
			if (jsonObject.has("strategyType")) {
				bean.setStrategyType(jsonObject.getInt("strategyType"));
			}
			if (jsonObject.has("basicPriceType")) {
				bean.setBasicPriceType(jsonObject.getInt("basicPriceType"));
			}
			if (jsonObject.has("lossOrdtype")) {
				bean.setLossOrdtype(jsonObject.getInt("lossOrdtype"));
			}
			if (jsonObject.has("profitOrdtype")) {
				bean.setProfitOrdtype(jsonObject.getInt("profitOrdtype"));
			}
			if (jsonObject.has("lossOrdtypePrice")) {
				bean.setLossOrdtypePrice(jsonObject
						.getString("lossOrdtypePrice"));
			}
			if (jsonObject.has("profitOrdtypePrice")) {
				bean.setProfitOrdtypePrice(jsonObject
						.getString("profitOrdtypePrice"));
			}
			if (jsonObject.has("isAutoFullStop")) {
				bean.setIsAutoFullStop(jsonObject.getInt("isAutoFullStop"));
			}
			if (jsonObject.has("terminalType")) {
				bean.setTerminalType(jsonObject.getInt("terminalType"));
			}
			if (jsonObject.has("pcLossLimitPrice")) {
				bean.setPcLossLimitPrice(jsonObject
						.getString("pcLossLimitPrice"));
			}
			if (jsonObject.has("pcStopProfitPrice")) {
				bean.setPcStopProfitPrice(jsonObject
						.getString("pcStopProfitPrice"));
			}
			if (jsonObject.has("pcCompPrice")) {
				bean.setPcCompPrice(jsonObject.getString("pcCompPrice"));
			}
			if (jsonObject.has("pcCompAnother")) {
				bean.setPcCompAnother(jsonObject.getString("pcCompAnother"));
			}
			if (jsonObject.has("opiqty")) {
				bean.setOpiqty(jsonObject.getString("opiqty"));
			}
			if (jsonObject.has("todayOpiqty")) {
				bean.setTodayOpiqty(jsonObject.getString("todayOpiqty"));
			}
			if (jsonObject.has("opifreeqty")) {
				bean.setOpifreeqty(jsonObject.getString("opifreeqty"));
			}
			if (jsonObject.has("todayOpifreeqty")) {
				bean.setTodayOpifreeqty(jsonObject
						.getString("todayOpifreeqty"));
			}
			if (jsonObject.has("lastVolume")) {
				bean.setLastVolume(jsonObject.getString("lastVolume"));
			}
			if (jsonObject.has("m_OrderType")) {
				bean.setMOrderType(jsonObject.getString("m_OrderType"));
			}
			if (jsonObject.has("pauseSignal")) {
				bean.setPauseSignal(jsonObject.getInt("pauseSignal"));
			}
			if (jsonObject.has("reqIdentify")) {
				bean.setReqIdentify(jsonObject.getString("reqIdentify"));
			}
			if (jsonObject.has("happenDate")) {
				bean.setHappenDate(jsonObject.getString("happenDate"));
			}
			if (jsonObject.has("commentMessage")) {
				bean.setCommentMessage(jsonObject
						.getString("commentMessage"));
			}
			if (jsonObject.has("condiOverType")) {
				bean.setCondiOverType(jsonObject.getString("condiOverType"));
			}
			if (jsonObject.has("openAPrice")) {
				bean.setOpenAPrice(jsonObject.getString("openAPrice"));
			}
			// Plain fields follow the tag-backed ones; marketId, nameId and stockCondiStyle go
			// through getInt.
			if (jsonObject.has("marketId")) {
				bean.setMarketId(jsonObject.getInt("marketId"));
			}
			if (jsonObject.has("nameId")) {
				bean.setNameId(jsonObject.getInt("nameId"));
			}
			if (jsonObject.has("passWord")) {
				bean.setPassWord(jsonObject.getString("passWord"));
			}
			if (jsonObject.has("tradeCode")) {
				bean.setTradeCode(jsonObject.getString("tradeCode"));
			}
			if (jsonObject.has("orderNo")) {
				bean.setOrderNo(jsonObject.getString("orderNo"));
			}
			if (jsonObject.has("securitiesType")) {
				bean.setSecuritiesType(jsonObject.getString("securitiesType"));
			}
			if (jsonObject.has("stockCondiStyle")) {
				bean.setStockCondiStyle(jsonObject.getInt("stockCondiStyle"));
			}
			if (jsonObject.has("promptContent")) {
				bean.setPromptContent(jsonObject.getString("promptContent"));
			}
		} catch (JSONException e) {
			// Logs the failure through AppLogger with a fixed message prefix, then drops the
			// partly filled bean below.
			AppLogger.logException("jsonToConditionListResTBean\u65f6\u51fa\u9519\uff1a", e,
					false);
			bean = null;
		}
		return bean;
	}

	/**
	 * Takes the bean's monitor, like roughly half of the setters here; the unsynchronized setters
	 * do not wait for it.
	 */
	public synchronized void setCommentMessage(String commentMessage) {
		this.commentMessage.setValue(commentMessage);
	}

	/**
	 * Stores the int through AppUtils.setTagValue with an empty-string first argument. The int
	 * setters for strategyType, terminalType, lossOrdtype, profitOrdtype, basicPriceType,
	 * isAutoFullStop and pauseSignal use the same route. getBackCode parses the value back and
	 * returns 0 if that fails.
	 */
	public void setBackCode(int backCode) {
		AppUtils.setTagValue("", backCode, this.backCode);
	}

	public void setCondiAskOver(String condiAskOver) {
		this.condiAskOver.setValue(condiAskOver);
	}

	/**
	 * 设置合约代码
	 */
	public synchronized void setContract(String contract) {
		this.contract.setValue(contract);
	}

	public synchronized void setExhangeNo(String exhangeNo) {
		this.exhangeNo.setValue(exhangeNo);
	}

	public void setLastVolume(String lastVolume) {
		this.lastVolume.setValue(lastVolume);
	}

	public synchronized void setLocalOrderNo(String localOrderNo) {
		this.localOrderNo.setValue(localOrderNo);
	}

	/**
	 * Same tag that getFundAccount reads and that toJson writes under the key m_Futurestype.
	 */
	public synchronized void setMFuturestype(String futurestype) {
		mFuturestype.setValue(futurestype);
	}

	/**
	 * Returns 0 both for a stored 0 and for text that does not parse.
	 */
	public int getIsAutoFullStop() {
		int isAuto = 0;
		try {
			isAuto = Integer.valueOf(isAutoFullStop.getValue()).intValue();
		} catch (Exception e) {
		}
		return isAuto;
	}

	public synchronized void setOpenAPrice(String openAPrice) {
		this.openAPrice.setValue(openAPrice);
	}

	public void setSecuritiesType(String securitiesType) {
		this.securitiesType = securitiesType;
	}

	public synchronized String getLocalOrderNo() {
		return localOrderNo.getValue();
	}

	/**
	 * Defaults to 1, not 0, when the tag does not parse. getLossOrdType further down returns the
	 * unparsed text of the same tag instead.
	 */
	public int getLossOrdtype() {

		int lossValue = 1;
		try {
			lossValue = Integer.valueOf(lossOrdtype.getValue()).intValue();
		} catch (Exception e) {
		}
		return lossValue;
	}

	public String getLossOrdtypePrice() {
		return lossOrdtypePrice.getValue();
	}

	/**
	 * 设置委托价
	 */
	public synchronized void setOrderPrice(String orderPrice) {
		this.orderPrice.setValue(orderPrice);
	}

	public synchronized String getMFuturestype() {
		return mFuturestype.getValue();
	}

	public synchronized void setOrderVol(String orderVol) {
		this.orderVol.setValue(orderVol);
	}

	public synchronized String getMessage() {
		return message.getValue();
	}

	public void setPcCompPrice(String pcCompPrice) {
		this.pcCompPrice.setValue(pcCompPrice);
	}

	public void setPcLossLimitPrice(String pcLossLimitPrice) {
		this.pcLossLimitPrice.setValue(pcLossLimitPrice);
	}

	public synchronized String getOpenAPrice() {
		return openAPrice.getValue();
	}

	public String getOpifreeqty() {
		return opifreeqty.getValue();
	}

	public void setProfitOrdtypePrice(String profitOrdtypePrice) {
		this.profitOrdtypePrice.setValue(profitOrdtypePrice);
	}

	public synchronized String getOrderPrice() {
		return orderPrice.getValue();
	}

	public synchronized void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	public synchronized void setResult(String result) {
		this.result.setValue(result);
	}

	public String getPcCompPrice() {
		return pcCompPrice.getValue();
	}

	public String getPcLossLimitPrice() {
		return pcLossLimitPrice.getValue();
	}

	public void setTodayOpifreeqty(String todayOpifreeqty) {
		this.todayOpifreeqty.setValue(todayOpifreeqty);
	}

	public void setTodayOpiqty(String todayOpiqty) {
		this.todayOpiqty.setValue(todayOpiqty);
	}

	/**
	 * Returns 0 when the pauseSignal tag does not parse. This reads the tag, not the separate
	 * pauseState field.
	 */
	public int getPauseSignal() {
		int pause = 0;
		try {
			pause = Integer.valueOf(pauseSignal.getValue()).intValue();
		} catch (Exception e) {
		}
		return pause;
	}

	/**
	 * Stores the decimal text of the int; 2 becomes "2", which getCondiOrdtype parses back
	 * unchanged.
	 */
	public synchronized void setCondiOrdtype(int condiOrdtype) {
		this.condiOrdtype.setValue("" + condiOrdtype);
	}

	/**
	 * 设置触发合约价
	 * 
	 * @param compPrice
	 */
	public synchronized void setCompPrice(String compPrice) {
		this.compPrice.setValue(compPrice);
	}

	/**
	 * Goes through AppUtils.setTagValue; getIsAutoFullStop parses the stored value back with a
	 * fallback of 0.
	 */
	public void setIsAutoFullStop(int isAutoFullStop) {
		AppUtils.setTagValue("", isAutoFullStop, this.isAutoFullStop);
	}


	public synchronized String getBidAsk() {
		return bidAsk.getValue();
	}

	public void setCondiBidOver(String condiBidOver) {
		this.condiBidOver.setValue(condiBidOver);
	}

	public String getCondiAskOver() {
		return condiAskOver.getValue();
	}

	public synchronized String getCondiAttri() {
		return condiAttri.getValue();
	}


	public synchronized void setCondiCuoDate(String condiCuoDate) {
		this.condiCuoDate.setValue(condiCuoDate);
	}

	public synchronized void setCondiCuoTime(String condiCuoTime) {
		this.condiCuoTime.setValue(condiCuoTime);
	}


	public synchronized void setCondiLimit(String condiLimit) {
		this.condiLimit.setValue(condiLimit);
	}

	public synchronized void setCondiOrderMsg(String condiOrderMsg) {
		this.condiOrderMsg.setValue(condiOrderMsg);
	}

	public synchronized void setCondiOrderSte(String condiOrderSte) {
		this.condiOrderSte.setValue(condiOrderSte);
	}

	public synchronized String getCondiCuoTime() {
		return condiCuoTime.getValue();
	}

	public synchronized String getCondiOrderMsg() {
		return condiOrderMsg.getValue();
	}

	public synchronized String getCondiOrderSte() {
		return condiOrderSte.getValue();
	}

	public String getCondiOverType() {
		return condiOverType.getValue();
	}


	public synchronized String getCondiSetDate() {
		return condiSetDate.getValue();
	}

	public synchronized String getCondiSettime() {
		return condiSettime.getValue();
	}

	/**
	 * 获取条件单类别
	 */
	public synchronized String getCondiType() {
		return condiType.getValue();
	}

	public synchronized void setCondiSetDate(String condiSetDate) {
		this.condiSetDate.setValue(condiSetDate);
	}

	public synchronized void setCondiSettime(String condiSettime) {
		this.condiSettime.setValue(condiSettime);
	}

	public void setCondiTime(String condiTime) {
		this.condiTime.setValue(condiTime);
	}

	public synchronized void setCondiTouch(String condiTouch) {
		this.condiTouch.setValue(condiTouch);
	}

	/**
	 * @return the condiSeral
	 */
	public synchronized String getCondiSeral() {
		return condiSeral.getValue();
	}

	public void setStockCondiStyle(int stockCondiStyle) {
		this.stockCondiStyle = stockCondiStyle;
	}

	/**
	 * 复制出一个新的条件单对象（m_OrderType不复制）
	 */
	public ConditionListResTBean copy() {
		// Builds the copy by calling setters on a new bean, so each value passes through the same
		// storage path that fromJson uses.
		ConditionListResTBean bean = new ConditionListResTBean();
		bean.setUserName(userName.getValue());
		// Int-typed values pass through the parsing getters, so the copy receives the getter's
		// fallback when the source text does not parse. For example, a condiOrdtype of "x" reaches
		// the copy as "1" through getCondiOrdtype and setCondiOrdtype.
		bean.setBackCode(getBackCode());
		bean.setResult(result.getValue());
		bean.setBidAsk(bidAsk.getValue());
		bean.setBasicPriceType(getBasicPriceType());
		bean.setCompPrice(compPrice.getValue());
		bean.setCondiAskOver(condiAskOver.getValue());
		bean.setCondiAttri(condiAttri.getValue());
		bean.setCondiAvadate(getCondiAvadate());
		bean.setCondiBidOver(condiBidOver.getValue());
		bean.setCondiCuoDate(condiCuoDate.getValue());
		bean.setCondiCuoTime(condiCuoTime.getValue());
		bean.setCondiLimit(condiLimit.getValue());
		bean.setCondiOrderMsg(condiOrderMsg.getValue());
		bean.setCondiOrderSte(condiOrderSte.getValue());
		bean.setCondiOrdtype(getCondiOrdtype());
		bean.setCondiSeral(condiSeral.getValue());
		bean.setCondiSetDate(condiSetDate.getValue());
		bean.setCondiSettime(condiSettime.getValue());
		bean.setModDate(modDate);
		bean.setStockCondiStyle(stockCondiStyle);
		bean.setPromptContent(promptContent);
		bean.setCondiTime(condiTime.getValue());
		bean.setCondiTouch(condiTouch.getValue());
		bean.setCondiType(condiType.getValue());
		bean.setContract(contract.getValue());
		bean.setEOFlag(eOFlag.getValue());
		bean.setSHFlag(sHFlag.getValue());
		bean.setExhangeNo(exhangeNo.getValue());
		bean.setIsAutoFullStop(getIsAutoFullStop());
		bean.setLastVolume(lastVolume.getValue());
		bean.setLocalOrderNo(localOrderNo.getValue());
		bean.setLossOrdtype(getLossOrdtype());
		bean.setLossOrdtypePrice(lossOrdtypePrice.getValue());
		bean.setMFuturestype(mFuturestype.getValue());
		bean.setMessage(message.getValue());
		bean.setOpiqty(opiqty.getValue());
		bean.setOrderPrice(orderPrice.getValue());
		bean.setOrderVol(orderVol.getValue());
		bean.setPcCompAnother(pcCompAnother.getValue());
		bean.setPcCompPrice(pcCompPrice.getValue());
		bean.setPcLossLimitPrice(pcLossLimitPrice.getValue());
		bean.setPcStopProfitPrice(pcStopProfitPrice.getValue());
		bean.setPlaceNum(getPlaceNum());
		bean.setProfitOrdtype(getProfitOrdtype());
		bean.setProfitOrdtypePrice(profitOrdtypePrice.getValue());
		bean.setRecordNum(recordNum.getValue());
		bean.setReqIdentify(reqIdentify.getValue());
		bean.setHappenDate(happenDate.getValue());
		bean.setCommentMessage(commentMessage.getValue());
		bean.setCondiOverType(condiOverType.getValue());
		bean.setOpenAPrice(openAPrice.getValue());
		bean.setStrategyType(getStrategyType());
		bean.setTerminalType(getTerminalType());
		bean.setTodayOpiqty(todayOpiqty.getValue());
		bean.setUppriceNum(uppriceNum.getValue());
		bean.setOpifreeqty(opifreeqty.getValue());
		bean.setTodayOpifreeqty(todayOpifreeqty.getValue());
		bean.setPauseSignal(getPauseSignal());

		// The private fields declared at the end of the class, such as conditionContent,
		// pauseState and statusFlag, are not set here, so the copy keeps their initial values.
		bean.setMarketId(marketId);
		bean.setNameId(nameId);
		bean.setPassWord(passWord);
		bean.setTradeCode(tradeCode);
		bean.setOrderNo(orderNo);
		bean.setReserveCode(reserveCode);
		bean.setSecuritiesType(securitiesType);
		return bean;
	}

	/**
	 * m_OrderType
	 */
	public void setMOrderType(String orderType) {
		mOrderType.setValue(orderType);
	}

	/**
	 * 设置总记录数
	 * 
	 */
	public synchronized void setRecordNum(String recordNum) {
		this.recordNum.setValue(recordNum);
	}

	/**
	 * Passes the raw volume text to TradeUtils.stripTrailingZeros2 on each call; the tag itself
	 * keeps the unformatted value, which getOrderVol returns.
	 */
	public synchronized String getFormattedOrderVol() {
		return TradeUtils.stripTrailingZeros2(orderVol.getValue());
	}

	public String getPcCompAnother() {
		return pcCompAnother.getValue();
	}

	public void setSHFlag(String sHFlag) {
		this.sHFlag.setValue(sHFlag);
	}

	public String getPcStopProfitPrice() {
		return pcStopProfitPrice.getValue();
	}

	public String getPassWord() {
		return passWord;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	/**
	 * 可增序是否已经上传
	 * 
	 */
	public synchronized int getPlaceNum() {
		// Returns 0 both for a stored 0 and for text that fails to parse.
		int placeNum = 0;
		try {
			placeNum = Integer.valueOf(this.placeNum.getValue()).intValue();
		} catch (Exception e) {
		}
		return placeNum;
	}

	/**
	 * 设置用户名
	 */
	public synchronized void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	/**
	 * 设置开平标记
	 */
	public synchronized void setEOFlag(String eOFlag) {
		this.eOFlag.setValue(eOFlag);
	}

	public String getPromptContent() {
		return promptContent;
	}

	/**
	 * 得到总记录数
	 * 
	 */
	public synchronized String getRecordNum() {
		return recordNum.getValue();
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public void setPauseSignal(int pauseSignal) {
		AppUtils.setTagValue("", pauseSignal, this.pauseSignal);
	}

	/**
	 * 可增序是否已经上传(1已经上传，0未上传
	 *
	 */
	public synchronized void setPlaceNum(int placeNum) {
		// Concatenating with "" stores the decimal text; 1 becomes "1".
		this.placeNum.setValue(placeNum + "");
	}

	public String getCondiBidOver() {
		return condiBidOver.getValue();
	}

	/**
	 * Goes through AppUtils.setTagValue; setCondiStrategyType writes the same tag through
	 * String.valueOf instead.
	 */
	public void setStrategyType(int strategyType) {
		AppUtils.setTagValue("", strategyType, this.strategyType);
	}

	public void setTerminalType(int terminalType) {
		AppUtils.setTagValue("", terminalType, this.terminalType);
	}

	public void setLossOrdtype(int lossOrdtype) {
		AppUtils.setTagValue("", lossOrdtype, this.lossOrdtype);
	}

	/**
	 * Returns 0 when the validity tag does not parse; getValidType returns the same tag's raw
	 * text.
	 */
	public synchronized int getCondiAvadate() {
		int avDate = 0;
		try {
			avDate = Integer.valueOf(condiAvadate.getValue()).intValue();
		} catch (Exception e) {
		}
		return avDate;
	}

	public synchronized String getExhangeNo() {
		return exhangeNo.getValue();
	}

	public synchronized void setMessage(String message) {
		this.message.setValue(message);
	}

	public void setModDate(String modDate) {
		this.modDate = modDate;
	}

	public String getLastVolume() {
		return lastVolume.getValue();
	}

	public void setOpifreeqty(String opifreeqty) {
		this.opifreeqty.setValue(opifreeqty);
	}

	public void setOpiqty(String opiqty) {
		this.opiqty.setValue(opiqty);
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getMOrderType() {
		return mOrderType.getValue();
	}

	public void setReserveCode(String reserveCode) {
		this.reserveCode = reserveCode;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setPcCompAnother(String pcCompAnother) {
		this.pcCompAnother.setValue(pcCompAnother);
	}

	public String getModDate() {
		return modDate;
	}

	public int getNameId() {
		return nameId;
	}

	public void setPcStopProfitPrice(String pcStopProfitPrice) {
		this.pcStopProfitPrice.setValue(pcStopProfitPrice);
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getOpiqty() {
		return opiqty.getValue();
	}

	public void setPromptContent(String promptContent) {
		this.promptContent = promptContent;
	}

	public String getCondiTime() {
		return condiTime.getValue();
	}

	public synchronized String getContract() {
		return contract.getValue();
	}

	/**
	 * Returns 0 when the stored code does not parse, so a real code of 0 and a malformed one look
	 * the same.
	 */
	public int getBackCode() {
		int code = 0;
		try {
			code = Integer.valueOf(backCode.getValue()).intValue();
		} catch (Exception e) {
		}
		return code;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setProfitOrdtype(int profitOrdtype) {
		AppUtils.setTagValue("", profitOrdtype, this.profitOrdtype);
	}

	public synchronized String getCondiCuoDate() {
		return condiCuoDate.getValue();
	}

	public void setCondiOverType(String condiOverType) {
		this.condiOverType.setValue(condiOverType);
	}

	public synchronized void setCondiSeral(String condiSeral) {
		this.condiSeral.setValue(condiSeral);
	}

	/**
	 * Falls back to 1 rather than 0, so an unset order type reads as 1.
	 */
	public synchronized int getCondiOrdtype() {
		int ordType = 1;
		try {
			ordType = Integer.valueOf(condiOrdtype.getValue()).intValue();
		} catch (Exception e) {
		}
		return ordType;
	}

	public synchronized void setCondiType(String condiType) {
		this.condiType.setValue(condiType);
	}

	public synchronized void setHappenDate(String happenDate) {
		this.happenDate.setValue(happenDate);
	}

	public synchronized String getCondiTouch() {
		return condiTouch.getValue();
	}

	public void setLossOrdtypePrice(String lossOrdtypePrice) {
		this.lossOrdtypePrice.setValue(lossOrdtypePrice);
	}

	public synchronized String getHappenDate() {
		return happenDate.getValue();
	}

	public synchronized void setUppriceNum(String uppriceNum) {
		this.uppriceNum.setValue(uppriceNum);
	}

	public void setBasicPriceType(int basicPriceType) {
		AppUtils.setTagValue("", basicPriceType, this.basicPriceType);
	}

	/**
	 * Falls back to 1, like getLossOrdtype; getProfitOrdType returns the raw text instead.
	 */
	public int getProfitOrdtype() {
		int profitValue = 1;
		try {
			profitValue = Integer.valueOf(profitOrdtype.getValue()).intValue();
		} catch (Exception e) {
		}
		return profitValue;
	}

	public synchronized void setBidAsk(String bidAsk) {
		this.bidAsk.setValue(bidAsk);
	}

	public String getProfitOrdtypePrice() {
		return profitOrdtypePrice.getValue();
	}

	/**
	 * Falls back to 0 when the tag does not parse.
	 */
	public int getBasicPriceType() {
		int priceType = 0;
		try {
			priceType = Integer.valueOf(basicPriceType.getValue()).intValue();
		} catch (Exception e) {
		}
		return priceType;
	}

	public synchronized void setCondiAttri(String condiAttri) {
		this.condiAttri.setValue(condiAttri);
	}

	public synchronized String getCompPrice() {
		return compPrice.getValue();
	}

	public synchronized String getCondiLimit() {
		return condiLimit.getValue();
	}

	/**
	 * Stores the decimal text of the int while holding the bean's monitor.
	 */
	public synchronized void setCondiAvadate(int condiAvadate) {
		this.condiAvadate.setValue("" + condiAvadate);
	}

	/**
	 * From here on most methods are alternate names over the same tags. Each reads or writes the
	 * tag named in its body, with no parsing and without the bean's monitor.
	 */
	public String getEoFlag() {
		return this.eOFlag.getValue();
	}

	/**
	 * Raw text of lossOrdtype. Unlike getLossOrdtype it has no fallback to 1, so it returns
	 * whatever the tag holds, including unparsed text.
	 */
	public String getLossOrdType() {
		return this.lossOrdtype.getValue();
	}

	public String getLossOrdTypePrice() {
		return this.lossOrdtypePrice.getValue();
	}

	public String getOpiFreeQty() {
		return this.opifreeqty.getValue();
	}

	public String getOpiQty() {
		return this.opiqty.getValue();
	}

	public String getOrderVol() {
		return this.orderVol.getValue();
	}

	public String getProfitOrdType() {
		return this.profitOrdtype.getValue();
	}

	public String getProfitOrdTypePrice() {
		return this.profitOrdtypePrice.getValue();
	}

	public String getShFlag() {
		return this.sHFlag.getValue();
	}

	/**
	 * getSHFlag, getShFlag, getShflag and getHedgeFlag all return the sHFlag tag.
	 */
	public String getShflag() {
		return this.sHFlag.getValue();
	}

	public String getTodayOpiFreeQty() {
		return this.todayOpifreeqty.getValue();
	}

	public String getUpPriceNum() {
		return this.uppriceNum.getValue();
	}

	/**
	 * Stores the same text as setCondiAvadate, since String.valueOf and concatenation with "" give
	 * identical decimal text, but without the monitor.
	 */
	public void setCondiAvaDate(int value) {
		this.condiAvadate.setValue(String.valueOf(value));
	}

	public void setEoFlag(String value) {
		this.eOFlag.setValue(value);
	}

	/**
	 * Writes the decimal text directly with String.valueOf, while setLossOrdtype passes the int to
	 * AppUtils.setTagValue.
	 */
	public void setLossOrdType(int value) {
		this.lossOrdtype.setValue(String.valueOf(value));
	}

	public void setLossOrdTypePrice(String value) {
		this.lossOrdtypePrice.setValue(value);
	}

	public void setProfitOrdType(int value) {
		this.profitOrdtype.setValue(String.valueOf(value));
	}

	public void setProfitOrdTypePrice(String value) {
		this.profitOrdtypePrice.setValue(value);
	}

	public void setUpPriceNum(String value) {
		this.uppriceNum.setValue(value);
	}

	/**
	 * getCondiSerial, getConditionId, getConditionNo and getSerialNo all return condiSeral.
	 */
	public String getCondiSerial() {
		return this.condiSeral.getValue();
	}

	public String getConditionId() {
		return this.condiSeral.getValue();
	}

	public String getConditionNo() {
		return this.condiSeral.getValue();
	}

	public String getConditionType() {
		return this.condiType.getValue();
	}

	public String getContractCode() {
		return this.contract.getValue();
	}

	public String getContractId() {
		return this.contract.getValue();
	}

	public String getDirection() {
		return this.bidAsk.getValue();
	}

	public String getErrorMessage() {
		return this.message.getValue();
	}

	public String getErrorMsg() {
		return this.message.getValue();
	}

	/**
	 * getExchangeCode, getExchangeNo, getMarketCode and getMarketNo all return the exhangeNo tag.
	 */
	public String getExchangeCode() {
		return this.exhangeNo.getValue();
	}

	public String getExchangeNo() {
		return this.exhangeNo.getValue();
	}

	public String getHedgeFlag() {
		return this.sHFlag.getValue();
	}

	public String getMarketCode() {
		return this.exhangeNo.getValue();
	}

	public String getOffsetFlag() {
		return this.eOFlag.getValue();
	}

	public String getOpenClose() {
		return this.eOFlag.getValue();
	}

	/**
	 * Reads mOrderType, the tag that setMOrderType and setOrderType write.
	 */
	public String getOrderType() {
		return this.mOrderType.getValue();
	}

	/**
	 * getOrderVolume, getQuantity, getVolume and getAmount all return the raw orderVol text, not
	 * the formatted one.
	 */
	public String getOrderVolume() {
		return this.orderVol.getValue();
	}

	public String getPrice() {
		return this.orderPrice.getValue();
	}

	public String getQuantity() {
		return this.orderVol.getValue();
	}

	public String getRequestId() {
		return this.reqIdentify.getValue();
	}

	public String getVolume() {
		return this.orderVol.getValue();
	}

	public void setCondiSerial(String value) {
		this.condiSeral.setValue(value);
	}

	public void setConditionType(String value) {
		this.condiType.setValue(value);
	}

	/**
	 * The int overload stores the decimal text, so setConditionType(3) and setConditionType("3")
	 * leave the same value in condiType.
	 */
	public void setConditionType(int value) {
		this.condiType.setValue(String.valueOf(value));
	}

	public void setContractCode(String value) {
		this.contract.setValue(value);
	}

	public void setContractId(String value) {
		this.contract.setValue(value);
	}

	public void setExchangeNo(String value) {
		this.exhangeNo.setValue(value);
	}

	/**
	 * Writes the decimal text into the same tag setMOrderType fills with a string.
	 */
	public void setOrderType(int value) {
		this.mOrderType.setValue(String.valueOf(value));
	}

	public void setDirection(String value) {
		this.bidAsk.setValue(value);
	}

	public void setOffsetFlag(String value) {
		this.eOFlag.setValue(value);
	}

	public void setConditionNo(String value) {
		this.condiSeral.setValue(value);
	}

	/**
	 * The getCondi* readers return raw tag text, while getBasicPriceType, getLossOrdtype and the
	 * like return parsed ints with defaults.
	 */
	public String getCondiBasicPriceType() {
		return this.basicPriceType.getValue();
	}

	public String getCondiLossOrdType() {
		return this.lossOrdtype.getValue();
	}

	public String getCondiLossOrdTypePrice() {
		return this.lossOrdtypePrice.getValue();
	}

	public String getCondiLossOrdtype() {
		return this.lossOrdtype.getValue();
	}

	public String getCondiLossOrdtypePrice() {
		return this.lossOrdtypePrice.getValue();
	}

	public String getCondiProfitOrdType() {
		return this.profitOrdtype.getValue();
	}

	public String getCondiProfitOrdTypePrice() {
		return this.profitOrdtypePrice.getValue();
	}

	public String getCondiProfitOrdtype() {
		return this.profitOrdtype.getValue();
	}

	public String getCondiProfitOrdtypePrice() {
		return this.profitOrdtypePrice.getValue();
	}

	public String getCondiStrategyType() {
		return this.strategyType.getValue();
	}

	/**
	 * Writes with String.valueOf, while setBasicPriceType goes through AppUtils.setTagValue.
	 */
	public void setCondiBasicPriceType(int value) {
		this.basicPriceType.setValue(String.valueOf(value));
	}

	public void setCondiLossOrdType(int value) {
		this.lossOrdtype.setValue(String.valueOf(value));
	}

	public void setCondiLossOrdTypePrice(String value) {
		this.lossOrdtypePrice.setValue(value);
	}

	public void setCondiLossOrdtype(int value) {
		this.lossOrdtype.setValue(String.valueOf(value));
	}

	public void setCondiLossOrdtypePrice(String value) {
		this.lossOrdtypePrice.setValue(value);
	}

	public void setCondiProfitOrdType(int value) {
		this.profitOrdtype.setValue(String.valueOf(value));
	}

	public void setCondiProfitOrdTypePrice(String value) {
		this.profitOrdtypePrice.setValue(value);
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
	 * getTriggerPrice, getComparePrice and getConditionPrice all return compPrice, and
	 * setTriggerPrice writes it.
	 */
	public String getTriggerPrice() {
		return this.compPrice.getValue();
	}

	public String getComparePrice() {
		return this.compPrice.getValue();
	}

	public String getConditionState() {
		return this.condiOrderSte.getValue();
	}

	public String getStateMessage() {
		return this.condiOrderMsg.getValue();
	}

	public void setStateMessage(String value) {
		this.condiOrderMsg.setValue(value);
	}

	/**
	 * Returns the pcLossLimitPrice tag, the same one getPcLossLimitPrice reads.
	 */
	public String getStopLossPrice() {
		return this.pcLossLimitPrice.getValue();
	}

	public void setTriggerPrice(String value) {
		this.compPrice.setValue(value);
	}


	public String getAmount() {
		return orderVol.getValue();
	}

	public String getBuySuperPrice() {
		return this.condiBidOver.getValue();
	}

	/**
	 * getCompareOperator and getCompareType both return the condiLimit tag.
	 */
	public String getCompareOperator() {
		return this.condiLimit.getValue();
	}

	public String getCompareType() {
		return this.condiLimit.getValue();
	}

	/**
	 * The private plain fields from here on start as empty strings or 0. They are not in the tag
	 * list, toJson, the Parcel or copy, so their values exist only in this object.
	 */
	private String conditionContent = "";

	public String getConditionContent() {
		return conditionContent;
	}

	private String conditionKind = "";

	public String getConditionKind() {
		return conditionKind;
	}

	private String conditionMode = "";

	public String getConditionMode() {
		return conditionMode;
	}

	public String getConditionPrice() {
		return this.compPrice.getValue();
	}

	private String contractName = "";

	public String getContractName() {
		return contractName;
	}


	/**
	 * Starts at 0 and is exposed through getDeleteFlag only.
	 */
	private int deleteFlag = 0;

	public int getDeleteFlag() {
		return deleteFlag;
	}

	/**
	 * Returns the mFuturestype tag's text.
	 */
	public String getFundAccount() {
		return this.mFuturestype.getValue();
	}

	/**
	 * getInsertDate and getInsertTime read the condiSetDate and condiSettime tags.
	 */
	public String getInsertDate() {
		return this.condiSetDate.getValue();
	}

	public String getInsertTime() {
		return this.condiSettime.getValue();
	}

	private String markPrice = "";

	public String getMarkPrice() {
		return markPrice;
	}

	public String getMarketNo() {
		return this.exhangeNo.getValue();
	}

	private String marketType = "";

	public String getMarketType() {
		return marketType;
	}

	public String getOccurDate() {
		return this.condiCuoDate.getValue();
	}

	public String getOccurTime() {
		return this.condiCuoTime.getValue();
	}

	private String orderDate = "";

	public String getOrderDate() {
		return orderDate;
	}


	private String orderState = "";

	public String getOrderState() {
		return orderState;
	}

	/**
	 * Kept separate from the pauseSignal tag. setPauseState and getPauseState use this int, while
	 * setPauseFlag and setPauseSignal write the tag that getPauseSignal parses.
	 */
	private int pauseState;

	public int getPauseState() {
		return pauseState;
	}

	/**
	 * Returns pcStopProfitPrice, the same tag getPcStopProfitPrice reads.
	 */
	public String getPcProfitLimitPrice() {
		return this.pcStopProfitPrice.getValue();
	}

	private String point = "";

	public String getPoint() {
		return point;
	}

	private String queryFlag = "";

	public String getQueryFlag() {
		return queryFlag;
	}

	private int remindMode = 0;

	public int getRemindMode() {
		return remindMode;
	}

	public String getSecondCompareOperator() {
		return this.pcCompAnother.getValue();
	}

	public String getSecondCompareType() {
		return this.pcCompAnother.getValue();
	}

	public String getSecondConditionPrice() {
		return this.pcCompPrice.getValue();
	}

	public String getSecondTriggerPrice() {
		return this.pcCompPrice.getValue();
	}

	public String getSellSuperPrice() {
		return this.condiAskOver.getValue();
	}

	public String getSerialNo() {
		return this.condiSeral.getValue();
	}

	/**
	 * Starts at 0 and is exposed through getSetType only.
	 */
	private int setType = 0;

	public int getSetType() {
		return setType;
	}

	public String getSpecifiedPrice() {
		return this.orderPrice.getValue();
	}

	/**
	 * Written by setStatus and read by getStatusFlag.
	 */
	private String statusFlag = "";

	public String getStatusFlag() {
		return statusFlag;
	}

	private String stopPriceGap = "";

	public String getStopPriceGap() {
		return stopPriceGap;
	}


	private String structuredFlag = "";

	public String getStructuredFlag() {
		return structuredFlag;
	}

	/**
	 * getTimingTime and getTriggerTime both return the condiTime tag.
	 */
	public String getTimingTime() {
		return this.condiTime.getValue();
	}

	private String trackState = "";

	public String getTrackState() {
		return trackState;
	}

	private String trackingPriceDiff = "";

	public String getTrackingPriceDiff() {
		return trackingPriceDiff;
	}

	private String triggerState = "";

	public String getTriggerState() {
		return triggerState;
	}

	public String getTriggerTime() {
		return this.condiTime.getValue();
	}

	/**
	 * Raw text of condiAvadate; getCondiAvadate parses the same tag with a fallback of 0.
	 */
	public String getValidType() {
		return this.condiAvadate.getValue();
	}

	/**
	 * Held only in this object, and written by setNextLaunch.
	 */
	private String nextLaunch = "";

	public void setNextLaunch(String value) {
		this.nextLaunch = value;
	}

	/**
	 * Writes condiOrderMsg, the same tag that setStateMessage and the synchronized
	 * setCondiOrderMsg write.
	 */
	public void setOrderMessage(String value) {
		this.condiOrderMsg.setValue(value);
	}

	/**
	 * Writes the plain orderState field, not the condiOrderSte tag that getConditionState reads.
	 */
	public void setOrderState(String value) {
		this.orderState = value;
	}

	/**
	 * Stores the decimal text with String.valueOf, while setPauseSignal writes the same tag
	 * through AppUtils.setTagValue.
	 */
	public void setPauseFlag(int value) {
		this.pauseSignal.setValue(String.valueOf(value));
	}

	private String pauseMessage = "";

	public void setPauseMessage(String value) {
		this.pauseMessage = value;
	}

	public void setPauseState(int value) {
		this.pauseState = value;
	}

	/**
	 * Held only in this object, like rightsState, stopLossMode and updateTime below.
	 */
	private String rightsCheckDate = "";

	public void setRightsCheckDate(String value) {
		this.rightsCheckDate = value;
	}

	private int rightsState;

	public void setRightsState(int value) {
		this.rightsState = value;
	}

	public void setStatus(String value) {
		this.statusFlag = value;
	}

	private int stopLossMode;

	public void setStopLossMode(int value) {
		this.stopLossMode = value;
	}

	/**
	 * Writes condiCuoDate, the tag getOccurDate and getCondiCuoDate read.
	 */
	public void setTouchDate(String value) {
		this.condiCuoDate.setValue(value);
	}

	public void setTouchTime(String value) {
		this.condiCuoTime.setValue(value);
	}

	/**
	 * Writes the plain triggerState field that getTriggerState returns.
	 */
	public void setTriggerState(String value) {
		this.triggerState = value;
	}

	private String updateTime = "";

	public void setUpdateTime(String value) {
		this.updateTime = value;
	}
}
