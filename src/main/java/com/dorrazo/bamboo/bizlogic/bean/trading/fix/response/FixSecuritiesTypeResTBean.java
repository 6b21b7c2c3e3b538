/*
 * Describes one securities-type response record as a set of FIX-style tags. The constructor puts
 * eleven FixTag fields, each bound to a fixed numeric tag id, into the inherited tagList. Plain
 * getters read the tags' string values, and writeToParcel flattens the bean into a Parcel. The
 * constructor replaces whatever list the parent built, so the tag order in tagList is the order
 * set here.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSecuritiesTypeResTBean extends FixBaseBean
	implements
		Parcelable {

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel layout is head, then the eleven tags one by one, then the whole tagList, then
		// tailer; whatever reads the parcel back has to consume fields in this same sequence.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(accountType, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(contractName, flags);
		dest.writeParcelable(securitiesType, flags);
		// The list holds the same tag objects written just above, so each tag's data appears twice
		// in the parcel.
		dest.writeTypedList(tagList);
		dest.writeParcelable(tailer, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FixSecuritiesTypeResTBean> CREATOR = new FixSecuritiesTypeResTBeanCreator();
	

	FixTag resultFlag = new FixTag("10901", "String", false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag message = new FixTag("10903", "String", false);
	FixTag requestId = new FixTag("10908", "String", false);
	
	FixTag clientName = new FixTag("10001", "String", false);
	FixTag recordCount = new FixTag("10029", "String", false);
	/**
	 * Tag id 11360 is also bound to marketCode in FixTraderResBean and to currentRecordCount in
	 * FixTransferRecordResBean.
	 */
	FixTag accountType = new FixTag("11360", "String", false);
	
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag contract = new FixTag("10035", "String", false);
	FixTag contractName = new FixTag("10052", "String", false);
	FixTag securitiesType = new FixTag("25009", "String", false);
	
	public FixSecuritiesTypeResTBean() {
		super();
		// Cleared first so the list ends up with only these eleven tags, in the order added below,
		// whatever the parent constructor put in it.
		tagList.clear();
		tagList.add(resultFlag);
		tagList.add(errorCode);
		tagList.add(message);
		tagList.add(requestId);

		tagList.add(clientName);
		tagList.add(recordCount);
		tagList.add(accountType);

		tagList.add(exchangeNo);
		tagList.add(contract);
		tagList.add(contractName);
		tagList.add(securitiesType);
	}

	public final String getExchangeNo() {
		return exchangeNo.getValue();
	}

	public final String getContract() {
		return contract.getValue();
	}

	public final String getSecuritiesType() {
		return securitiesType.getValue();
	}

	public final String getRequestId() {
		return requestId.getValue();
	}

	public final String getResultFlag() {
		return resultFlag.getValue();
	}

	public final String getErrorCode() {
		return errorCode.getValue();
	}

	public final String getMessage() {
		return message.getValue();
	}

	public final String getRecordCount() {
		return recordCount.getValue();
	}

}
