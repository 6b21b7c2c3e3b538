/*
 * Holds a contract-combination reply as ten FixTag fields in the inherited tags list, with getters
 * for most of them. toString prints all ten fields for logging. writeToParcel writes head, the ten
 * fields, the tag list and tailer in a fixed order that the reader behind CREATOR must mirror.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 合约转换返回信息
 */
public class FixReturnCombicontractionBean extends FixMessage implements
		Parcelable {
	// 错误码
	FixTag result = new FixTag("10901", "String", false);
	// 合约
	FixTag contract = new FixTag("10035", "String", false);
	// 多空标识
	FixTag sHFlag = new FixTag("10036", "String", false);
	// 组数
	FixTag opiqty = new FixTag("10057", "String", false);
	// 交易所
	FixTag exNo = new FixTag("10030", "String", false);
	// 组合方向
	FixTag combDirect = new FixTag("12170", "String", false);
	// 组合类型
	FixTag combType = new FixTag("12171", "String", false);
	// 组合前持仓
	FixTag combBefore = new FixTag("12172", "String", false);
	// 组合合约
	FixTag combCode = new FixTag("16117", "String", false);
	//错误消息
	FixTag errorText = new FixTag("16030", "String", false);
	/**
	 * Clearing and then refilling tags means buildIndex sees exactly these ten fields. errorText
	 * uses key 16030 rather than the 10903 used for messages in other beans.
	 */
	public FixReturnCombicontractionBean() {
		this.tags.clear();

		this.tags.add(this.result);
		this.tags.add(this.contract);
		this.tags.add(this.sHFlag);
		this.tags.add(this.opiqty);
		this.tags.add(this.exNo);
		this.tags.add(this.combDirect);
		this.tags.add(this.combType);
		this.tags.add(this.combBefore);
		this.tags.add(this.combCode);
		this.tags.add(this.errorText);
		this.buildIndex();
	}

	public String getResult() {
		return this.result.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

/**
 * result:错误码
contract 合约
exNo交易所
sHFlag多空标识
opiqty 组手数
combDirect组合方向
combType组合类型
combBefore组合前持仓
combCode合约代码

 */
	@Override
	public String toString() {
		// The field order here differs from the tags order (exNo is printed right after contract),
		// so this output cannot be read as the tag sequence.
		return AppUtils.newStringBuilder(
				"result:").append(this.result)
						.append("|contract:").append(this.contract)
						.append("|exNo:").append(this.exNo).append("|sHFlag:")
						.append(this.sHFlag).append("|opiqty:")
						.append(this.opiqty).append("|combDirect:")
						.append(this.combDirect).append("|combType:")
						.append(this.combType).append("|combBefore:")
						.append(this.combBefore).append("|combCode:")
						.append(this.combCode).append("|errorText:")
						.append(this.errorText).toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		// Parcel order follows the constructor order, then tags, then tailer; the reader must use
		// the same sequence.
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.result, flags);
		out.writeParcelable(this.contract, flags);
		out.writeParcelable(this.sHFlag, flags);
		out.writeParcelable(this.opiqty, flags);
		out.writeParcelable(this.exNo, flags);
		out.writeParcelable(this.combDirect, flags);
		out.writeParcelable(this.combType, flags);
		out.writeParcelable(this.combBefore, flags);
		out.writeParcelable(this.combCode, flags);
		out.writeParcelable(this.errorText, flags);
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);
	}
	
	public static final Parcelable.Creator<FixReturnCombicontractionBean >   CREATOR = new FixReturnCombicontractionBeanCreator();

	
	public String getCombDirect() {
		return this.combDirect.getValue();
	}

	public String getCombType() {
		return this.combType.getValue();
	}


	public String getContract() {
		return this.contract.getValue();
	}


	/**
	 * Reads tag 16030, the only error text this bean carries.
	 */
	public String getErrorText()
	{
		return this.errorText.getValue();
	}

	public String getExNo() {
		return this.exNo.getValue();
	}


	/**
	 * Returns the raw group count from tag 10057, with no formatting or default.
	 */
	public String getOpiqty() {
		return this.opiqty.getValue();
	}


}
