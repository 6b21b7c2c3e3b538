/*
 * Holds a server status reply made of three integer state codes, status text, time and note
 * strings, and a count, and parcels it after the inherited frame header. writeToParcel writes
 * three ints, three strings and a final int in declaration order, and the creator must read them
 * back in that same sequence.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/***
 * 服务器状态查询消息
 *
 */
public class MarketStatueResTBean extends BaseBean implements Parcelable {
	/**
	 * The three state fields are plain ints, and the class assigns no meaning or range to their
	 * values.
	 */
	int marketState;
	int sessionState;
	int phaseState;
	String statusText;
	String statusTime;
	String statusNote;
	/**
	 * Written last, as an int after the three strings.
	 */
	int statusCount;

	@Override
	public int describeContents() {
		return 0;
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static Parcelable.Creator<MarketStatueResTBean> CREATOR = new MarketStatueResTBeanCreator();	
	/**
	 * The layout after the five header ints is marketState, sessionState, phaseState, statusText,
	 * statusTime, statusNote, statusCount.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// write the header values
		out.writeInt(TradeHeaderValues.getMsgId());
		out.writeInt(TradeHeaderValues.getHeadFlag());
		out.writeInt(TradeHeaderValues.getSubId());
		out.writeInt(TradeHeaderValues.getExtFlag());
		out.writeInt(TradeHeaderValues.getReserved());
		
		// write the real data
		out.writeInt(marketState);
		out.writeInt(sessionState);
		out.writeInt(phaseState);
		out.writeString(statusText);
		out.writeString(statusTime);
		out.writeString(statusNote);
		out.writeInt(statusCount);
	}

	@Override
	public String toString() {
		// Joins the fields with commas in field order but without statusNote; for example, states
		// 1, 0, 2 with text "open", time "t" and count 3 give "1,0,2,open,t,3".
		return marketState + "," + sessionState + "," + phaseState + "," + statusText + "," + statusTime + "," + statusCount;
	}

	final public int getMarketState() {
		return marketState;
	}

	final public void setMarketState(int marketState) {
		this.marketState = marketState;
	}

	final public int getSessionState() {
		return sessionState;
	}

	final public void setSessionState(int sessionState) {
		this.sessionState = sessionState;
	}

	final public int getPhaseState() {
		return phaseState;
	}

	final public void setPhaseState(int phaseState) {
		this.phaseState = phaseState;
	}

	final public String getStatusText() {
		return statusText;
	}

	final public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	final public String getStatusTime() {
		return statusTime;
	}

	final public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}

	final public String getStatusNote() {
		return statusNote;
	}

	final public void setStatusNote(String statusNote) {
		this.statusNote = statusNote;
	}

	final public int getStatusCount() {
		return statusCount;
	}

	final public void setStatusCount(int statusCount) {
		this.statusCount = statusCount;
	}
}
