package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class SearchLockSecuritiesListResTBean extends FixMessage implements Parcelable{
	/**
	 * Each tag is built from its id, the type name "String" and a false flag. The ids are unique
	 * within the class, and the fields run in ascending id order from 10001 to 16048, which is
	 * also the order the constructor and writeToParcel use.
	 */
	FixTag userName= new FixTag("10001", "String", false);
	FixTag recordNum = new FixTag("10029", "String", false);
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag breedCode = new FixTag("10031", "String", false);
	FixTag contract = new FixTag("10032", "String", false);
	FixTag shFlag = new FixTag("10035", "String", false);
	FixTag insureName = new FixTag("10036", "String", false);
	FixTag bidAsk = new FixTag("10037", "String", false);
	FixTag eOFlag = new FixTag("10038", "String", false);
	FixTag szTradeCode = new FixTag("10039", "String", false);
	FixTag orderNo = new FixTag("10040", "String", false);
	FixTag contractName = new FixTag("10051", "String", false);
	FixTag orderStatus = new FixTag("10052", "String", false);
	FixTag orderStatusName = new FixTag("10053", "String", false);
	FixTag buySellTypeName = new FixTag("10054", "String", false);
	FixTag openFlatWarehouseName = new FixTag("10055", "String", false);
	FixTag orderVol = new FixTag("10056", "String", false);
	FixTag orderPrice = new FixTag("10057", "String", false);
	FixTag tradeVol = new FixTag("10058", "String", false);
	FixTag tradePrice = new FixTag("10059", "String", false);
	FixTag iUnTradeVol = new FixTag("10060", "String", false);
	FixTag sysOrderNo = new FixTag("10061", "String", false);
	FixTag cancelqty = new FixTag("10062", "String", false);
	FixTag minVolume = new FixTag("10063", "String", false);
	FixTag orderType = new FixTag("10069", "String", false);
	FixTag szTraderNo = new FixTag("10081", "String", false);
	FixTag cancelTime = new FixTag("10085", "String", false);
	FixTag orderTime = new FixTag("10207", "String", false);
	FixTag reportTime = new FixTag("10208", "String", false);
	FixTag queryType= new FixTag("10231", "String", false);
	FixTag futureCOCode = new FixTag("10330", "String", false);
	FixTag szOrderTradeNo = new FixTag("10461", "String", false);
	FixTag volumeProperty = new FixTag("10471", "String", false);
	FixTag result = new FixTag("10541", "String", false);
	FixTag errorCode = new FixTag("10901", "String", false);
	FixTag errorText = new FixTag("10902", "String", false);
	FixTag reqIdentify = new FixTag("10903", "String", false);
	FixTag connectionTimeoutTime = new FixTag("10908", "String", false);
	FixTag contractType = new FixTag("11008", "String", false);
	FixTag placeNum = new FixTag("11359", "String", false);
	FixTag transactionFrozenRightsMoney = new FixTag("11360", "String", false);
	FixTag lockNum = new FixTag("12108", "String", false);
	FixTag lockFrozenNum = new FixTag("12134", "String", false);
	FixTag frozenCashDeposit = new FixTag("12167", "String", false);
	FixTag frozenServiceCharge = new FixTag("16047", "String", false);
	FixTag remark = new FixTag("16048", "String", false);

	/**
	 * Concatenates each field through FixTag's own toString, except the final entry, which takes
	 * remark's raw value instead.
	 */
	@Override
	public String toString() {
		return "SearchLockSecuritiesListResTBean{" +
				"userName=" + userName +
				", recordNum=" + recordNum +
				", exhangeNo=" + exchangeNo +
				", exhangeName=" + breedCode +
				", breedCode=" + contract +
				", contract=" + shFlag +
				", shFlag=" + insureName +
				", insureName=" + bidAsk +
				", bidAsk=" + eOFlag +
				", eOFlag=" + szTradeCode +
				", szTradeCode=" + orderNo +
				", orderNo=" + contractName +
				", contractName=" + orderStatus +
				", orderStatus=" + orderStatusName +
				", orderStatusName=" + buySellTypeName +
				", buySellTypeName=" + openFlatWarehouseName +
				", openFlatWarehouseName=" + orderVol +
				", orderVol=" + orderPrice +
				", orderPrice=" + tradeVol +
				", tradeVol=" + tradePrice +
				", tradePrice=" + iUnTradeVol +
				", iUnTradeVol=" + sysOrderNo +
				", sysOrderNo=" + cancelqty +
				", cancelqty=" + minVolume +
				", minVolume=" + orderType +
				", orderType=" + szTraderNo +
				", szTraderNo=" + cancelTime +
				", cancelTime=" + orderTime +
				", orderTime=" + reportTime +
				", reportTime=" + queryType +
				", queryType=" + futureCOCode +
				", futureCOCode=" + szOrderTradeNo +
				", szOrderTradeNo=" + volumeProperty +
				", volumeProperty=" + result +
				", result=" + errorCode +
				", errorCode=" + errorText +
				", errorText=" + reqIdentify +
				", reqIdentify=" + connectionTimeoutTime +
				", connectionTimeoutTime=" + contractType +
				", contractType=" + placeNum +
				", placeNum=" + transactionFrozenRightsMoney +
				", transactionFrozenRightsMoney=" + lockNum +
				", lockNum=" + lockFrozenNum +
				", lockFrozenNum=" + frozenCashDeposit +
				", frozenCashDeposit=" + frozenServiceCharge +
				", frozenServiceCharge=" + remark.getValue() +
				'}';
	}

	/**
	 * Field initializers run before this body, so every FixTag already exists when it is added
	 * below.
	 */
	public SearchLockSecuritiesListResTBean(){
		// tags is inherited; clearing it first drops whatever the superclass constructor put
		// there, leaving exactly the 46 tags added below.
		tags.clear();
		// Entries are appended in declaration order, and the list holds the field objects
		// themselves rather than copies.
		tags.add(userName);
		tags.add(recordNum);
		tags.add(exchangeNo);
		tags.add(breedCode);
		tags.add(contract);
		tags.add(shFlag);
		tags.add(insureName);
		tags.add(bidAsk);
		tags.add(eOFlag);
		tags.add(szTradeCode);
		tags.add(orderNo);
		tags.add(contractName);
		tags.add(orderStatus);
		tags.add(orderStatusName);
		tags.add(buySellTypeName);
		tags.add(openFlatWarehouseName);
		tags.add(orderVol);
		tags.add(orderPrice);
		tags.add(tradeVol);
		tags.add(tradePrice);
		tags.add(iUnTradeVol);
		tags.add(sysOrderNo);
		tags.add(cancelqty);
		tags.add(minVolume);
		tags.add(orderType);
		tags.add(szTraderNo);
		tags.add(cancelTime);
		tags.add(orderTime);
		tags.add(reportTime);
		tags.add(queryType);
		tags.add(futureCOCode);
		tags.add(szOrderTradeNo);
		tags.add(volumeProperty);
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorText);
		tags.add(reqIdentify);
		tags.add(connectionTimeoutTime);
		tags.add(contractType);
		tags.add(placeNum);
		tags.add(transactionFrozenRightsMoney);
		tags.add(lockNum);
		tags.add(lockFrozenNum);
		tags.add(frozenCashDeposit);
		tags.add(frozenServiceCharge);
		tags.add(remark);
		// Sets the inherited head's message type once, at construction; nothing else in this class
		// changes it.
		super.head.setMsgType("19122");
		// Called last, after the list is complete and the type is set, so it runs over the full
		// set of tags added above.
		buildIndex();
	}

	/**
	 * Android locates the unparceling factory through a public static field with exactly this
	 * name; renaming it or making it non-static stops the message from being read back from a
	 * Parcel.
	 */
	public static final Creator<SearchLockSecuritiesListResTBean> CREATOR = new SearchLockSecuritiesListResCreator();
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is head, then the 46 tags in declaration order, then the tags list and
		// tailer. The body is not written. A new tag must be added here, in the constructor and in
		// the creator, at the same position in all three.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(recordNum, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(breedCode, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(shFlag, flags);
		dest.writeParcelable(insureName, flags);
		dest.writeParcelable(bidAsk, flags);
		dest.writeParcelable(eOFlag, flags);
		dest.writeParcelable(szTradeCode, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(contractName, flags);
		dest.writeParcelable(orderStatus, flags);
		dest.writeParcelable(orderStatusName, flags);
		dest.writeParcelable(buySellTypeName, flags);
		dest.writeParcelable(openFlatWarehouseName, flags);
		dest.writeParcelable(orderVol, flags);
		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(tradeVol, flags);
		dest.writeParcelable(tradePrice, flags);
		dest.writeParcelable(iUnTradeVol, flags);
		dest.writeParcelable(sysOrderNo, flags);
		dest.writeParcelable(cancelqty, flags);
		dest.writeParcelable(minVolume, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(szTraderNo, flags);
		dest.writeParcelable(cancelTime, flags);
		dest.writeParcelable(orderTime, flags);
		dest.writeParcelable(reportTime, flags);
		dest.writeParcelable(queryType, flags);
		dest.writeParcelable(futureCOCode, flags);
		dest.writeParcelable(szOrderTradeNo, flags);
		dest.writeParcelable(volumeProperty, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorText, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(connectionTimeoutTime, flags);
		dest.writeParcelable(contractType, flags);
		dest.writeParcelable(placeNum, flags);
		dest.writeParcelable(transactionFrozenRightsMoney, flags);
		dest.writeParcelable(lockNum, flags);
		dest.writeParcelable(lockFrozenNum, flags);
		dest.writeParcelable(frozenCashDeposit, flags);
		dest.writeParcelable(frozenServiceCharge, flags);
		dest.writeParcelable(remark, flags);
		// The constructor filled tags with these same field objects, so each value is written a
		// second time here as one count-prefixed typed list.
		dest.writeTypedList(tags);
		// The tailer comes last, so a reader has to consume the whole typed list before it can
		// reach it.
		dest.writeParcelable(super.tailer, flags);
	}

	/**
	 * Writes into the shared FixTag, so the matching entry in tags changes too; the string is
	 * stored without any check.
	 */
	public void setShFlag(String shFlag) {
		this.shFlag.setValue(shFlag);
	}

	public void setExchangeNo(String exchangeNo) {
		this.exchangeNo.setValue(exchangeNo);
	}

	/**
	 * Getters hand back the raw string value of one tag, with no parsing or defaulting.
	 */
	public String getShFlag(){
		return shFlag.getValue();
	}

	public String getErrorText() {
		return errorText.getValue();
	}

	public String getReqIdentify() {
		return reqIdentify.getValue();
	}

	public String getExchangeNo() {
		return exchangeNo.getValue();
	}

	public String getFrozenCashDeposit(){
		return frozenCashDeposit.getValue();
	}

	public String getLockFrozenNum(){
		return lockFrozenNum.getValue();
	}

	/**
	 * The record count is returned as text, so callers parse it themselves.
	 */
	public String getRecordNum(){
		return recordNum.getValue();
	}

	public String getConnectionTimeoutTime(){
		return connectionTimeoutTime.getValue();
	}

	public String getErrorCode(){
		return errorCode.getValue();
	}

	/**
	 * Same pattern as the other setters: only the tag's value changes, while its id stays fixed.
	 */
	public void setFrozenCashDeposit(String frozenCashDeposit){
		this.frozenCashDeposit.setValue(frozenCashDeposit);
	}

	public void setLockFrozenNum(String lockFrozenNum){
		this.lockFrozenNum.setValue(lockFrozenNum);
	}

	public String getLockNum() {
		return this.lockNum.getValue();
	}

	public String getResult() {
		return this.result.getValue();
	}

	/**
	 * Reads shFlag, the same tag that getShFlag, getContractId and getSecurityId read, so all four
	 * return one value.
	 */
	public String getContractCode() {
		return this.shFlag.getValue();
	}

	public String getContractId() {
		return this.shFlag.getValue();
	}

	/**
	 * Returns the same value as getReqIdentify.
	 */
	public String getRequestId() {
		return this.reqIdentify.getValue();
	}

	public String getSecurityId() {
		return this.shFlag.getValue();
	}
}
