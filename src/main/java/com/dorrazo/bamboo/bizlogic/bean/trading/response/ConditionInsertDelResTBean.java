/*
 * Holds the reply to cancelling condition orders as eight string FIX tags, which the constructor
 * registers in the inherited tags list in declaration order. Getters return raw strings, except
 * the two delete flags, which are parsed to int with 0 on any failure. writeToParcel writes the
 * header as a Parcelable and then the eight string values in constructor order, and the reading
 * side must follow that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/********************************************************************
 *
 * Description: 条件单取消应答
 *
 *********************************************************************/
public class ConditionInsertDelResTBean extends FixBaseBean implements Parcelable {

	/**
	 * 资金帐号
	 */
	FixTag userName = new FixTag("10001", "String", false);
	/**
	 * 成功/失败标志 (成功为“0”,失败为“失败错误号”)
	 */
	FixTag result = new FixTag("10901", "String", false);
	/**
	 * 失败错误号
	 */
	FixTag errorCode = new FixTag("10902", "String", false);
	/**
	 * 失败描述
	 */
	FixTag message = new FixTag("10903", "String", false);
	/**
	 * 条件单流水号
	 */
	FixTag condiSeral = new FixTag("13420", "String", false);
	/**
	 * 是否删除全部
	 */
	FixTag delAll = new FixTag("13470", "String", false);
	/**
	 * 是否删除全部止损
	 */
	FixTag delLoss = new FixTag("13471", "String", false);
	/**
	 * Map自定义标识
	 */
	FixTag reqIdentify = new FixTag("10908", "String", false);

	public ConditionInsertDelResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(errorCode);
		tags.add(message);
		tags.add(condiSeral);
		tags.add(delAll);
		tags.add(delLoss);
		tags.add(reqIdentify);
	}

	@Override
	public String toString() {
		// Prints the FixTag objects through their own toString, so the output depends on how
		// FixTag renders itself.
		return "userName:"+userName+",result:"+result+",errorCode:"+errorCode+",message:"+message+",condiSeral:"+condiSeral+",isDelAll:"+delAll+",isDelLoss:"+delLoss+",reqIdentify:"+reqIdentify;
	}

	public final synchronized String getResult() {
		return result.getStringValue();
	}

	public final synchronized String getMessage() {
		return message.getStringValue();
	}

	public final synchronized String getCondiSeral() {
		return condiSeral.getStringValue();
	}
	
	/**
	 * "1" yields 1, while null, empty or non-numeric text yields 0, the same as an explicit "0",
	 * so a caller cannot tell an absent flag from a false one.
	 */
	public final int getDelAll() {
		try {
			return Integer.valueOf(delAll.getStringValue());
		} catch (Exception e) {
		}
		return 0;
	}
	
	public final int getDelLoss() {
		try {
			return Integer.valueOf(delLoss.getStringValue());
		} catch (Exception e) {
		}
		return 0;
	}
	
	public final synchronized String getReqIdentify() {
		return reqIdentify.getStringValue();
	}
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Header first, then each tag's value in constructor order; errorCode has no getter but is
		// still written. Parcel.writeString accepts null, so unset values pass through as null
		// strings.
		dest.writeParcelable(this.header, flags);
		dest.writeString(this.userName.getStringValue());
		dest.writeString(this.result.getStringValue());
		dest.writeString(this.errorCode.getStringValue());
		dest.writeString(this.message.getStringValue());
		dest.writeString(this.condiSeral.getStringValue());
		dest.writeString(this.delAll.getStringValue());
		dest.writeString(this.delLoss.getStringValue());
		dest.writeString(this.reqIdentify.getStringValue());
	}

	public static final Parcelable.Creator<ConditionInsertDelResTBean> CREATOR = new ConditionInsertDelResTBeanCreator();

}
