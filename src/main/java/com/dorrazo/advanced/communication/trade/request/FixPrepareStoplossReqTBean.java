/*
 * Assembles a request message of type 19403 with thirty-two tags. They cover credentials, account,
 * exchange and contract, order flags and numbers, condition thresholds, loss and profit order
 * types and prices, and terminal and device identifiers. The constructor puts every tag into the
 * inherited list with sessionType first and stamps the header type. Setters then fill the tag
 * objects in place, and a few of them convert non-string input. Several pairs of methods are
 * aliases over one tag, so whichever is called last decides the value. writeToParcel flattens the
 * header, each tag, the list and the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单请求参数
 */
public class FixPrepareStoplossReqTBean extends FixMessage implements Parcelable {
	
	FixTag userName = new FixTag("10001", "String", false);// 10001
	FixTag passWord = new FixTag("10002", "String", false);// 10002
	FixTag accountNo = new FixTag("10550", "String", false);
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag contract = new FixTag("10035", "String", false);
	FixTag sHFlag = new FixTag("10036", "String", false);
	FixTag bidAsk = new FixTag("10038", "String", false);
	FixTag eOFlag = new FixTag("10039", "String", false);
	FixTag orderType = new FixTag("10040", "String", false);
	FixTag orderNo = new FixTag("10051", "String", false);
	FixTag priceType = new FixTag("10062", "String", false);
	FixTag tradeDirection = new FixTag("10067", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag condiBidOver = new FixTag("13443", "String", false);
	FixTag condiAskOver = new FixTag("13444", "String", false);
	FixTag strategyType = new FixTag("13445", "String", false);
	FixTag basicPriceType = new FixTag("13447", "String", false);
	FixTag lossOrdtype = new FixTag("13448", "String", false);
	FixTag profitOrdtype = new FixTag("13449", "String", false);
	FixTag lossOrdtypePrice = new FixTag("13450", "String", false);
	FixTag profitOrdtypePrice = new FixTag("13451", "String", false);
	FixTag appointStopLossPrice = new FixTag("13463", "String", false);
	FixTag appointStopProfitPrice = new FixTag("13464", "String", false);
	FixTag competitorPrice = new FixTag("13503", "String", false);
	FixTag stopLossId = new FixTag("13505", "String", false);
	FixTag closeTodayFirst = new FixTag("13494", "String", false);
	FixTag terminalType = new FixTag("13688", "String", false);
	FixTag manufacturer = new FixTag("13690", "String", false);// 厂家名称标识
	FixTag terminalCode = new FixTag("10500", "String", false);// 交易端标识
	FixTag androidId = new FixTag("10552", "String", false);
	FixTag prepareFlag = new FixTag("13570", "String", false);
	FixTag sessionType = new FixTag("10908", "String", false);
	
	public FixPrepareStoplossReqTBean() {
		// The list is cleared so that it holds exactly these thirty-two tags. sessionType goes
		// first here, and writeToParcel also writes it first.
		tags.clear();
		tags.add(sessionType);
		tags.add(userName);// 用户名
		tags.add(passWord);// 密码
		tags.add(accountNo);
		tags.add(exchangeNo);// 交易所代码
		tags.add(contract);// 合约代码
		tags.add(sHFlag);
		tags.add(bidAsk);
		tags.add(eOFlag);
		tags.add(orderType);// 10040
		tags.add(orderNo);
		tags.add(priceType);
		tags.add(tradeDirection);
		tags.add(macAddress);// 设备编号
		tags.add(condiBidOver);
		tags.add(condiAskOver);
		tags.add(strategyType);// 13445
		tags.add(basicPriceType);
		tags.add(lossOrdtype);
		tags.add(profitOrdtype);
		tags.add(lossOrdtypePrice);
		tags.add(profitOrdtypePrice);
		tags.add(appointStopLossPrice);
		tags.add(appointStopProfitPrice);
		tags.add(competitorPrice);
		tags.add(stopLossId);
		tags.add(closeTodayFirst);
		tags.add(terminalType);
		tags.add(manufacturer);
		tags.add(terminalCode);// 交易端标识
		tags.add(androidId);
		tags.add(prepareFlag);
		// The message type goes on the inherited head, and the Android id is filled once from
		// DeviceInfo2. No setter exists for androidId, so every instance sends the value read at
		// construction.
		super.head.setMsgType("19403");
		androidId.setValue(DeviceInfo2.getAndroidId());
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("userName:").append(userName).append("|stopLossId:").append(stopLossId).append("|exhangeNo:")
				.append(exchangeNo).append("|contract:").append(contract).append("|bidAsk:").append(bidAsk)
				.append("|eOFlag:").append(eOFlag).append("|orderNo:").append(orderNo).append("|sHFlag:")
				.append(sHFlag).append("|condiBidOver:").append(condiBidOver).append("|condiAskOver:")
				.append(condiAskOver).append("|strategyType:").append(strategyType).append("|basicPriceType:")
				.append(basicPriceType).append("|lossOrdtype:").append(lossOrdtype).append("|profitOrdtype:")
				.append(profitOrdtype).append("|lossOrdtypePrice:").append(lossOrdtypePrice)
				.append("|profitOrdtypePrice:").append(profitOrdtypePrice).append("|closeTodayFirst:")
				.append(closeTodayFirst).append("|terminalType:").append(terminalCode)
				.append("|appointStopLossPrice:").append(appointStopLossPrice).append("|appointStopProfitPrice:")
				.append(appointStopProfitPrice).append("|competitorPrice:").append(competitorPrice);
		return builder.toString();
	}
	
	/**
	 * Every setter in this class writes into the FixTag object already placed in tags, so values
	 * can be set in any order. A second call overwrites the first.
	 */
	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}
	
