/*
 * Holds one record of a Hong Kong exchange fund transfer query response. The record has a result
 * flag, an error code, record counts, transfer-out and transfer-in fund types, currency, changed
 * amount, operation type, system time, handling status and a request identifier. Each value is
 * kept as a FixTag. The constructor makes these thirteen tags the whole content of the inherited
 * fixTags list, the getters return the stored text of single tags, and writeToParcel writes the
 * inherited header tag followed by the same thirteen tags.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

// 查询港交所出入金
public class QueryTransferHKEXRecordResTBean extends FixBaseBean implements Parcelable{

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild instances from a
	 * Parcel. It has to read the header tag and the thirteen field tags in exactly the order
	 * writeToParcel writes them.
	 */
	public static final Parcelable.Creator<QueryTransferHKEXRecordResTBean> CREATOR = new QueryTransferHKEXRecordResTBeanCreator();

	// 客户名称
	FixTag userName = new FixTag("10001", "String", false);
	// 结果标识
	FixTag result = new FixTag("10901", "String", false);
	// 错误代码
	FixTag errorCode = new FixTag("10902", "String", false);
	// 记录个数
	FixTag recordCount = new FixTag("10029", "String", false);
	// 当前记录个数
	FixTag currentRecordCount = new FixTag("11360", "String", false);
	// 转出资金类别
	FixTag transferOutType = new FixTag("10384", "String", false);
	// 转入资金类别
	FixTag transferInType = new FixTag("10378", "String", false);
	// 货币代码
	FixTag currency = new FixTag("10222", "String", false);
	// 变动金额
	FixTag changeAmount	= new FixTag("10253", "String", false);
	// 操作类别
	FixTag operationType = new FixTag("10243", "String", false);
	// 系统时间
	FixTag sysTime =new FixTag("10506", "String", false);
	// 处理状态
	FixTag handleStatus = new FixTag("10244", "String", false);
	//请求唯一标识
	FixTag reqIdentify				=new FixTag("10908"					,"String",false);

	public QueryTransferHKEXRecordResTBean() {

		// Clearing first leaves fixTags holding only these thirteen tags, in this order, so
		// nothing the superclass put in the list stays registered.
		fixTags.clear();
        fixTags.add(userName);
        fixTags.add(result);
        fixTags.add(errorCode);
        fixTags.add(recordCount);
        fixTags.add(currentRecordCount);
        fixTags.add(transferOutType);
        fixTags.add(transferInType);
        fixTags.add(currency);
        fixTags.add(changeAmount);
        fixTags.add(operationType);
        fixTags.add(sysTime);
        fixTags.add(handleStatus);
        fixTags.add(reqIdentify);
	}

	@Override
	public String toString() {
		// Joins each tag's own string form for logging, two labels per line, ending with the
		// request identifier.
		return "结果标识: " + result + "  错误代码: " + errorCode + "\n" +
				"记录个数: " + recordCount + "  当前记录个数: " + currentRecordCount + "\n" +
				"客户名称: " + userName + "  转出资金类别: " + transferOutType + "\n" +
				"转入资金类别: " + transferInType + "  货币代码: " + currency + "\n" +
				"变动金额: " + changeAmount + "  操作类别: " + operationType + "\n" +
				"系统时间: " + sysTime + "  处理状态: " + handleStatus + "\n" +
				"请求唯一标识: "+reqIdentify;
	}

	public final String getCurrency() {
		// Each getter hands back the tag's stored text unconverted, so amounts, counts and times
		// remain strings that callers must parse themselves.
		return currency.getValue();
	}

	public final String getTransferOutType() {
		return transferOutType.getValue();
	}

	public final String getHandleStatus() {
		return handleStatus.getValue();
	}

	public final String getOperationType() {
		return operationType.getValue();
	}

	public final String getRecordCount() {
		return recordCount.getValue();
	}

	public final String getResult() {
		return result.getValue();
	}

	public final String getSysTime(){
		return sysTime.getValue();
	}

	public final String getTransferInType() {
		return transferInType.getValue();
	}

	public final String getChangeAmount() {
		return changeAmount.getValue();
	}

	public final String getErrorCode() {
		return errorCode.getValue();
	}

	//请求唯一标识
	public final String getReqIdentify(){
		return reqIdentify.getValue();
	}

	@Override
	public int describeContents() {
		// Zero declares that the flattened object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The inherited header tag goes first, then the field tags in declaration order. A new
		// field has to be added here, to the constructor and to the creator at the same position,
		// or later values are read into the wrong tags.
		dest.writeParcelable(headerTag, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(currentRecordCount, flags);
		dest.writeParcelable(transferOutType, flags);
		dest.writeParcelable(transferInType, flags);
		dest.writeParcelable(currency, flags);
		dest.writeParcelable(changeAmount, flags);
		dest.writeParcelable(operationType, flags);
		dest.writeParcelable(sysTime, flags);
		dest.writeParcelable(handleStatus, flags);
		dest.writeParcelable(reqIdentify, flags);
	}
}
