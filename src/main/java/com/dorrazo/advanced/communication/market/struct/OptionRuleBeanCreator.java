/*
 * Rebuilds an OptionRuleBean from a Parcel by reading its fields one after another and assigning
 * them directly. This is possible because the fields are not private and both classes share a
 * package. The reads (ints, floats, strings, a byte and a long) must match the types and order
 * OptionRuleBean writes, or every later value is misread.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class OptionRuleBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p) {
		OptionRuleBean obj = new OptionRuleBean();
		obj.marketID = p.readInt();
		obj.nameID = p.readInt();
		obj.showTab1Name = p.readString();
		obj.showTab2Name = p.readString();
		obj.exeMode = p.readInt();
		obj.pricingMode = p.readInt();
		obj.varDecimal = p.readInt();
		obj.limitDefine = p.readInt();
		obj.decimal = p.readInt();
		obj.changePrice = p.readFloat();
		obj.tradeVol = p.readInt();
		obj.orderLimit = p.readInt();
		obj.baklasttradedate = p.readString();
		obj.lastTradeDate = p.readInt();
		obj.bakexedate = p.readString();
		obj.exeDate = p.readInt();
		obj.formatName = p.readString();
		obj.exeStartDate = p.readInt();
		obj.exeRatio = p.readFloat();
		obj.adjustType = p.readByte();
		obj.unit = p.readLong();
		obj.bak = p.readString();
		obj.optionUnderlying = p.readString();

		return obj;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionRuleBean[size];
	}
}
