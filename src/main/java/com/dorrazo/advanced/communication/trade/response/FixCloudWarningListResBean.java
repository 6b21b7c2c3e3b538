/*
 * Holds the reply to message type 18207, a condition-order list query, as FixTag fields keyed by
 * numeric tag ids and all typed as strings. The constructor clears the inherited tags list, adds
 * every tag field to it, sets the header's message type and then calls buildIndex. Getters return
 * a tag's raw text or parse it to an int or float, turning any parse failure into 0. writeToParcel
 * writes the header and then each tag in a fixed order, and the code reading the parcel must
 * follow that order exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**********
 * 协议ID： 18207 条件单列表查询
 *
 */
public class FixCloudWarningListResBean extends FixMessage implements Parcelable{

	/**
	 * Every tag here is built with the type name "String" and false as its third argument, so
	 * values arrive as text. The getters below decide per field whether to return that text or
	 * parse it into a number.
	 */
	FixTag type = new FixTag("13478","String",false);//条件单类型1商品组2单一合约3包盘套利
	FixTag result = new FixTag("10901","String",false);//处理结果1成功
	FixTag message = new FixTag("10903","String",false);//异常信息描述
	FixTag recordNum = new FixTag("10029","String",false);//记录总条数
	FixTag placeNum = new FixTag("11360","String",false);//起始位置
	FixTag token = new FixTag("13429","String",false);//Token JSON中包含用户信息
	FixTag condiSeral = new FixTag("13420","String",false);//条件设置顺序号
	FixTag condiSubSerial = new FixTag("13492","String",false);//拆分后的子单顺序号
	FixTag marketId = new FixTag("10413","String",false);//品种编码
	FixTag nameId = new FixTag("10414","String",false);//合约编码
	FixTag exchangeNo = new FixTag("10030","String",false);//交易所编码
	FixTag contract = new FixTag("10035","String",false);//合约
	FixTag limitValueUp = new FixTag("13479","String",false);//上触发值
	FixTag limitValueDown = new FixTag("13480","String",false);//下触发值
	FixTag condiTouchTime = new FixTag("13426","String",false);//条件触发时间
	FixTag condiTouchDate = new FixTag("13427","String",false);//触发有效日期
	FixTag condiSetTime = new FixTag("13409","String",false);//条件设置时间
	FixTag condiSetDate = new FixTag("13425","String",false);//条件设置日期
	FixTag condiTouch = new FixTag("13432","String",false);//条件触发
	//告警条件类型1:（现申卖价）持仓最新价合约余额（保证金）
	//2:	价格	1:标准合约价格
	//3:	比例	1:账户权益变动比例
	//2:现申买价 3:委托期货单价格
	//4:时间点	10:有效期
	FixTag alarmCondType = new FixTag("13487","String",false);
	FixTag alarmState = new FixTag("13486","String",false);//1删除2正常3触发4异常
	FixTag alarmTriggerState = new FixTag("13491","String",false);//1启动2停止
	FixTag upperLimitPercent = new FixTag("13489","String",false);//上限比例
	FixTag lowerLimitPercent = new FixTag("13490","String",false);//下限比例
	FixTag calCompPrice = new FixTag("13488","String",false);//计算后触发价
	FixTag reqIdentify = new FixTag("10908","String",false);//请求标记
	FixTag remarks = new FixTag("13691","String",false);//备注信息
	FixTag limitValueUp2 = new FixTag("13508","String",false);//上触发类型
	FixTag limitValueDown2 = new FixTag("13509","String",false);//下触发类型
	FixTag tradeVol = new FixTag("13510","String",false);//移动触发比例
	FixTag pushProvider = new FixTag("13512","String",false);//推送渠道标识
	FixTag positionUp = new FixTag("13513","String",false);//价格变动仓位上限
	FixTag positionDown = new FixTag("13514","String",false);//价格变动仓位下限
	FixTag fastUpperLimitPercent = new FixTag("13515","String",false);//账户变动仓位上限
	FixTag fastLowerLimitPercent = new FixTag("13516","String",false);//账户变动仓位下限
	FixTag priceUpperLimit = new FixTag("13517","String",false);//价格仓位调整仓位上限
	FixTag priceLowerLimit = new FixTag("13518","String",false);//价格仓位调整仓位下限
	
