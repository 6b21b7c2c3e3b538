/*
 * Holds the reply for the largest order volume allowed: result and error fields, request id,
 * account, contract, maximum buy and sell volumes and maximum position, each a FixTag registered
 * in the inherited tags list. getMaxPos turns the stored position into whole-number text, and
 * writeToParcel writes head, the fields in declaration order, then tags and tailer.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * FIX最大可下单量信息
 */
public class FixMaxOrderVolResBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixMaxOrderVolResBean> CREATOR = new FixMaxOrderVolResBeanCreator();
	FixTag result = new FixTag("10901", "String", false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag errorMsg = new FixTag("10903", "String", false);
	FixTag requestId = new FixTag("10908", "String", false);

	FixTag account = new FixTag("10001", "String", false);
	FixTag contract = new FixTag("10035", "String", false);
	// 最大可下多单
	FixTag maxBuyVol = new FixTag("10036", "String", false);
	// 最大可下空单
	FixTag maxSellVol = new FixTag("10038", "String", false);
	// 最大持仓
	FixTag maxPos = new FixTag("10141", "String", false);

	public FixMaxOrderVolResBean() {
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);
		tags.add(requestId);
		tags.add(account);
		tags.add(contract);
		tags.add(maxBuyVol);
		tags.add(maxSellVol);
		tags.add(maxPos);
	}

	@Override
	public String toString() {
		// Builds the line from the FixTag objects, so their own toString decides how each value
		// appears.
		return "result:" + result + "|errorCode:" + errorCode + "|contract:"
				+ contract + "|maxPos:" + maxPos;
	}

	public final String getResult() {
		return result.getValue();
	}

	public final String getContract() {
		return contract.getValue();
	}

	/**
	 * Empty text becomes "0". Text with a decimal point is parsed as a float and cast to int,
	 * which truncates toward zero, so "12.0" gives "12", "12.7" gives "12" and "-3.9" gives "-3".
	 * Text without a point, such as "15", is returned unchanged.
	 */
	public final String getMaxPos() {
		String maxPosComponent = null;
		if ("".equals(maxPos.getValue())) {
			maxPosComponent = "0";
		} else {
			maxPosComponent = maxPos.getValue();
			if (maxPosComponent.contains(".")) {
				maxPosComponent = (int) Float.parseFloat(maxPosComponent) + "";
			}
		}
		return maxPosComponent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(this.account, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(maxBuyVol, flags);
		dest.writeParcelable(maxSellVol, flags);
		dest.writeParcelable(maxPos, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
}