	public void setPassWord(String passWord) {
		this.passWord.setValue(passWord);
	}
	
	public void setBidAsk(String bidAsk) {
		this.bidAsk.setValue(bidAsk);
	}
	
	public void setSHFlag(String sHFlag) {
		this.sHFlag.setValue(sHFlag);
	}
	
	public void setEOFlag(String eOFlag) {
		this.eOFlag.setValue(eOFlag);
	}
	
	public void setExchangeNo(String exchangeNo) {
		this.exchangeNo.setValue(exchangeNo);
	}
	
	public void setOrderNo(String orderNo) {
		this.orderNo.setValue(orderNo);
	}
	
	public void setContract(String contract) {
		this.contract.setValue(contract);
	}
	
	public void setOrderType(String orderType) {
		this.orderType.setValue(orderType);
	}
	
	public void setTradeDirection(String tradeDirection) {
		this.tradeDirection.setValue(tradeDirection);
	}
	
	public void setAccountNo(String accountNo) {
		this.accountNo.setValue(accountNo);
	}
	
	public void setTerminalCode(String terminalCode) {
		this.terminalCode.setValue(terminalCode);
	}
	
	public void setCondiBidOver(String condiBidOver) {
		this.condiBidOver.setValue(condiBidOver);
	}
	
	public void setCondiAskOver(String condiAskOver) {
		this.condiAskOver.setValue(condiAskOver);
	}
	
	public void setStrategyType(String strategyType) {
		this.strategyType.setValue(strategyType);
	}
	
	public void setBasicPriceType(String basicPriceType) {
		this.basicPriceType.setValue(basicPriceType);
	}
	
	public void setLossOrdtype(String lossOrdtype) {
		this.lossOrdtype.setValue(lossOrdtype);
	}
	
	public void setProfitOrdtype(String profitOrdtype) {
		this.profitOrdtype.setValue(profitOrdtype);
	}
	
	public void setLossOrdtypePrice(String lossOrdtypePrice) {
		this.lossOrdtypePrice.setValue(lossOrdtypePrice);
	}
	
	public void setProfitOrdtypePrice(String profitOrdtypePrice) {
		this.profitOrdtypePrice.setValue(profitOrdtypePrice);
	}
	
	public void setAppointStopLossPrice(String appointStopLossPrice) {
		this.appointStopLossPrice.setValue(appointStopLossPrice);
	}
	
	public void setAppointStopProfitPrice(String appointStopProfitPrice) {
		this.appointStopProfitPrice.setValue(appointStopProfitPrice);
	}
	
	/**
	 * The int becomes decimal text, so 2 becomes "2" and -1 becomes "-1".
	 */
	public void setPrepareFlag(int prepareFlag) {
		this.prepareFlag.setValue(prepareFlag + "");
	}
	
	public void setCompetitorPrice(String competitorPrice) {
		this.competitorPrice.setValue(competitorPrice);
	}
	
	/**
	 * The argument is stored in the stopLossId tag, number 13505.
	 */
	public void setStopLossId(String orderStopNo) {
		this.stopLossId.setValue(orderStopNo);
	}
	
	// true 时写入 "0"，否则写入 "1"
	public void setCloseTodayFirst(boolean enabled) {
		if (enabled == true) {
			closeTodayFirst.setValue("0");
		} else {
			closeTodayFirst.setValue("1");
		}
	}
	
