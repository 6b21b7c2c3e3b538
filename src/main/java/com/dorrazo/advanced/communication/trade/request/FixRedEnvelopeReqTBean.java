/*
 * Assembles a request message of type 18411 with four tags: session type, envelope id, exchange
 * code and envelope count. It sends no credentials or device id. The constructor loads the four
 * tags into the inherited list and sets the header type. Setters and getters read and write those
 * same tag objects. setRequestId is an alias for setSessionType. writeToParcel writes the header,
 * each tag, the list and the tailer for the separate creator class.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 红包请求参数
 */
public class FixRedEnvelopeReqTBean extends FixMessage implements Parcelable {
	
	FixTag sessionType = new FixTag("10908", "String", false);
	FixTag envelopeId = new FixTag("13711", "String", false);
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag envelopeCount = new FixTag("10064", "String", false);
	
	public FixRedEnvelopeReqTBean() {
		// After clearing, the list holds exactly these four tags in this order.
		tags.clear();
		tags.add(sessionType);
		tags.add(envelopeId);
		tags.add(exchangeNo);
		tags.add(envelopeCount);
		
		super.head.setMsgType("18411");
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType.setValue(sessionType);
	}
	
	public String getSessionType() {
		return sessionType.getValue();
	}
	
	public void setEnvelopeId(String envelopeId) {
		this.envelopeId.setValue(envelopeId);
	}
	
	public void setExchangeNo(String exchangeNo) {
		this.exchangeNo.setValue(exchangeNo);
	}
	
	public void setEnvelopeCount(String envelopeCount) {
		this.envelopeCount.setValue(envelopeCount);
	}
	
	public String getEnvelopeId() {
		return envelopeId.getValue();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is header, the four tags, the list and the tailer. A reader must consume them
		// in this same sequence.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(sessionType, flags);
		dest.writeParcelable(envelopeId, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(envelopeCount, flags);
		
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	
	/**
	 * Android finds this static field by the name CREATOR when it unparcels.
	 */
	public static final Parcelable.Creator<FixRedEnvelopeReqTBean> CREATOR = new FixRedEnvelopeReqCreator();

	public String getExchangeNo(){
		return exchangeNo.getValue();
	}

	public String getEnvelopeCount(){
		return envelopeCount.getValue();
	}

	public void setRequestId(String value) {
		// Writes the same sessionType tag as setSessionType. getSessionType returns whichever
		// value was set last.
		this.sessionType.setValue(value);
	}

	private String matchNo;

	public void setMatchNo(String value) {
		this.matchNo = value;
	}

	private String source;

	public void setSource(String value) {
		this.source = value;
	}
}
