/*
 * Holds one bill response: identifiers, content text, paging data, a printed flag, a summary and
 * an optional raw file payload, and parcels it. The class defines no constructor. writeToParcel
 * therefore writes whatever TradeHeaderValues the instance already holds, then eleven data fields
 * mixing strings, ints, a one-element boolean array and a byte array. billNo, recordCount and
 * pageIndex have setters but no getters here, so their values leave the object only through the
 * parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class BillResTBean extends BaseBean implements Parcelable {
	String billNo;
	String billDate;
	/**
	 * 表示文件总记录数
	 */
	int recordCount;
	/**
	 * 具体的文件内容
	 */
	String billContent;
	/**
	 * 表示是否打印过
	 */
	boolean printed;
	String remark;
	/**
	 * This class doesn't range-check pageIndex or pageSize; any int, including zero or a negative
	 * one, is stored and parceled.
	 */
	int pageIndex;
	/**
	 * 每页记录数
	 */
	int pageSize;
	/**
	 * 文件名称
	 */
	String fileName;
	/**
	 * 文件内容
	 */
	byte[] data;
	/**
	 * Written last in the parcel, after the byte array.
	 */
	String summary;
	final public String getBillContent() {
		return billContent;
	}
	final public void setBillContent(String billContent) {
		this.billContent = billContent;
	}

	final public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	final public String getBillDate() {
		return billDate;
	}

	final public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	final public boolean isPrinted() {
		return printed;
	}

	final public void setPrinted(boolean printed) {
		this.printed = printed;
	}

	final public String getRemark() {
		return remark;
	}

	final public void setRemark(String remark) {
		this.remark = remark;
	}
	final public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<BillResTBean> CREATOR = new BillResTBeanCreator();
	final public String getSummary() {
		return summary;
	}
	final public void setSummary(String summary) {
		this.summary = summary;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * printed goes out as a one-element boolean array, which Parcel stores as a length followed by
	 * the value, so the reader must unpack it with a matching array read. data may be null, which
	 * writeByteArray records as a length of -1.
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
		out.writeString(billNo);
		out.writeString(billDate);
		out.writeInt(recordCount);
		out.writeString(billContent);
		out.writeBooleanArray(new boolean[]{printed});
		out.writeString(remark);
		out.writeInt(pageIndex);
		out.writeInt(pageSize);
		out.writeString(fileName);
		out.writeByteArray(data);
		out.writeString(summary);
	}
	final public int getPageSize() {
		return pageSize;
	}
	final public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	final public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	final public String getFileName() {
		return fileName;
	}
	final public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * 获取文件内容
	 * @return
	 */
	final public byte[] getData() {
		// Returns the stored array reference itself, so changes the caller makes to it show up in
		// this bean and in later parcels.
		return data;
	}
	/**
	 * 设置文件内容
	 * @param data 文件内容
	 */
	final public void setData(byte[] data) {
		// Keeps the caller's array rather than a copy, so later writes to that array change what
		// gets parceled.
		this.data = data;
	}
	
}