	// 厂家名称标识
	public synchronized void setManufacturer(String pushType) {
		// Only this setter and setTerminalType lock the instance. The other setters do not, so the
		// lock orders these two calls only against each other.
		this.manufacturer.setValue(pushType);
	}
	
	public synchronized void setTerminalType(String isAndroid) {
		this.terminalType.setValue(isAndroid);
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType.setValue(sessionType);
	}
	
	public String getSessionType() {
		// getRequestKey reads this same sessionType tag, so the two getters always agree.
		return sessionType.getValue();
	}
	
	public String getLossOrdtypePrice() {
		// This reads tag 13450, which is separate from getLossPrice, which reads
		// appointStopLossPrice (13463). The profit getters split the same way, between 13451 and
		// 13464.
		return lossOrdtypePrice.getValue();
	}
	
	public String getProfitOrdtypePrice() {
		return profitOrdtypePrice.getValue();
	}
	
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The order here matches the order of the tags list: header, sessionType, then the rest,
		// followed by the list itself and the tailer. Any reader must consume them in the same
		// sequence.
		parcel.writeParcelable(head, arg1);
		parcel.writeParcelable(sessionType, arg1);
		parcel.writeParcelable(userName, arg1);
		parcel.writeParcelable(passWord, arg1);
		parcel.writeParcelable(accountNo, arg1);
		parcel.writeParcelable(exchangeNo, arg1);
		parcel.writeParcelable(contract, arg1);
		parcel.writeParcelable(sHFlag, arg1);
		parcel.writeParcelable(bidAsk, arg1);
		parcel.writeParcelable(eOFlag, arg1);
		parcel.writeParcelable(orderType, arg1);
		parcel.writeParcelable(orderNo, arg1);
		parcel.writeParcelable(priceType, arg1);
		parcel.writeParcelable(tradeDirection, arg1);
		parcel.writeParcelable(macAddress, arg1);
		parcel.writeParcelable(condiBidOver, arg1);
		parcel.writeParcelable(condiAskOver, arg1);
		parcel.writeParcelable(strategyType, arg1);
		parcel.writeParcelable(basicPriceType, arg1);
		parcel.writeParcelable(lossOrdtype, arg1);
		parcel.writeParcelable(profitOrdtype, arg1);
		parcel.writeParcelable(lossOrdtypePrice, arg1);
		parcel.writeParcelable(profitOrdtypePrice, arg1);
		parcel.writeParcelable(appointStopLossPrice, arg1);
		parcel.writeParcelable(appointStopProfitPrice, arg1);
		parcel.writeParcelable(competitorPrice, arg1);
		parcel.writeParcelable(stopLossId, arg1);
		parcel.writeParcelable(closeTodayFirst, arg1);
		parcel.writeParcelable(terminalType, arg1);
		parcel.writeParcelable(manufacturer, arg1);
		parcel.writeParcelable(terminalCode, arg1);
		parcel.writeParcelable(androidId, arg1);
		parcel.writeParcelable(prepareFlag, arg1);
		parcel.writeTypedList(tags);
		parcel.writeParcelable(tailer, arg1);
	}
	
	/**
	 * Android finds this static CREATOR by name when it unparcels.
	 */
	public static final Parcelable.Creator<FixPrepareStoplossReqTBean> CREATOR = new FixPrepareStoplossReqCreator();
	

	public void setEoFlag(String value) {
		// Writes the same eOFlag tag as setEOFlag.
		this.eOFlag.setValue(value);
	}

	public void setShFlag(String value) {
		// Writes the same sHFlag tag as setSHFlag.
		this.sHFlag.setValue(value);
	}

	public void setExchangeCode(String value) {
		// Writes the same exchangeNo tag as setExchangeNo.
		this.exchangeNo.setValue(value);
	}

	public String getRequestKey() {
		return this.sessionType.getValue();
	}

	public String getLossPrice() {
		// Returns the appointed stop-loss price (13463), not lossOrdtypePrice.
		return appointStopLossPrice.getValue();
	}

	public String getProfitPrice() {
		// Returns the appointed stop-profit price (13464), not profitOrdtypePrice.
		return appointStopProfitPrice.getValue();
	}

	private String cloudAccount;

	public void setCloudAccount(String value) {
		this.cloudAccount = value;
	}

	private String cloudPassword;

	public void setCloudPassword(String value) {
		this.cloudPassword = value;
	}

	private boolean contractFlag;

	public void setContractFlag(boolean value) {
		this.contractFlag = value;
	}

	private String otherPriNum;

	public void setOtherPriNum(String value) {
		this.otherPriNum = value;
	}

	private String tradingFileCode;

	public void setTradingFileCode(String value) {
		this.tradingFileCode = value;
	}
}
