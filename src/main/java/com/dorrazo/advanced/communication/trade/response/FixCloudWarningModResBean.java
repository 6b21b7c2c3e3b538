/*
 * Holds the reply to message type 18204, a condition-order modification, as FixTag fields keyed by
 * numeric tag ids and all typed as strings. The constructor loads these tags into the inherited
 * tags list, sets the header's message type and then calls buildIndex. Getters either return a
 * tag's raw text or parse it to a number, turning every parse failure into 0. writeToParcel writes
 * the header and each tag in a fixed order that the reading side must mirror. Private String
 * fields declared at the end start empty and are exposed through plain getters.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/******
 * 协议ID： 18204 条件单修改
 *
 */
public class FixCloudWarningModResBean extends FixMessage implements Parcelable{

	/**
	 * Tags here share ids with the list reply, for example 13420 for the condition serial and
	 * 13487 for the alarm condition type, so the same parsing rules apply to both replies.
	 */
	FixTag type = new FixTag("13478","String",false);//条件单类型1商品组2单一合约3包盘套利
	FixTag result = new FixTag("10901","String",false);//处理结果1成功
	FixTag message = new FixTag("10903","String",false);//异常信息描述
	FixTag condiSeral = new FixTag("13420","String",false);//条件设置顺序号
	FixTag condiSetTime = new FixTag("13409","String",false);//条件设置时间
	FixTag condiSetDate = new FixTag("13425","String",false);//条件设置日期
	
	//告警条件类型1:（现申卖价）持仓最新价 合约余额（保证金）
	//2:	价格	1:标准合约价格
	//3:	比例	1:账户权益变动比例
	//2:现申买价 3:委托期货单价格
	//4:时间点	10:有效期
	FixTag alarmCondType = new FixTag("13487","String",false);
	FixTag alarmState = new FixTag("13486","String",false);//1删除2正常3触发4异常
	FixTag reqIdentify = new FixTag("10908","String",false);//请求标记
	FixTag marketId = new FixTag("10413","String",false);//品种编码
	FixTag nameId = new FixTag("10414","String",false);//合约编码
	FixTag exchangeNo = new FixTag("10030","String",false);//交易所编码
	FixTag contract = new FixTag("10035","String",false);//合约
	FixTag limitValueUp = new FixTag("13479","String",false);//上限值
	FixTag limitValueDown = new FixTag("13480","String",false);//下限值
	FixTag upperLimitPercent = new FixTag("13489","String",false);//上限百分比
	FixTag lowerLimitPercent = new FixTag("13490","String",false);//下限百分比
	FixTag calCompPrice = new FixTag("13488","String",false);//计算后触发价
	FixTag remarks = new FixTag("13691","String",false);//备注信息
	FixTag limitValueUp2 = new FixTag("13508","String",false);//上触发类型
	FixTag limitValueDown2 = new FixTag("13509","String",false);//下触发类型
	FixTag tradeVol = new FixTag("13510","String",false);//移动触发比例
	/**
	 * The tags from 13512 to 13518 carry no inline description; their getters parse or return them
	 * the same way the list reply does.
	 */
	FixTag pushProvider = new FixTag("13512","String",false);
	FixTag positionUp = new FixTag("13513","String",false);
	FixTag positionDown = new FixTag("13514","String",false);
	FixTag fastUpperLimitPercent = new FixTag("13515","String",false);
	FixTag fastLowerLimitPercent = new FixTag("13516","String",false);
	FixTag priceUpperLimit = new FixTag("13517","String",false);
	FixTag priceLowerLimit = new FixTag("13518","String",false);
	
	

	/**
	 * Parses with Integer.valueOf and unboxes. Null, empty, decimal text like "1.0" or padded text
	 * like " 1" all land in the catch and give 0.
	 */
	public int getAlarmCondType() {
		int result = 0;
		try{
			result = Integer.valueOf(alarmCondType.getValue());
		}catch(Exception e){}
		return result;
	}

	public String getCondiSeral() {
		return condiSeral.getValue();
	}

	public String getContract() {
		return contract.getValue();
	}

