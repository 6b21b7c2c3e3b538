/*
 * Carries one contract's identifiers and display data: market id, name id, the eName, cName and
 * exName strings, decimal, iType, fCode and cpFlag, plus a flagged selection mark. It converts to
 * SetInfoContractJson, prints every field except flagged in toString, and writes nine fields to a
 * Parcel in a fixed order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractBean implements Parcelable {

	/**
	 * Not written to the parcel and not shown in toString.
	 */
	private boolean flagged = false;    //被选中的商品

	public static final Parcelable.Creator<ContractBean> CREATOR = new ContractBeanCreator();

	/**
	 * Starts at -1 instead of 0, so an unset market shows as -1 and toSetInfoContractJson sends
	 * "-1".
	 */
	int marketId = -1;

	int nameId;

	String eName;

	String cName;

	String exName;

	int decimal;

	int iType;

	float fCode;

	int cpFlag;

	public int getNameId() {
		return nameId;
	}

	/**
	 * Turns the two ids into decimal strings, so market 5 and name 12 become "5" and "12". exName,
	 * fCode and cpFlag are not passed on.
	 */
	public SetInfoContractJson toSetInfoContractJson() {
		return new SetInfoContractJson(marketId + "", nameId + "", eName,
				cName, decimal, iType);
	}

	public String getCName() {
		return cName;
	}

	public String getEName() {
		return eName;
	}

	public int getIType() {
		return iType;
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ContractBean{");
		sb.append("marketId=").append(marketId);
		sb.append(", nameId=").append(nameId);
		sb.append(", eName='").append(eName).append('\'');
		sb.append(", cName='").append(cName).append('\'');
		sb.append(", exName='").append(exName).append('\'');
		sb.append(", decimal=").append(decimal);
		sb.append(", iType=").append(iType);
		sb.append(", fCode=").append(fCode);
		sb.append(", cpFlag=").append(cpFlag);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * A Parcel carries no field names, so the creator must read these nine values in this same
	 * order and with the same types. flagged is left out.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(marketId);
		parcel.writeInt(nameId);
		parcel.writeString(eName);
		parcel.writeString(cName);
		parcel.writeString(exName);
		parcel.writeInt(decimal);

		parcel.writeInt(iType);
		parcel.writeFloat(fCode);
		parcel.writeInt(cpFlag);

	}

	public float getFCode() {
		return fCode;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	public void setFCode(float fCode) {
		this.fCode = fCode;
	}

	public int getDecimal() {
		return decimal;
	}

	public void setEName(String eName) {
		this.eName = eName;
	}

	public void setExName(String exName) {
		this.exName = exName;
	}

	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}

	public String getExName() {
		return exName;
	}

	public int getCpFlag() {
		return cpFlag;
	}

	public void setCpFlag(int cpFlag) {
		this.cpFlag = cpFlag;
	}

	public void setFlagged(boolean isFag) {
		this.flagged = isFag;
	}
}
