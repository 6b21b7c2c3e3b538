/*
 * Records the outcome of an alert check for one contract, identified by marketID and nameID.
 * Boolean flags mark which thresholds were crossed: price cap and floor along with their second
 * variants, increase, position, fast increase, limit-up and limit-down, and turnover. Float fields
 * hold the observed touch values beside the configured warning values. Condition serials, the
 * alarm type, remark text and times complete the record. Every field is set independently through
 * its setter, so keeping related flags, values and time strings consistent is up to the caller.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;

public class PriceWarningHasDoneBean implements Serializable {
	/**
	 * Fixed serialization id. Changing it stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = 1001L;
	/**
	 * Stays -1 until set, in which case getContractId gives "-1,0".
	 */
	private int marketID = -1;
	private int nameID;
	private String cName;
	private boolean isTouchPriceCap = false;
	private boolean isTouchPriceCap2 = false;
	
	private boolean isTouchPriceFloor = false;
	private boolean isTouchPriceFloor2 = false;
	private boolean isTouchIncreasingCap =false;
	private boolean isTouchIncreasingFloor = false;
	/**
	 * The touch fields hold the values seen when the alert fired. The warning fields further down
	 * hold the thresholds they were compared against.
	 */
	private float touchPrice;
	
	private float touchIncreasing;
	private float touchPosition;
	private float touchFastIncreasing;
	/**
	 * touchTime, touchTimeString and touchDateString are separate fields. Setting one does not
	 * update the others.
	 */
	private long touchTime;
	private float warningPrice;
	private float warningIncreasing;
	
	private float warningPosition;
	private float warningFastIncreasing;
	private String touchTimeString;
	private String touchDateString;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly as
	 * well as through the accessors.
	 */
	String test;
	private boolean isTurnover = false;
	/**
	 * A String, unlike the float threshold and touch values.
	 */
	private String tradingVolume;
	private float warningTurnover;
	/**
	 * remarksText and both serials default to empty strings, so their getters return "" rather
	 * than null until they are set.
	 */
	private String remarksText = "";
	private String condiSubSerial = "";
	private String condiSerial = "";
	private int alarmCondType = 0;
	private float priceUpperLimitValue;//整条件包括的涨跌停价格
	private float priceLowerLimitValue;
	private boolean isTouchPositionCap = false;
	private boolean isTouchPositionFloor = false;
	private boolean isTouchFastIncreasingCap =false;
	private boolean isTouchFastIncreasingFloor = false;
	private boolean isTouchPriceUpperLimit = false;
	private boolean isTouchPriceLowerLimit = false;
	public int getAlarmCondType() {
		return alarmCondType;
	}
	public String getCondiSerial() {
		return condiSerial;
	}
	public String getCondiSubSerial() {
		return condiSubSerial;
	}
	/**
	 * Joins the ids with a comma, so market 1 and name 600 give "1,600". This is the same layout
	 * as the ContractId string in HistoryContractListBean.
	 */
	public String getContractId(){
		return marketID+","+nameID;
	}
	public boolean getIsTouchFastIncreasingCap() {
		return isTouchFastIncreasingCap;
	}
	public boolean getIsTouchFastIncreasingFloor() {
		return isTouchFastIncreasingFloor;
	}
	public boolean getIsTouchIncreasingCap() {
		return isTouchIncreasingCap;
	}
	public boolean getIsTouchIncreasingFloor() {
		return isTouchIncreasingFloor;
	}
	public boolean getIsTouchPositionCap() {
		return isTouchPositionCap;
	}
	public boolean getIsTouchPositionFloor() {
		return isTouchPositionFloor;
	}
	public boolean getIsTouchPriceCap() {
		return isTouchPriceCap;
	}
	public boolean getIsTouchPriceFloor() {
		return isTouchPriceFloor;
	}
	public boolean getIsTouchPriceLowerLimit() {
		return isTouchPriceLowerLimit;
	}
	public boolean getIsTouchPriceUpperLimit() {
		return isTouchPriceUpperLimit;
	}

    
    public int getMarketID() {
		return marketID;
	}
    
    public int getNameID() {
		return nameID;
	}


	public float getPriceLowerLimitValue() {
		return priceLowerLimitValue;
	}
	public float getPriceUpperLimitValue() {
		return priceUpperLimitValue;
	}
    public String getRemarksText() {
		return remarksText;
	}
    public String getTest() {
		return test;
	}
	
	public String getTouchDateString() {
		return touchDateString;
	}
	public float getTouchFastIncreasing() {
		return touchFastIncreasing;
	}
	public float getTouchIncreasing() {
		return touchIncreasing;
	}

	public float getTouchPosition() {
		return touchPosition;
	}


	public float getTouchPrice() {
		return touchPrice;
	}

	public long getTouchTime() {
		return touchTime;
	}
	public String getTouchTimeString() {
		return touchTimeString;
	}
	public String getTradingVolume() {
		return tradingVolume;
	}
	
	public float getWarningFastIncreasing() {
		return warningFastIncreasing;
	}

    public float getWarningIncreasing() {
		return warningIncreasing;
	}
	
	public float getWarningPosition() {
		return warningPosition;
	}
	public float getWarningPrice() {
		return warningPrice;
	}
	
	public float getWarningTurnover() {
		return warningTurnover;
	}
	public String getcName() {
		return cName;
	}
	/**
	 * The cap2, floor2 and turnover flags use is-prefixed getters, while the other flags use
	 * getIs-prefixed ones. Code that looks up accessors by name must use the form each flag
	 * actually has.
	 */
	public boolean isTouchPriceCap2() {
		return isTouchPriceCap2;
	}
	public boolean isTouchPriceFloor2() {
		return isTouchPriceFloor2;
	}
	public boolean isTurnover() {
		return isTurnover;
	}
	public void setAlarmCondType(int alarmCondType) {
		this.alarmCondType = alarmCondType;
	}
	public void setCondiSerial(String condiSerial) {
		this.condiSerial = condiSerial;
	}
	public void setCondiSubSerial(String condiSubSerial) {
		this.condiSubSerial = condiSubSerial;
	}
	public void setIsTouchFastIncreasingCap(boolean isTouchFastIncreasingCap) {
		this.isTouchFastIncreasingCap = isTouchFastIncreasingCap;
	}

	public void setIsTouchFastIncreasingFloor(boolean isTouchFastIncreasingFloor) {
		this.isTouchFastIncreasingFloor = isTouchFastIncreasingFloor;
	}

	public void setIsTouchIncreasingCap(boolean isTouchIncreasingCap) {
		this.isTouchIncreasingCap = isTouchIncreasingCap;
	}

	public void setIsTouchIncreasingFloor(boolean isTouchIncreasingFloor) {
		this.isTouchIncreasingFloor = isTouchIncreasingFloor;
	}

	public void setIsTouchPositionCap(boolean isTouchPositionCap) {
		this.isTouchPositionCap = isTouchPositionCap;
	}

	public void setIsTouchPositionFloor(boolean isTouchPositionFloor) {
		this.isTouchPositionFloor = isTouchPositionFloor;
	}

	public void setIsTouchPriceCap(boolean isTouchPriceCap) {
		this.isTouchPriceCap = isTouchPriceCap;
	}

	public void setIsTouchPriceFloor(boolean isTouchPriceFloor) {
		this.isTouchPriceFloor = isTouchPriceFloor;
	}
	public void setIsTouchPriceLowerLimit(boolean isTouchPriceLowerLimit) {
		this.isTouchPriceLowerLimit = isTouchPriceLowerLimit;
	}
	public void setIsTouchPriceUpperLimit(boolean isTouchPriceUpperLimit) {
		this.isTouchPriceUpperLimit = isTouchPriceUpperLimit;
	}
	public void setMarketID(int marketID) {
		this.marketID = marketID;
	}
	
	public void setNameID(int nameID) {
		this.nameID = nameID;
	}


	public void setPriceLowerLimitValue(float priceLowerLimitValue) {
		this.priceLowerLimitValue = priceLowerLimitValue;
	}
	public void setPriceUpperLimitValue(float priceUpperLimitValue) {
		this.priceUpperLimitValue = priceUpperLimitValue;
	}
	public void setRemarksText(String remarksText) {
		this.remarksText = remarksText;
	}
	
	public void setTest(String test) {
		this.test = test;
	}
	
	public void setTouchDateString(String touchDateString) {
		this.touchDateString = touchDateString;
	}
	public void setTouchFastIncreasing(float touchFastIncreasing) {
		this.touchFastIncreasing = touchFastIncreasing;
	}
	public void setTouchIncreasing(float touchIncreasing) {
		this.touchIncreasing = touchIncreasing;
	}
	public void setTouchPosition(float touchPosition) {
		this.touchPosition = touchPosition;
	}

	public void setTouchPrice(float touchPrice) {
		this.touchPrice = touchPrice;
	}


	/**
	 * The setter drops the Is prefix that the other flag setters keep. The name must match exactly
	 * for any caller that binds by name.
	 */
	public void setTouchPriceCap2(boolean isTouchPriceCap2) {
		this.isTouchPriceCap2 = isTouchPriceCap2;
	}
	public void setTouchPriceFloor2(boolean isTouchPriceFloor2) {
		this.isTouchPriceFloor2 = isTouchPriceFloor2;
	}
	public void setTouchTime(long touchTime) {
		this.touchTime = touchTime;
	}
	public void setTouchTimeString(String touchTimeString) {
		this.touchTimeString = touchTimeString;
	}
	
	public void setTradingVolume(String tradingVolume) {
		this.tradingVolume = tradingVolume;
	}
	/**
	 * Pairs with isTurnover() above, and both use the same shortened naming.
	 */
	public void setTurnover(boolean isTurnover) {
		this.isTurnover = isTurnover;
	}
	public void setWarningFastIncreasing(float warningFastIncreasing) {
		this.warningFastIncreasing = warningFastIncreasing;
	}
	public void setWarningIncreasing(float warningIncreasing) {
		this.warningIncreasing = warningIncreasing;
	}
	public void setWarningPosition(float warningPosition) {
		this.warningPosition = warningPosition;
	}
	public void setWarningPrice(float warningPrice) {
		this.warningPrice = warningPrice;
	}
	public void setWarningTurnover(float warningTurnover) {
		this.warningTurnover = warningTurnover;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	
	

	@Override
	public String toString() {
		// Starts with cName, which appears as "null" if unset, followed by labelled price,
		// increase, position, fast-move and limit flags, plus the touch price and touch increase.
		// The cap2 and floor2 flags, turnover, warning thresholds, times and serials are not
		// included.
		return cName +"是否触发价格上限："+ isTouchPriceCap
				+ "是否触发价格下限：" +isTouchPriceFloor
				+ "触发价格："+touchPrice
				+ "是否触发涨幅上限："+isTouchIncreasingCap
				+ "是否触发涨幅下限：" +isTouchIncreasingFloor
				+ "触发涨幅："+touchIncreasing
				+ " 是否触发持仓量上限:"+isTouchPositionCap
				+" 是否触发持仓量下限:" +isTouchPositionFloor
				+" 是否触发速涨阈值:" + isTouchFastIncreasingCap
				+" 是否触发速跌阈值:" + isTouchFastIncreasingFloor
				+" 是否触发涨停价:" + isTouchPriceUpperLimit
				+" 是否触发跌停价:" + isTouchPriceLowerLimit;
	}
	
	
}