	/**
	 * Float.parseFloat trims whitespace and accepts forms like "1e2". On null or non-numeric text
	 * the exception is swallowed and 0 is returned, so "-0.5" yields -0.5f while "" yields 0.
	 */
	public float getFastLowerLimitPercent() {
		float result = 0;
		try{
			result = Float.parseFloat(fastLowerLimitPercent.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getFastUpperLimitPercent() {
		float result = 0;
		try{
			result = Float.parseFloat(fastUpperLimitPercent.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getLimitValueDown() {
		float result = 0;
		try{
			result = Float.parseFloat(limitValueDown.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getLimitValueDown2() {
		float result = 0;
		try{
			result = Float.parseFloat(limitValueDown2.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getLimitValueUp() {
		float result = 0;
		try{
			result = Float.parseFloat(limitValueUp.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getLimitValueUp2() {
		float result = 0;
		try{
			result = Float.parseFloat(limitValueUp2.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getLowerLimitPercent() {
		float result = 0;
		try{
			result = Float.parseFloat(lowerLimitPercent.getValue());
		}catch(Exception e){}
		return result;
	}
	/**
	 * Returned as an int, so "0012" becomes 12, and values outside the int range fail and return
	 * 0.
	 */
	public int getMarketId() {
		int result = 0;
		try{
			result = Integer.valueOf(marketId.getValue());
		}catch(Exception e){}
		return result;
	}

	public String getMessage() {
		return message.getValue();
	}

	public int getNameId() {
		int result = 0;
		try{
			result = Integer.valueOf(nameId.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getPositionDown() {
		float result = 0;
		try{
			result = Float.parseFloat(positionDown.getValue());
		}catch(Exception e){}
		return result;
	}

	public float getPositionUp() {
		float result = 0;
		try{
			result = Float.parseFloat(positionUp.getValue());
		}catch(Exception e){}
		return result;
	}

	public String getRemarks() {
		return remarks.getValue();
	}

	/**
	 * Returns the raw text of the processing result tag with no parse or default applied, so
	 * whatever the tag holds comes back as is.
	 */
	public String getResult() {
		return result.getValue();
	}

	public String getPushProvider() {
		return pushProvider.getValue();
	}

	/**
	 * Returned as text here, while the percent and limit fields are parsed to float, so callers
	 * convert it themselves.
	 */
	public String getTradeVol() {
		return tradeVol.getValue();
	}

	public float getUpperLimitPercent() {
		float result = 0;
		try{
			result = Float.parseFloat(upperLimitPercent.getValue());
		}catch(Exception e){}
		return result;
	}

	/**
	 * Clears the inherited tags list and adds each tag field to it, sets the header message type
	 * and calls buildIndex last. A new field must be declared, added here and written in
	 * writeToParcel.
	 */
	public FixCloudWarningModResBean() {
		super();
		tags.clear();
		tags.add(type);
		tags.add(result);
		// condiSeral is added before message here, whereas the list reply adds message first, so
		// tags list order is set per class and not shared.
		tags.add(condiSeral);
		tags.add(message);
		tags.add(condiSetTime);
		tags.add(condiSetDate);
		tags.add(alarmCondType);
		tags.add(alarmState);
		tags.add(reqIdentify);
		tags.add(marketId);
		tags.add(nameId);
		tags.add(exchangeNo);
		tags.add(contract);
		tags.add(limitValueUp);
		tags.add(limitValueDown);
		tags.add(upperLimitPercent);
		tags.add(lowerLimitPercent);
		tags.add(calCompPrice);
		tags.add(remarks);
		tags.add(limitValueUp2);
		tags.add(limitValueDown2);
		tags.add(tradeVol);
		tags.add(pushProvider);
		tags.add(positionUp);
		tags.add(positionDown);
		tags.add(fastUpperLimitPercent);
		tags.add(fastLowerLimitPercent);
		tags.add(priceUpperLimit);
		tags.add(priceLowerLimit);
		// Sets the header's message type to this reply's protocol id before buildIndex runs.
		super.head.setMsgType("18204");
		buildIndex();
	}

	/**
	 * Appends each tag object directly, so its text depends on FixTag's string form. The header
	 * and the private String fields below are not printed.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("\nType:").append(
				type).append(", Result:").append(result).append(", Message:")
				.append(message).append(", CondiSeral:").append(condiSeral)
				.append(", CondiSettime:").append(condiSetTime).append(", CondiSetDate:")
				.append(condiSetDate).append(", AlarmCondType:").append(alarmCondType)
				.append(", AlarmState:").append(alarmState).append(", ReqIdentify:")
				.append(reqIdentify).append(", marketId:").append(marketId)
				.append(", nameId:").append(nameId).append(", exchangeNo:")
				.append(exchangeNo).append(", contract:").append(contract)
				.append(", limitValueUp:").append(limitValueUp).append(", limitValueDown:")
				.append(limitValueDown).append(", upperLimitPercent:").append(upperLimitPercent)
				.append(", lowerLimitPercent:").append(lowerLimitPercent).append(", calCompPrice:")
				.append(calCompPrice).append(", remarks:").append(remarks).append(", limitValueUp2:")
				.append(limitValueUp2).append(", limitValueDown2:").append(limitValueDown2)
				.append(", tradeVol:").append(tradeVol).append(", PositionUp:")
				.append(positionUp).append(", PositionDown:").append(positionDown)
				.append(", FastUpperLimitPercent:").append(fastUpperLimitPercent).append(", FastLowerLimitPercent:")
				.append(fastLowerLimitPercent).append(", priceUpperLimit:").append(priceUpperLimit)
				.append(", priceLowerLimit:").append(priceLowerLimit).toString();
	}

    /**
     * Android looks up this field to recreate instances from a Parcel, and the reads it performs
     * must follow writeToParcel's order.
     */
    public static final Creator<FixCloudWarningModResBean> CREATOR = new FixCloudWarningModResBeanCreator();

	/**
	 * Writes the header, then every tag as a nested Parcelable, in a fixed order that forms the
	 * parcel's layout.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(type, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(condiSeral, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(condiSetTime, flags);
		dest.writeParcelable(condiSetDate, flags);
		dest.writeParcelable(alarmCondType, flags);
		dest.writeParcelable(alarmState, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(marketId, flags);
		dest.writeParcelable(nameId, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(limitValueUp, flags);
		dest.writeParcelable(limitValueDown, flags);
		// The two trigger-type tags are written right after limitValueDown, ahead of the percent
		// tags, which differs from their place in the tags list.
		dest.writeParcelable(limitValueUp2, flags);
		dest.writeParcelable(limitValueDown2, flags);
		dest.writeParcelable(upperLimitPercent, flags);
		dest.writeParcelable(lowerLimitPercent, flags);
		dest.writeParcelable(calCompPrice, flags);
		dest.writeParcelable(remarks, flags);
		dest.writeParcelable(tradeVol, flags);
		dest.writeParcelable(pushProvider, flags);
		dest.writeParcelable(positionUp, flags);
		dest.writeParcelable(positionDown, flags);
		dest.writeParcelable(fastUpperLimitPercent, flags);
		dest.writeParcelable(fastLowerLimitPercent, flags);
		dest.writeParcelable(priceUpperLimit, flags);
		dest.writeParcelable(priceLowerLimit, flags);
	}


	/**
	 * Returning 0 means the parcel contains no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the same condiSeral tag as getCondiSeral under a differently spelled name.
	 */
	public String getCondiSerial() {
		return this.condiSeral.getValue();
	}

	/**
	 * Each of these private String fields starts as an empty string and is read only through its
	 * getter. None of them is in the tags list, the parcel or the toString output.
	 */
	private String contractName = "";

	public String getContractName() {
		return contractName;
	}

	private String fastIncreasingCap = "";

	public String getFastIncreasingCap() {
		return fastIncreasingCap;
	}

	private String fastIncreasingFloor = "";

	public String getFastIncreasingFloor() {
		return fastIncreasingFloor;
	}

	private String increasingCap = "";

	public String getIncreasingCap() {
		return increasingCap;
	}

	private String increasingFloor = "";

	public String getIncreasingFloor() {
		return increasingFloor;
	}

	private String positionCap = "";

	public String getPositionCap() {
		return positionCap;
	}

	private String positionFloor = "";

	public String getPositionFloor() {
		return positionFloor;
	}

	private String priceCap = "";

	public String getPriceCap() {
		return priceCap;
	}

	/**
	 * Returns the raw text of tag 13508, whereas getLimitValueUp2 parses the same tag to a float
	 * with a 0 fallback.
	 */
	public String getPriceCap2() {
		return this.limitValueUp2.getValue();
	}

	private String priceFloor = "";

	public String getPriceFloor() {
		return priceFloor;
	}

	/**
	 * Returns the raw text of tag 13509, the same tag getLimitValueDown2 reads as a float.
	 */
	public String getPriceFloor2() {
		return this.limitValueDown2.getValue();
	}

	private String remarksText = "";

	public String getRemarksText() {
		return remarksText;
	}

	/**
	 * Returns the type tag's raw text without parsing it to a number.
	 */
	public String getSetType() {
		return type.getValue();
	}

	private String tradingVolume = "";

	public String getTradingVolume() {
		return tradingVolume;
	}

	private String warningType = "";

	public String getWarningType() {
		return warningType;
	}
}
