/*
 * Models the reply to adding a condition order as 44 string FIX tags, each bound to a fixed tag
 * number, which the constructor registers in the inherited tags list in declaration order. Most
 * getters return a tag's raw string. A handful parse the string to an int and return a fixed
 * fallback when the text is missing or not a decimal integer. writeToParcel writes the inherited
 * header and then every tag's string value in constructor order, so unparcelling must read 44
 * strings in that exact sequence. toString prints all the tags in the same order, grouped onto
 * several lines.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/********************************************************************
 *
 * Description: 条件单添加应答
 *
 *********************************************************************/
public class ConditionInsertAddResTBean extends FixBaseBean implements Parcelable {

	/**
	 * 交易账号/资金帐号
	 */
	FixTag userName = new FixTag("10001", "String", false);
	/**
	 * 成功/失败标志 (成功为“0”,失败为“失败错误号”)
	 */
	FixTag result = new FixTag("10901", "String", false);
	/**
	 * 错误号，后台返回 (正确为“0”)
	 */
	FixTag errorCode = new FixTag("10902", "String", false);
	/**
	 * 错误描述，后台返回
	 */
	FixTag errorText = new FixTag("10903", "String", false);
	/**
	 * 条件单流水号
	 */
	FixTag condiSeral = new FixTag("13420", "String", false);
	/**
	 * 营业部系统时间（HH:MM:SS）
	 */
	FixTag condiSetTime = new FixTag("13409", "String", false);
	/**
	 * 系统日期（YYYYMMDD）
	 */
	FixTag condiSetDate = new FixTag("13425", "String", false);
	/**
	 * 条件单确认报文 0：概览1：详细
	 */
	FixTag condiBillAffirm = new FixTag("13404", "String", false);
	/**
	 * 交易所代码
	 */
	FixTag exchangeNo = new FixTag("10030", "String", false);
	/**
	 * 合约代码
	 */
	FixTag contract = new FixTag("10035", "String", false);
	/**
	 * 买卖方向
	 */
	FixTag bidAsk = new FixTag("10038", "String", false);
	/**
	 * 开平标志 0:开仓 1: 平仓
	 */
	FixTag eoFlag = new FixTag("10039", "String", false);
	/**
	 * 买卖量/委托量
	 */
	FixTag orderVol = new FixTag("10057", "String", false);
	/**
	 * 买卖价
	 */
	FixTag orderPrice = new FixTag("10058", "String", false);
	/**
	 * 期货类型 0:普通单1:套利单
	 */
	FixTag futuresType = new FixTag("10550", "String", false);
	/**
	 * 条件类型(多条件时使用以下：0:且1:或)缺省值：0
	 */
	FixTag condiType = new FixTag("13401", "String", false);
	/**
	 * 比较价格
	 */
	FixTag compPrice = new FixTag("13402", "String", false);
	/**
	 * 条件属性（须解释）
	 */
	FixTag condiAttri = new FixTag("13403", "String", false);
	/**
	 * 触发范围
	 */
	FixTag uppriceNum = new FixTag("13446", "String", false);
	/**
	 * 条件触发限制次数，被置为0时反复触发，缺省值：1
	 */
	FixTag condiLimit = new FixTag("13407", "String", false);
	/**
	 * 有效期 大于30天的条件单为长期有效，小于30天的条件单为当日有效
	 */
	FixTag condiAvadate = new FixTag("13412", "String", false);
	/**
	 * 0---市价/1---限价/4---触及市价5---触及限价
	 */
	FixTag condiOrdtype = new FixTag("13414", "String", false);
	/**
	 * 触发时间
	 */
	FixTag condiTime = new FixTag("13437", "String", false);
	/**
	 * 最优价上浮基点数
	 */
	FixTag condiBidOver = new FixTag("13443", "String", false);
	/**
	 * 最优价下浮基点数
	 */
	FixTag condiAskOver = new FixTag("13444", "String", false);
	/**
	 * 策略类型（根据条件属性的不同而不同）
	 */
	FixTag strategyType = new FixTag("13445", "String", false);
	/**
	 * 基准价格类型(缺省值：0 最新价)
	 */
	FixTag basicPriceType = new FixTag("13447", "String", false);
	/**
	 * 止损价条件类型0---市价/1---限价/缺省值：1---限价
	 */
	FixTag lossOrdtype = new FixTag("13448", "String", false);
	/**
	 * 止盈价委托方式0---市价/1---限价/缺省值：1---限价
	 */
	FixTag profitOrdtype = new FixTag("13449", "String", false);
	/**
	 * 止损价
	 */
	FixTag lossOrdtypePrice = new FixTag("13450", "String", false);
	/**
	 * 止盈价
	 */
	FixTag profitOrdtypePrice = new FixTag("13451", "String", false);
	/**
	 * 是否开启成功全平1:是 0:否缺省值：0
	 */
	FixTag autoFullStop = new FixTag("13452", "String", false);
	/**
	 * 终端类型201：交易专业版
	 */
	FixTag terminalType = new FixTag("10500", "String", false);
	/**
	 * HOOK止损价
	 */
	FixTag pcLossLimitPrice = new FixTag("13463", "String", false);
	/**
	 * HOOK止盈价
	 */
	FixTag pcStopProfitPrice = new FixTag("13464", "String", false);
	/**
	 * HOOK触发价
	 */
	FixTag pcCompPrice = new FixTag("13465", "String", false);
	/**
	 * HOOK另一个触发价
	 */
	FixTag pcCompAnother = new FixTag("13466", "String", false);
	/**
	 * 持仓数量
	 */
	FixTag opiqty = new FixTag("10087", "String", false);
	/**
	 * 今日持仓数量
	 */
	FixTag todayOpiqty = new FixTag("10088", "String", false);
	/**
	 * 可用持仓量
	 */
	FixTag opifreeqty = new FixTag("10089", "String", false);
	/**
	 * 今日可用持仓量
	 */
	FixTag todayOpifreeqty = new FixTag("10090", "String", false);
	/**
	 * 对手价
	 */
	FixTag lastVolume = new FixTag("10091", "String", false);
	/**
	 * 委托类型
	 */
	FixTag orderType = new FixTag("10082", "String", false);
	/**
	 * 前端自定义标签
	 */
	FixTag reqIdentify = new FixTag("10908", "String", false);