	/**
	 * String getters hand back the tag's stored value unchanged, with no trimming or default, so
	 * callers see exactly what the tag holds.
	 */
	public String getRemarks() {
		return remarks.getValue();
	}


	public String getReqIdentify() {
		return reqIdentify.getValue();
	}


	public String getResult() {
		return result.getValue();
	}

	public String getPushProvider() {
		return pushProvider.getValue();
	}


	public String getTradeVol() {
		return tradeVol.getValue();
	}


	/**
	 * Parses the stored text as a float and swallows any exception, returning 0. A null or empty
	 * value or text such as "abc" falls into the catch, so "12.5" gives 12.5f, but a missing value
	 * and a real zero both give 0.
	 */
	public float getUpperLimitPercent() {
		float result = 0;
		try{
			result = Float.parseFloat(upperLimitPercent.getValue());
		}catch(Exception e){}
		return result;
	}


	/**
	 * Parses the text with Integer.valueOf and unboxes it, falling back to 0 on failure. So "2"
	 * gives 2, while "2.0" or " 2" throws NumberFormatException inside the try and also yields 0.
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


	public String getCondiSubSerial() {
		return condiSubSerial.getValue();
	}


	/**
	 * Uses the same int parse with a 0 fallback, so callers cannot tell a failed parse from a
	 * stored 0.
	 */
	public int getCondiTouch() {
		int result = 0;
		try{
			result = Integer.valueOf(condiTouch.getValue());
		}catch(Exception e){}
		return result;
	}


	public String getCondiTouchDate() {
		return condiTouchDate.getValue();
	}


	public String getCondiTouchTime() {
		return condiTouchTime.getValue();
	}


	public String getContract() {
		return contract.getValue();
	}


	/**
	 * Follows the float fallback pattern of getUpperLimitPercent. Float.parseFloat trims
	 * surrounding whitespace, so " 1.5 " parses to 1.5f, while null or non-numeric text returns 0.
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
	 * Returns the code as an int, so leading zeros are lost: "007" becomes 7. A value beyond the
	 * int range, such as "3000000000", fails and becomes 0.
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


	public float getPriceLowerLimit() {
		float result = 0;
		try{
			result = Float.parseFloat(priceLowerLimit.getValue());
		}catch(Exception e){}
		return result;
	}


	public float getPriceUpperLimit() {
		float result = 0;
		try{
			result = Float.parseFloat(priceUpperLimit.getValue());
		}catch(Exception e){}
		return result;
	}


	/**
	 * Unlike the numeric getters, returns the total record count as raw text, so a caller must
	 * parse it and handle null or empty itself.
	 */
	public String getRecordNum() {
		return recordNum.getValue();
	}


	/**
	 * Fills the inherited tags list with every tag field declared above, then sets the header
	 * message type and calls buildIndex. Adding a new field means declaring it, adding it here and
	 * writing it in writeToParcel.
	 */
	public FixCloudWarningListResBean() {
		super();
		// Clearing first drops any tags the superclass constructor may have placed in the list,
		// leaving only this reply's fields.
		tags.clear();
		tags.add(type);
		tags.add(result);
		tags.add(message);
		tags.add(recordNum);
		tags.add(placeNum);
		tags.add(token);
		tags.add(condiSeral);
		tags.add(condiSubSerial);
		tags.add(marketId);
		tags.add(nameId);
		tags.add(exchangeNo);
		tags.add(contract);
		tags.add(limitValueUp);
		tags.add(limitValueDown);
		tags.add(condiTouchTime);
		tags.add(condiTouchDate);
		tags.add(condiSetTime);
		tags.add(condiSetDate);
		tags.add(condiTouch);
		tags.add(alarmCondType);
		tags.add(alarmState);
		tags.add(alarmTriggerState);
		tags.add(upperLimitPercent);
		tags.add(lowerLimitPercent);
		tags.add(calCompPrice);
		tags.add(reqIdentify);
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
		// The header object comes from the superclass; only its message type is set here, to this
		// reply's protocol id.
		super.head.setMsgType("18207");
		// Called last, after all tags are added, so whatever it builds from the tags list covers
		// every field.
		buildIndex();
	}