	public ConditionInsertAddResTBean() {
		// Clearing first means the list holds only these 44 tags, whatever the superclass
		// constructor left in it; a new tag field that is not added here stays out of the list.
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorText);
		tags.add(condiSeral);
		tags.add(condiSetTime);
		tags.add(condiSetDate);
		tags.add(condiBillAffirm);
		tags.add(exchangeNo);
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
		tags.add(autoFullStop);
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
	}

	@Override
	public String toString() {
		// The FixTag objects themselves are concatenated, so each value appears as FixTag.toString
		// renders it, not necessarily as getStringValue returns it. The labels are free text and
		// are not tied to tag numbers.
		return "userName:" + this.userName + ",result:" + result + ",errorCode:" + errorCode + ",errorText:" + errorText + "\ncondiSeral:" + condiSeral + ",condiSetTime:" + condiSetTime
				+ ",condiSetDate:" + condiSetDate + "\ncondiBillAffirm:" + condiBillAffirm + ",ExhangeNo:" + exchangeNo + ",Contract:" + contract + "\nBidAsk:" + bidAsk + ",eOFlag:" + eoFlag + ",orderVol:"
				+ orderVol + ",orderPrice:" + orderPrice + "\nm_Futurestype:" + futuresType + ",condiType:" + condiType + ",compPrice:" + compPrice + "\ncondiAttri:" + condiAttri + ",uppriceNum:" + uppriceNum
				+ ",condiLimit:" + condiLimit + "\ncondiAvadate:" + condiAvadate + ",condiOrdtype:" + condiOrdtype + ",condiTime:" + condiTime + ",condiBidOver:" + condiBidOver + "\ncondiAskOver:" + condiAskOver
				+ ",strategyType:" + strategyType + ",basicPriceType:" + basicPriceType + "\nlossOrdtype:" + lossOrdtype + ",profitOrdtype:" + profitOrdtype + ",lossOrdtypePrice:" + lossOrdtypePrice
				+ "\nprofitOrdtypePrice:" + profitOrdtypePrice + ",isAutoFullStop:" + autoFullStop + ",terminalType:" + terminalType + "\npcLossLimitPrice:" + pcLossLimitPrice + ",pcStopProfitPrice:"
				+ pcStopProfitPrice + ",pcCompPrice:" + pcCompPrice + "\npcCompAnother:" + pcCompAnother + ",opiqty:" + opiqty + ",todayOpiqty:" + todayOpiqty + "\nopifreeqty:" + opifreeqty
				+ ",todayOpifreeqty:" + todayOpifreeqty + ",lastVolume:" + lastVolume + "\nm_OrderType:" + orderType + ",reqIdentify:" + reqIdentify;
	}

	public final String getCondiTime() {
		return condiTime.getStringValue();
	}

	/**
	 * synchronized takes this bean's monitor, so this getter waits on the other synchronized
	 * getters of the same instance; getters without the keyword, such as getCondiTime above, take
	 * no lock.
	 */
	public final synchronized String getExchangeNo() {
		return exchangeNo.getStringValue();
	}

	public final synchronized String getContract() {
		return contract.getStringValue();
	}

	public final synchronized String getBidAsk() {
		return bidAsk.getStringValue();
	}

	public final synchronized String getEoFlag() {
		return eoFlag.getStringValue();
	}

	public final synchronized String getOrderVol() {
		return orderVol.getStringValue();
	}

	public final synchronized String getOrderPrice() {
		return orderPrice.getStringValue();
	}

	public final synchronized String getFuturesType() {
		return futuresType.getStringValue();
	}

	public final synchronized String getCondiType() {
		return condiType.getStringValue();
	}

	public final synchronized String getCompPrice() {
		return compPrice.getStringValue();
	}

	public final synchronized String getCondiAttri() {
		return condiAttri.getStringValue();
	}

	public final synchronized String getUppriceNum() {
		return uppriceNum.getStringValue();
	}

	public final synchronized String getCondiLimit() {
		return condiLimit.getStringValue();
	}

	/**
	 * Parses the validity tag to an int. The catch covers null, empty, non-numeric and
	 * out-of-range text: "30" gives 30, while "", "abc" or "2147483648" all return 0.
	 */
	public final synchronized int getCondiAvadate() {
		try {
			// Integer.valueOf does not trim, so " 30" with a leading space also throws and ends in
			// the fallback.
			return Integer.valueOf(condiAvadate.getStringValue());
		} catch (Exception e) {
		}
		// 0 is returned for every failure, so a caller cannot tell an unparsable tag from a real
		// "0".
		return 0;
	}

	/**
	 * Falls back to 1 rather than 0; in the field's list 1 is the limit-price entry. "4" parses to
	 * 4, while a missing or non-numeric value reads as 1.
	 */
	public final synchronized int getCondiOrdtype() {
		try {
			return Integer.valueOf(condiOrdtype.getStringValue());
		} catch (Exception e) {
		}
		return 1;
	}

	/**
	 * The basis-point offsets here and in the next getter come back as raw strings, with no
	 * numeric parsing, so callers must cope with non-numeric text themselves.
	 */
	public final String getCondiBidOver() {
		return condiBidOver.getStringValue();
	}

	public final String getCondiAskOver() {
		return condiAskOver.getStringValue();
	}

	public final String getOrderType() {
		return orderType.getStringValue();
	}

	/**
	 * Each of the four HOOK price getters returns its string untouched; a price such as "3520.5"
	 * keeps its decimal text because no conversion is done.
	 */
	public final String getPcLossLimitPrice() {
		return pcLossLimitPrice.getStringValue();
	}

	public final String getPcStopProfitPrice() {
		return pcStopProfitPrice.getStringValue();
	}

	public final String getPcCompPrice() {
		return pcCompPrice.getStringValue();
	}

	public final String getPcCompAnother() {
		return pcCompAnother.getStringValue();
	}

	/**
	 * The position quantities (total, today, free, today free) are returned as strings; turning
	 * them into numbers is left to the caller.
	 */
	public final String getOpiqty() {
		return opiqty.getStringValue();
	}

	public final String getTodayOpiqty() {
		return todayOpiqty.getStringValue();
	}

	public final String getOpifreeqty() {
		return opifreeqty.getStringValue();
	}

	public final String getTodayOpifreeqty() {
		return todayOpifreeqty.getStringValue();
	}

	public final String getLastVolume() {
		return lastVolume.getStringValue();
	}

	/**
	 * Parses the terminal type. Any failure (absent, empty or non-numeric text) returns 201, the
	 * terminal type named in the field's note, so an unset tag reads as that terminal.
	 */
	public final int getTerminalType() {
		try {
			return Integer.valueOf(terminalType.getStringValue());
		} catch (Exception e) {
		}
		return 201;
	}

	/**
	 * The fallback 0 matches the default stated in the field's note (1 yes, 0 no); any text that
	 * is not a decimal integer reads as 0.
	 */
	public final int getAutoFullStop() {
		try {
			return Integer.valueOf(autoFullStop.getStringValue());
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Parsed with fallback 0. The field's note ties the meaning to the condition attribute, which
	 * this bean returns only as a raw string through getCondiAttri.
	 */
	public final int getStrategyType() {
		try {
			return Integer.valueOf(strategyType.getStringValue());
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * The fallback 0 is the default noted on the field, the latest price.
	 */
	public final int getBasicPriceType() {
		try {
			return Integer.valueOf(basicPriceType.getStringValue());
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * This getter and the next one fall back to 1, not 0, which is the limit-price default in
	 * their field notes. "0" still parses to 0 (market).
	 */
	public final int getLossOrdtype() {
		try {
			return Integer.valueOf(lossOrdtype.getStringValue());
		} catch (Exception e) {
		}
		return 1;
	}

	public final int getProfitOrdtype() {
		try {
			return Integer.valueOf(profitOrdtype.getStringValue());
		} catch (Exception e) {
		}
		return 1;
	}

	public final String getLossOrdtypePrice() {
		return lossOrdtypePrice.getStringValue();
	}

	public final String getProfitOrdtypePrice() {
		return profitOrdtypePrice.getStringValue();
	}

	/**
	 * The remaining getters take the instance lock again, the same monitor as the earlier
	 * synchronized ones.
	 */
	public final synchronized String getUserName() {
		return userName.getStringValue();
	}

	/**
	 * Per the field note, "0" means success and any other value is the failure number. The string
	 * is returned as stored, so the comparison is left to the caller.
	 */
	public final synchronized String getResult() {
		return result.getStringValue();
	}

	public final synchronized String getErrorText() {
		return errorText.getStringValue();
	}

	public final synchronized String getCondiSeral() {
		return condiSeral.getStringValue();
	}

	public final synchronized String getCondiSetTime() {
		return condiSetTime.getStringValue();
	}

	public final synchronized String getCondiSetDate() {
		return condiSetDate.getStringValue();
	}

	public final synchronized String getReqIdentify() {
		return reqIdentify.getStringValue();
	}

	/**
	 * Returns 0, so no special object kinds such as file descriptors are flagged in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the header goes in as a Parcelable. Every tag after it is written as a plain
		// string, without its tag number or type, so the reader must rebuild the tags and fill
		// them in exactly this order.
		dest.writeParcelable(this.header, flags);
		dest.writeString(this.userName.getStringValue());
		dest.writeString(this.result.getStringValue());
		dest.writeString(this.errorCode.getStringValue());
		dest.writeString(this.errorText.getStringValue());
		dest.writeString(this.condiSeral.getStringValue());
		dest.writeString(this.condiSetTime.getStringValue());
		dest.writeString(this.condiSetDate.getStringValue());
		// condiBillAffirm has no getter, but its string still travels with the rest of the parcel.
		dest.writeString(this.condiBillAffirm.getStringValue());
		dest.writeString(this.exchangeNo.getStringValue());
		dest.writeString(this.contract.getStringValue());
		dest.writeString(this.bidAsk.getStringValue());
		dest.writeString(this.eoFlag.getStringValue());
		dest.writeString(this.orderVol.getStringValue());
		dest.writeString(this.orderPrice.getStringValue());
		dest.writeString(this.futuresType.getStringValue());
		dest.writeString(this.condiType.getStringValue());
		dest.writeString(this.compPrice.getStringValue());
		dest.writeString(this.condiAttri.getStringValue());
		dest.writeString(this.uppriceNum.getStringValue());
		dest.writeString(this.condiLimit.getStringValue());
		// The raw string is written, not the int from getCondiAvadate, so a value that fails to
		// parse still reaches the other side unchanged.
		dest.writeString(this.condiAvadate.getStringValue());
		dest.writeString(this.condiOrdtype.getStringValue());
		dest.writeString(this.condiTime.getStringValue());
		dest.writeString(this.condiBidOver.getStringValue());
		dest.writeString(this.condiAskOver.getStringValue());
		dest.writeString(this.strategyType.getStringValue());
		dest.writeString(this.basicPriceType.getStringValue());
		dest.writeString(this.lossOrdtype.getStringValue());
		dest.writeString(this.profitOrdtype.getStringValue());
		dest.writeString(this.lossOrdtypePrice.getStringValue());
		dest.writeString(this.profitOrdtypePrice.getStringValue());
		dest.writeString(this.autoFullStop.getStringValue());
		dest.writeString(this.terminalType.getStringValue());
		dest.writeString(this.pcLossLimitPrice.getStringValue());
		dest.writeString(this.pcStopProfitPrice.getStringValue());
		dest.writeString(this.pcCompPrice.getStringValue());
		dest.writeString(this.pcCompAnother.getStringValue());
		dest.writeString(this.opiqty.getStringValue());
		dest.writeString(this.todayOpiqty.getStringValue());
		dest.writeString(this.opifreeqty.getStringValue());
		dest.writeString(this.todayOpifreeqty.getStringValue());
		dest.writeString(this.lastVolume.getStringValue());
		dest.writeString(this.orderType.getStringValue());
		// reqIdentify is written last; a new tag must go into the same position here and on the
		// reading side.
		dest.writeString(this.reqIdentify.getStringValue());
	}

	/**
	 * Android's Parcelable contract requires a public static CREATOR; this instance is created
	 * once, when the class initialises.
	 */
	public static final Parcelable.Creator<ConditionInsertAddResTBean> CREATOR = new ConditionInsertAddResTBeanCreator();

}