	/**
	 * Appends each FixTag object directly, so the text shown for a field is whatever FixTag's own
	 * string form produces. The header is not included.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("\nType:").append(
				type).append(", Result:").append(result).append(", message:")
				.append(message).append(", recordNum:").append(recordNum)
				.append(", placeNum:").append(placeNum).append(", Token:").append(token)
				.append(", CondiSeral:").append(condiSeral).append(", condiSubSerial:")
				.append(condiSubSerial).append(", MarketId:").append(marketId)
				.append(", NameId:").append(nameId).append(", exchangeNo:")
				.append(exchangeNo).append(", contract:").append(contract)
				.append(", condiTouchtime:").append(condiTouchTime).append(", condiTouchDate:")
				.append(condiTouchDate).append(", condiSettime:").append(condiSetTime)
				.append(", condiSetDate:").append(condiSetDate).append(", condiTouch:").append(condiTouch)
				.append(", LimitValueUp:").append(limitValueUp).append(", LimitValueDown:")
				.append(limitValueDown).append(", AlarmCondType:").append(alarmCondType)
				.append(", alarmState:").append(alarmState).append(", alarmTriggerState:").append(alarmTriggerState)
				.append(", UpperLimitPercent:").append(upperLimitPercent).append(", LowerLimitPercent:")
				.append(lowerLimitPercent).append(", CalCompPrice:").append(calCompPrice).append(", ReqIdentify:")
				.append(reqIdentify).append(", Remarks:").append(remarks).append(", LimitValueUp2:")
				.append(limitValueUp2).append(", LimitValueDown2:").append(limitValueDown2)
				.append(", TradeVol:").append(tradeVol).append(", PushProvider:").append(pushProvider)
				.append(", PositionUp:").append(positionUp).append(", PositionDown:").append(positionDown)
				.append(", FastUpperLimitPercent:").append(fastUpperLimitPercent).append(", FastLowerLimitPercent:")
				.append(fastLowerLimitPercent).append(", priceUpperLimit:").append(priceUpperLimit)
				.append(", priceLowerLimit:").append(priceLowerLimit).toString();
	}

    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel, and
     * its reads must match the write order in writeToParcel.
     */
    public static final Creator<FixCloudWarningListResBean> CREATOR = new FixCloudWarningListResBeanCreator();

	/**
	 * Writes the header first and then each tag as a nested Parcelable. The order here is the
	 * parcel's layout and must stay in step with the reading side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(type, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(recordNum, flags);
		dest.writeParcelable(placeNum, flags);
		dest.writeParcelable(token, flags);
		dest.writeParcelable(condiSeral, flags);
		dest.writeParcelable(condiSubSerial, flags);
		dest.writeParcelable(marketId, flags);
		dest.writeParcelable(nameId, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(limitValueUp, flags);
		dest.writeParcelable(limitValueDown, flags);
		// In the parcel the two trigger-type tags come right after limitValueDown, not after
		// remarks as in the tags list. Parcel order and tags order therefore differ and must not
		// be assumed equal.
		dest.writeParcelable(limitValueUp2, flags);
		dest.writeParcelable(limitValueDown2, flags);
		dest.writeParcelable(condiTouchTime, flags);
		dest.writeParcelable(condiTouchDate, flags);
		dest.writeParcelable(condiSetTime, flags);
		dest.writeParcelable(condiSetDate, flags);
		dest.writeParcelable(condiTouch, flags);
		dest.writeParcelable(alarmCondType, flags);
		dest.writeParcelable(alarmState, flags);
		dest.writeParcelable(alarmTriggerState, flags);
		dest.writeParcelable(upperLimitPercent, flags);
		dest.writeParcelable(lowerLimitPercent, flags);
		dest.writeParcelable(calCompPrice, flags);
		dest.writeParcelable(reqIdentify, flags);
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
	 * Returning 0 tells Android the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getCondiSetDate() {
		return this.condiSetDate.getValue();
	}

	/**
	 * Reads the same message tag as getMessage, so both return identical text.
	 */
	public String getErrorText() {
		return this.message.getValue();
	}
}
