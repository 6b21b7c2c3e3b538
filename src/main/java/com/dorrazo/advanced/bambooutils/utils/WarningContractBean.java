/*
 * Holds one contract's alert settings as string flags and values, and converts them between JSON,
 * flat strings and two upload beans. Each condition is a triple: a value string, a "has" flag that
 * turns it on, and a "HasDone" flag that marks it as already fired. changeBeanToJson and the full
 * layout of changeJsonToBean share one key set, and the two list helpers apply them to each
 * element. changeToCloudBean and changeToPCWarningBean pass on only conditions that are on, not
 * yet fired and, where a value exists, non-empty, and return null when none qualify. cloneMySelf,
 * getContractValue and toMyString only read the fields.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flags are Strings, not booleans. Every check here uses "true".equals for the on flag and
 * "false".equals for the fired flag, so a null or any other text turns a condition off or counts
 * it as fired.
 */
public class WarningContractBean implements Serializable {
	/**
	 * Keys of the compact layout read by changeJsonToBean: WCONTRACT_KEY holds "marketID,nameID"
	 * in the form getContractId builds, and WCONTRACT_VALUE holds a comma list that starts with
	 * cName.
	 */
	public static final String WCONTRACT_KEY = "WContractKey";
	public static final String WCONTRACT_VALUE = "WContrackValue";

	/**
	 * Kept fixed so serialized instances stay readable after edits to the class; changing it makes
	 * older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1001L;

	/** 条件单序号,默认空字符串 */
	private String condiSerial = "", condiSubSerial = "";

	/** 市场id */
	private int marketID = -1;

	/** 合约id */
	private int nameID;

	/** 合约命名 */
	private String cName;

	/** 价格上限值 */
	private String priceCap = "", priceCap2 = "";

	/** 价格下限值 */
	private String priceFloor = "", priceFloor2 = "";

	/** 价格上限是否开启,默认没有开启 */
	private String hasPriceCap = "false", hasPriceCap2 = "false";

	/** 价格下限是否开启,默认没有开启 */
	private String hasPriceFloor = "false", hasPriceFloor2 = "false";

	/** 涨跌幅上限 */
	private String increasingCap = "";

	/** 涨跌幅下限 */
	private String increasingFloor = "";

	/** 涨跌幅上限是否开启 */
	private String hasIncreasingCap = "false";

	/** 涨跌幅下限是否开启 */
	private String hasIncreasingFloor = "false";

	/** 这个触发过了新的不能再触发 **/
	private String priceCapHasDone = "false", priceCapHasDone2 = "false";

	/** 这个触发过了新的不能再触发 **/
	private String priceFloorHasDone = "false", priceFloorHasDone2 = "false";

	/** 涨跌幅上限是否已经被触发 */
	private String increasingCapHasDone = "false";

	/** 涨跌幅下限是否已经被触发 */
	private String increasingFloorHasDone = "false";

	/** 备注 */
	private String remarksText = "";

	/** 成交量 */
	private String tradingVolume = "";

	/** 成交量是否触发了预警 */
	private String tradingVolumeHasDone = "false";

	/** 是否开启了交易量预警 */
	private String hastradingVolume = "false";

	/**加速涨跌幅涨幅预警值*/
	private String fastIncreasingCap = "";
	/**加速涨跌幅跌幅预警值*/
	private String fastIncreasingFloor = "";

	/**加速涨跌幅上限是否开启*/
	private String hasFastIncreasingCap = "false";
	/**加速涨跌幅下限是否开启*/
	private String hasFastIncreasingFloor = "false";

	/**加速涨跌幅上限是否已经被触发*/
	private String fastIncreasingCapHasDone = "false";
	/**加速涨跌幅下限是否已经被触发*/
	private String fastIncreasingFloorHasDone = "false";

	/**持仓量上限值*/
	private String positionCap = "";
	/**持仓量下限值*/
	private String positionFloor = "";

	/**持仓量上限是否开启*/
	private String hasPositionCap = "false";
	/**持仓量下限是否开启*/
	private String hasPositionFloor = "false";

	/**持仓量上限是否已经被触发*/
	private String positionCapHasDone = "false";
	/**持仓量下限是否已经被触发*/
	private String positionFloorHasDone = "false";

	/**涨停预警是否开启*/
	private String hasPriceUpperLimit = "false";
	/**跌停预警是否开启*/
	private String hasPriceLowerLimit = "false";

	/**涨停是否已经被触发*/
	private String priceUpperLimitHasDone = "false";
	/**跌停是否已经被触发*/
	private String priceLowerLimitHasDone = "false";

	/**
	 * 设置的类型,按位:
	 * 0区间上限,1区间下限,2涨跌上,3涨跌下,4区间上限2,5区间下限2,6成交量,7快速涨跌幅上限,8快速涨跌幅下限,9持仓上限,10持仓下限,11涨停,12跌停
	 */
	private int setType = 0;

	/**
	 * Turns each bean into a JSON object with changeBeanToJson, in list order. A null list gives
	 * an empty array; a null element throws NullPointerException at the call.
	 */
	public static JSONArray changeBeanListToJsonArray(List<WarningContractBean> wbList) {
		JSONArray jsArray = new JSONArray();
		if (wbList == null) {
			return jsArray;
		}
		JSONObject mJsonObject;
		for (WarningContractBean wb : wbList) {
			mJsonObject = wb.changeBeanToJson();
			jsArray.put(mJsonObject);
		}
		return jsArray;
	}

	/**
	 * Reverse of changeBeanListToJsonArray. A null array gives an empty list. Other failures
	 * inside changeJsonToBean, such as a bad number in the compact layout, are not JSONExceptions
	 * and leave this method.
	 */
	public static ArrayList<WarningContractBean> changeJsonArrayToBeanList(JSONArray jsArray) {
		ArrayList<WarningContractBean> wbList = new ArrayList<>();
		if (jsArray == null) {
			return wbList;
		}
		for (int i = 0, len = jsArray.length(); i < len; i++) {
			try {
				// An entry that is not a JSON object makes getJSONObject throw; that JSONException
				// is caught and logged below and the entry is skipped, so the list can be shorter
				// than the array.
				JSONObject mJsonObject = jsArray.getJSONObject(i);
				// changeJsonToBean catches its own JSONException, so an object with missing keys
				// still yields a partly filled bean here instead of being skipped.
				wbList.add(changeJsonToBean(mJsonObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return wbList;
	}

	/**
	 * Reads two layouts. If "marketID" is present, the full layout written by changeBeanToJson is
	 * expected. Otherwise the compact comma-separated strings under WCONTRACT_KEY and
	 * WCONTRACT_VALUE are read. A missing key in the full layout, but for cName, throws there.
	 * That exception is caught, so fields read so far are kept, later ones keep their defaults,
	 * and "setTypeKey" is not read. A null argument throws NullPointerException.
	 */
	public static WarningContractBean changeJsonToBean(JSONObject mJsonObject) {
		// A fresh bean starts from the field defaults, so anything not read keeps "" or "false",
		// and marketID keeps -1.
		WarningContractBean wb = new WarningContractBean();
		try {
			// The presence of "marketID" alone picks the layout; an object that has it but lacks
			// later keys stops at the first missing one.
			if (mJsonObject.has("marketID")) {
				wb.setMarketID(mJsonObject.getInt("marketID"));
				wb.setNameID(mJsonObject.getInt("nameID"));
				// optString with a null fallback keeps cName null when the key is absent, matching
				// changeBeanToJson, which leaves the key out for a null cName.
				wb.setcName(mJsonObject.optString("cName", null));
				wb.setHasPriceCap(mJsonObject.getString("hasPriceCap"));
				wb.setPriceCap(mJsonObject.getString("priceCap"));
				wb.setHasPriceFloor(mJsonObject.getString("hasPriceFloor"));
				wb.setPriceFloor(mJsonObject.getString("priceFloor"));
				wb.setHasIncreasingCap(mJsonObject.getString("hasIncreasingCap"));
				wb.setIncreasingCap(mJsonObject.getString("increasingCap"));
				wb.setHasIncreasingFloor(mJsonObject.getString("hasIncreasingFloor"));
				wb.setIncreasingFloor(mJsonObject.getString("increasingFloor"));
				wb.setPriceCapHasDone(mJsonObject.getString("priceCapHasDone"));
				wb.setPriceFloorHasDone(mJsonObject.getString("priceFloorHasDone"));
				wb.setIncreasingCapHasDone(mJsonObject.getString("increasingCapHasDone"));
				wb.setIncreasingFloorHasDone(mJsonObject.getString("increasingFloorHasDone"));
				wb.setRemarksText(mJsonObject.getString("remarksText"));
				wb.setPriceCap2(mJsonObject.getString("priceCap2"));
				wb.setHasPriceCap2(mJsonObject.getString("hasPriceCap2"));
				wb.setPriceCapHasDone2(mJsonObject.getString("priceCapHasDone2"));
				wb.setPriceFloor2(mJsonObject.getString("priceFloor2"));
				wb.setHasPriceFloor2(mJsonObject.getString("hasPriceFloor2"));
				wb.setPriceFloorHasDone2(mJsonObject.getString("priceFloorHasDone2"));
				wb.setTradingVolume(mJsonObject.getString("tradingVolume"));
				wb.setHastradingVolume(mJsonObject.getString("hastradingVolume"));
				wb.setTradingVolumeHasDone(mJsonObject.getString("tradingVolumeHasDone"));
				wb.setCondiSerial(mJsonObject.getString("condiSerial"));
				wb.setCondiSubSerial(mJsonObject.getString("condiSubSerial"));

				wb.setFastIncreasingCap(mJsonObject.getString("fastIncreasingCap"));
				wb.setFastIncreasingFloor(mJsonObject.getString("fastIncreasingFloor"));
				wb.setHasFastIncreasingCap(mJsonObject.getString("hasFastIncreasingCap"));
				wb.setHasFastIncreasingFloor(mJsonObject.getString("hasFastIncreasingFloor"));
				wb.setFastIncreasingCapHasDone(mJsonObject.getString("fastIncreasingCapHasDone"));
				wb.setFastIncreasingFloorHasDone(mJsonObject.getString("fastIncreasingFloorHasDone"));

				wb.setPositionCap(mJsonObject.getString("positionCap"));
				wb.setPositionFloor(mJsonObject.getString("positionFloor"));

				wb.setHasPositionCap(mJsonObject.getString("hasPositionCap"));
				wb.setHasPositionFloor(mJsonObject.getString("hasPositionFloor"));

				wb.setPositionCapHasDone(mJsonObject.getString("positionCapHasDone"));
				wb.setPositionFloorHasDone(mJsonObject.getString("positionFloorHasDone"));

				wb.setHasPriceUpperLimit(mJsonObject.getString("hasPriceUpperLimit"));
				wb.setHasPriceLowerLimit(mJsonObject.getString("hasPriceLowerLimit"));

				wb.setPriceUpperLimitHasDone(mJsonObject.getString("priceUpperLimitHasDone"));
				wb.setPriceLowerLimitHasDone(mJsonObject.getString("priceLowerLimitHasDone"));
			} else {
				if (mJsonObject.has(WCONTRACT_KEY)) {
					// trim removes blanks only at the ends; parts after the split keep inner
					// blanks, and Integer.parseInt rejects them, so "3, 1024" throws on " 1024".
					String tempContractKey = mJsonObject.getString(WCONTRACT_KEY).trim();
					String[] contractKeyArr = tempContractKey.split(",");
					// Example: "3,1024" gives marketID 3 and nameID 1024. A non-number throws
					// NumberFormatException and a string with no comma throws
					// ArrayIndexOutOfBoundsException; neither is a JSONException, so both leave
					// the method.
					wb.setMarketID(Integer.parseInt(contractKeyArr[0]));
					wb.setNameID(Integer.parseInt(contractKeyArr[1]));
				}
				if (mJsonObject.has(WCONTRACT_VALUE)) {
					String tempValue = mJsonObject.getString(WCONTRACT_VALUE).trim();
					// String.split drops trailing empty parts, so a value ending in ",," yields
					// fewer elements. Indices 0, 1, 3, 5 and 7 are always read; 2, 4, 6 and 8 only
					// when the flag just before them is "true".
					String[] strArr = tempValue.split(",");
					
					wb.setcName(strArr[0]);
					// The flag is stored either way; only a "true" flag reads the value after it,
					// so an off condition keeps its "" value. Example:
					// "A,true,5,false,x,false,y,false,z" sets priceCap "5" and leaves priceFloor,
					// priceCap2 and priceFloor2 as "".
					if (strArr[1].equals("true")) {
						wb.setHasPriceCap(strArr[1]);
						wb.setPriceCap(strArr[2]);
					} else {
						wb.setHasPriceCap(strArr[1]);
					}
					if (strArr[3].equals("true")) {
						wb.setHasPriceFloor(strArr[3]);
						wb.setPriceFloor(strArr[4]);
					} else {
						wb.setHasPriceFloor(strArr[3]);
					}
					if (strArr[5].equals("true")) {
						wb.setHasPriceCap2(strArr[5]);
						wb.setPriceCap2(strArr[6]);
					} else {
						wb.setHasPriceCap2(strArr[5]);
					}
					if (strArr[7].equals("true")) {
						wb.setHasPriceFloor2(strArr[7]);
						wb.setPriceFloor2(strArr[8]);
					} else {
						wb.setHasPriceFloor2(strArr[7]);
					}
				}
			}
			// Read after either layout, so both carry setType under "setTypeKey"; in the full
			// layout it is reached only when no earlier key was missing.
			if (mJsonObject.has("setTypeKey")) {
				wb.setSetType(mJsonObject.getInt("setTypeKey"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wb;
	}

	/**
	 * Every key here must match what changeJsonToBean reads in its full layout. setType is stored
	 * under "setTypeKey", not "setType". With org.json, putting a null value removes the key. A
	 * null cName or other null String field therefore leaves its key out. Reading the object back
	 * keeps a missing cName as null but stops at any other missing key.
	 */
	public JSONObject changeBeanToJson() {
		JSONObject jsObj = new JSONObject();
		try {
			// marketID and nameID are ints, so they are written even when marketID still holds its
			// default -1.
			jsObj.put("marketID", marketID);
			jsObj.put("nameID", nameID);
			jsObj.put("cName", cName);
			jsObj.put("hasPriceCap", hasPriceCap);
			jsObj.put("priceCap", priceCap);
			jsObj.put("hasPriceFloor", hasPriceFloor);
			jsObj.put("priceFloor", priceFloor);
			jsObj.put("hasIncreasingCap", hasIncreasingCap);
			jsObj.put("increasingCap", increasingCap);
			jsObj.put("hasIncreasingFloor", hasIncreasingFloor);
			jsObj.put("increasingFloor", increasingFloor);
			jsObj.put("priceCapHasDone", priceCapHasDone);
			jsObj.put("priceFloorHasDone", priceFloorHasDone);
			jsObj.put("increasingCapHasDone", increasingCapHasDone);
			jsObj.put("increasingFloorHasDone", increasingFloorHasDone);
			jsObj.put("remarksText", remarksText);
			jsObj.put("priceCap2", priceCap2);
			jsObj.put("priceFloor2", priceFloor2);
			jsObj.put("hasPriceCap2", hasPriceCap2);
			jsObj.put("hasPriceFloor2", hasPriceFloor2);
			jsObj.put("priceCapHasDone2", priceCapHasDone2);
			jsObj.put("priceFloorHasDone2", priceFloorHasDone2);
			jsObj.put("tradingVolume", tradingVolume);
			jsObj.put("hastradingVolume", hastradingVolume);
			jsObj.put("tradingVolumeHasDone", tradingVolumeHasDone);
			jsObj.put("condiSerial", condiSerial);
			jsObj.put("condiSubSerial", condiSubSerial);
			jsObj.put("setTypeKey", setType);

			jsObj.put("fastIncreasingCap", fastIncreasingCap);
			jsObj.put("fastIncreasingFloor", fastIncreasingFloor);

			jsObj.put("hasFastIncreasingCap", hasFastIncreasingCap);
			jsObj.put("hasFastIncreasingFloor", hasFastIncreasingFloor);

			jsObj.put("fastIncreasingCapHasDone", fastIncreasingCapHasDone);
			jsObj.put("fastIncreasingFloorHasDone", fastIncreasingFloorHasDone);

			jsObj.put("positionCap", positionCap);
			jsObj.put("positionFloor", positionFloor);

			jsObj.put("hasPositionCap", hasPositionCap);
			jsObj.put("hasPositionFloor", hasPositionFloor);

			jsObj.put("positionCapHasDone", positionCapHasDone);
			jsObj.put("positionFloorHasDone", positionFloorHasDone);

			jsObj.put("hasPriceUpperLimit", hasPriceUpperLimit);
			jsObj.put("hasPriceLowerLimit", hasPriceLowerLimit);

			jsObj.put("priceUpperLimitHasDone", priceUpperLimitHasDone);
			jsObj.put("priceLowerLimitHasDone", priceLowerLimitHasDone);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObj;

	}

	/**
	 * Builds the cloud upload bean. Identity, name, remarks and the whole setType mask are copied
	 * first; each qualifying condition then adds its value, passed on as an unparsed string, and
	 * passes its bit index to TradeUtils.setBit on the bean's alarmCondType. Returns null when
	 * nothing qualified, so callers must check before uploading.
	 */
	public CloudPriceWarningBean.CloudWarningInfoBean changeToCloudBean(){
		boolean needUpload = false;
		CloudPriceWarningBean.CloudWarningInfoBean bean = new CloudPriceWarningBean.CloudWarningInfoBean();

		bean.setMarketId(marketID);
		bean.setNameId(nameID);
		bean.setcName(cName);
		bean.setRemarksText(remarksText);

		bean.setSetType(setType);

		// A condition qualifies only when its value is non-empty, its on flag is exactly "true"
		// and its fired flag exactly "false". Bit indices follow the order in setType's doc, here
		// 0 and 1 for the first price range.
		if(!TextUtils.isEmpty(priceCap) && "true".equals(hasPriceCap) && "false".equals(priceCapHasDone)){
			needUpload = true;
			bean.setLimitValueUp(priceCap);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),0,true));
		}
		if(!TextUtils.isEmpty(priceFloor) && "true".equals(hasPriceFloor) && "false".equals(priceFloorHasDone)){
			needUpload = true;
			bean.setLimitValueDown(priceFloor);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),1,true));
		}
		if(!TextUtils.isEmpty(increasingCap) && "true".equals(hasIncreasingCap) && "false".equals(increasingCapHasDone)){
			needUpload = true;
			bean.setUpperLimitPercent(increasingCap);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),2,true));
		}
		if(!TextUtils.isEmpty(increasingFloor) && "true".equals(hasIncreasingFloor) && "false".equals(increasingFloorHasDone)){
			needUpload = true;
			bean.setLowerLimitPercent(increasingFloor);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),3,true));
		}
		// Indices 4 and 5 belong to the second price range, not to the next fields in declaration
		// order.
		if(!TextUtils.isEmpty(priceCap2) && "true".equals(hasPriceCap2) && "false".equals(priceCapHasDone2)){
			needUpload = true;
			bean.setLimitValueUp2(priceCap2);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),4,true));
		}
		if(!TextUtils.isEmpty(priceFloor2) && "true".equals(hasPriceFloor2) && "false".equals(priceFloorHasDone2)){
			needUpload = true;
			bean.setLimitValueDown2(priceFloor2);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),5,true));
		}
		if(!TextUtils.isEmpty(tradingVolume) && "true".equals(hastradingVolume) && "false".equals(tradingVolumeHasDone)){
			needUpload = true;
			bean.setTradingVolume(tradingVolume);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),6,true));
		}
		// Indices 9 and 10 go to position here, and 7 and 8 to fast change below, as in setType's
		// doc.
		if(!TextUtils.isEmpty(positionCap) && "true".equals(hasPositionCap) && "false".equals(positionCapHasDone)){
			needUpload = true;
			bean.setValueOpiUp(positionCap);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),9,true));
		}
		if(!TextUtils.isEmpty(positionFloor) && "true".equals(hasPositionFloor) && "false".equals(positionFloorHasDone)){
			needUpload = true;
			bean.setValueOpiDown(positionFloor);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),10,true));
		}
		if(!TextUtils.isEmpty(fastIncreasingCap) && "true".equals(hasFastIncreasingCap) && "false".equals(fastIncreasingCapHasDone)){
			needUpload = true;
			bean.setFastIncreasingUp(fastIncreasingCap);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),7,true));
		}
		if(!TextUtils.isEmpty(fastIncreasingFloor) && "true".equals(hasFastIncreasingFloor) && "false".equals(fastIncreasingFloorHasDone)){
			needUpload = true;
			bean.setFastIncreasingDown(fastIncreasingFloor);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),8,true));
		}
		// The limit-up and limit-down flags are not read in this method, so a bean with only those
		// turned on gets null here while changeToPCWarningBean returns a bean for it.
		if(!needUpload){
			return null;
		}
		return bean;
	}

	/**
	 * Builds the PC upload bean. Unlike changeToCloudBean it parses each value to a number, sets a
	 * 1/0 enable field for every condition, and also handles limit-up and limit-down. Prices,
	 * percentages and volume go through Float.parseFloat and positions through Integer.parseInt; a
	 * value that does not parse throws NumberFormatException out of the method. Returns null when
	 * nothing qualified.
	 */
	public PCPriceWarningBean.PCWarningInfoBean changeToPCWarningBean(){
		boolean needUpload = false;
		PCPriceWarningBean.PCWarningInfoBean bean = new PCPriceWarningBean.PCWarningInfoBean();
		bean.setMarketId(marketID);
		bean.setNameId(nameID);
		bean.setSzContractName(cName);
		bean.setSzMemo(remarksText);
		if(!TextUtils.isEmpty(priceCap) && "true".equals(hasPriceCap) && "false".equals(priceCapHasDone)){
			needUpload = true;
			bean.setfValue1Up(Float.parseFloat(priceCap));
			bean.setbValue1Up(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),0,true));
			// Bit 0 of setType picks bLine1Up. Example: setType 19, binary 10011, has bits 0, 1
			// and 4 set, so bLine1Up, bLine1Down and bLine2Up become 1 and bLine2Down 0. This
			// method reads only bits 0, 1, 4 and 5 of setType.
			int flag = (setType>>0)&0x01;
			if(flag == 1){
				bean.setbLine1Up(1);
			}else{
				bean.setbLine1Up(0);
			}
		}else{
			// The enable field is set to 0 explicitly when the condition does not qualify; the
			// value and line fields are then left as the new bean holds them.
			bean.setbValue1Up(0);
		}
		if(!TextUtils.isEmpty(priceFloor) && "true".equals(hasPriceFloor) && "false".equals(priceFloorHasDone)){
			needUpload = true;
			bean.setfValue1Down(Float.parseFloat(priceFloor));
			bean.setbValue1Down(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),1,true));
			int flag = (setType>>1)&0x01;
			if(flag == 1){
				bean.setbLine1Down(1);
			}else{
				bean.setbLine1Down(0);
			}
		}else{
			bean.setbValue1Down(0);
		}
		if(!TextUtils.isEmpty(increasingCap) && "true".equals(hasIncreasingCap) && "false".equals(increasingCapHasDone)){
			needUpload = true;
			// The percent entered becomes a fraction: "5" gives 0.05.
			bean.setfChangeUp(Float.parseFloat(increasingCap)/100);
			bean.setbChangeUp(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),2,true));
		}else{
			bean.setbChangeUp(0);
		}
		if(!TextUtils.isEmpty(increasingFloor) && "true".equals(hasIncreasingFloor) && "false".equals(increasingFloorHasDone)){
			needUpload = true;
			// Math.abs makes the floor positive, so "-3" and "3" both give 0.03.
			bean.setfChangeDown(Math.abs(Float.parseFloat(increasingFloor)/100));
			bean.setbChangeDown(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),3,true));
		}else{
			bean.setbChangeDown(0);
		}
		if(!TextUtils.isEmpty(priceCap2) && "true".equals(hasPriceCap2) && "false".equals(priceCapHasDone2)){
			needUpload = true;
			bean.setfValue2Up(Float.parseFloat(priceCap2));
			bean.setbValue2Up(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),4,true));
			int flag = (setType>>4)&0x01;
			if(flag == 1){
				bean.setbLine2Up(1);
			}else{
				bean.setbLine2Up(0);
			}
		}else{
			bean.setbValue2Up(0);
		}
		if(!TextUtils.isEmpty(priceFloor2) && "true".equals(hasPriceFloor2) && "false".equals(priceFloorHasDone2)){
			needUpload = true;
			bean.setfValue2Down(Float.parseFloat(priceFloor2));
			bean.setbValue2Down(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),5,true));
			int flag = (setType>>5)&0x01;
			if(flag == 1){
				bean.setbLine2Down(1);
			}else{
				bean.setbLine2Down(0);
			}
		}else{
			bean.setbValue2Down(0);
		}
		if(!TextUtils.isEmpty(tradingVolume) && "true".equals(hastradingVolume) && "false".equals(tradingVolumeHasDone)){
			needUpload = true;
			// Volume is parsed as a float, so "1200.5" is accepted here, unlike the position
			// values below.
			bean.setfVolume(Float.parseFloat(tradingVolume));
			bean.setbVolume(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),6,true));
		}else{
			bean.setbVolume(0);
		}
		if(!TextUtils.isEmpty(positionCap) && "true".equals(hasPositionCap) && "false".equals(positionCapHasDone)){
			needUpload = true;
			// Integer.parseInt takes only whole numbers, so "100.5" or "1e3" throws here although
			// Float.parseFloat would accept them.
			bean.setfOpiorSizeUp(Integer.parseInt(positionCap));
			bean.setbOpiorSizeUp(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),9,true));
		}else{
			bean.setbOpiorSizeUp(0);
		}
		if(!TextUtils.isEmpty(positionFloor) && "true".equals(hasPositionFloor) && "false".equals(positionFloorHasDone)){
			needUpload = true;
			bean.setfOpiorSizeDown(Integer.parseInt(positionFloor));
			bean.setbOpiorSizeDown(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),10,true));
		}else{
			bean.setbOpiorSizeDown(0);
		}
		if(!TextUtils.isEmpty(fastIncreasingCap) && "true".equals(hasFastIncreasingCap) && "false".equals(fastIncreasingCapHasDone)){
			needUpload = true;
			// Same percent-to-fraction step as increasingCap: "2" gives 0.02.
			bean.setfAccChangeUp(Float.parseFloat(fastIncreasingCap)/100);
			bean.setbAccChangeUp(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),7,true));
		}else{
			bean.setbAccChangeUp(0);
		}
		if(!TextUtils.isEmpty(fastIncreasingFloor) && "true".equals(hasFastIncreasingFloor) && "false".equals(fastIncreasingFloorHasDone)){
			needUpload = true;
			// As with increasingFloor, the sign is dropped: "-1.5" gives 0.015.
			bean.setfAccChangeDown(Math.abs(Float.parseFloat(fastIncreasingFloor)/100));
			bean.setbAccChangeDown(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),8,true));
		}else{
			bean.setbAccChangeDown(0);
		}

		// Limit-up and limit-down carry no value, so only the two flags are checked; they use bits
		// 11 and 12.
		if("true".equals(hasPriceUpperLimit) && "false".equals(priceUpperLimitHasDone)){
			needUpload = true;
			bean.setbRiseLimit(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),11,true));
		}else{
			bean.setbRiseLimit(0);
		}
		if("true".equals(hasPriceLowerLimit) && "false".equals(priceLowerLimitHasDone)){
			needUpload = true;
			bean.setbFallLimit(1);
			bean.setAlarmCondType(TradeUtils.setBit(bean.getAlarmCondType(),12,true));
		}else{
			bean.setbFallLimit(0);
		}
		if(!needUpload){
			return null;
		}
		return bean;
	}

	/**
	 * Copies each field, serials and setType included, into a new bean through the setters.
	 * Strings are immutable, so sharing them keeps the copy independent: later changes to either
	 * bean do not reach the other.
	 */
	public WarningContractBean cloneMySelf() {
		WarningContractBean wb = new WarningContractBean();
		wb.setCondiSerial(condiSerial);
		wb.setCondiSubSerial(condiSubSerial);
		wb.setMarketID(marketID);
		wb.setNameID(nameID);
		wb.setcName(cName);

		wb.setPriceCap(priceCap);
		wb.setPriceCap2(priceCap2);
		wb.setPriceFloor(priceFloor);
		wb.setPriceFloor2(priceFloor2);

		wb.setHasPriceCap(hasPriceCap);
		wb.setHasPriceCap2(hasPriceCap2);
		wb.setHasPriceFloor(hasPriceFloor);
		wb.setHasPriceFloor2(hasPriceFloor2);

		wb.setIncreasingCap(increasingCap);
		wb.setIncreasingFloor(increasingFloor);

		wb.setHasIncreasingCap(hasIncreasingCap);
		wb.setHasIncreasingFloor(hasIncreasingFloor);

		wb.setPriceCapHasDone(priceCapHasDone);
		wb.setPriceCapHasDone2(priceCapHasDone2);
		wb.setPriceFloorHasDone(priceFloorHasDone);
		wb.setPriceFloorHasDone2(priceFloorHasDone2);

		wb.setIncreasingCapHasDone(increasingCapHasDone);
		wb.setIncreasingFloorHasDone(increasingFloorHasDone);
		wb.setRemarksText(remarksText);
		wb.setTradingVolume(tradingVolume);
		wb.setTradingVolumeHasDone(tradingVolumeHasDone);
		wb.setHastradingVolume(hastradingVolume);

		wb.setSetType(setType);

		wb.setFastIncreasingCap(fastIncreasingCap);
		wb.setFastIncreasingFloor(fastIncreasingFloor);

		wb.setHasFastIncreasingCap(hasFastIncreasingCap);
		wb.setHasFastIncreasingFloor(hasFastIncreasingFloor);
		wb.setFastIncreasingCapHasDone(fastIncreasingCapHasDone);
		wb.setFastIncreasingFloorHasDone(fastIncreasingFloorHasDone);

		wb.setPositionCap(positionCap);
		wb.setPositionFloor(positionFloor);

		wb.setHasPositionCap(hasPositionCap);
		wb.setHasPositionFloor(hasPositionFloor);

		wb.setPositionCapHasDone(positionCapHasDone);
		wb.setPositionFloorHasDone(positionFloorHasDone);

		wb.setHasPriceUpperLimit(hasPriceUpperLimit);
		wb.setHasPriceLowerLimit(hasPriceLowerLimit);

		wb.setPriceUpperLimitHasDone(priceUpperLimitHasDone);
		wb.setPriceLowerLimitHasDone(priceLowerLimitHasDone);

		return wb;
	}

	public String getCondiSerial() {
		return condiSerial;
	}

	public String getCondiSubSerial() {
		return condiSubSerial;
	}

	/**
	 * Example: marketID 3 and nameID 1024 give "3,1024", the form changeJsonToBean splits under
	 * WCONTRACT_KEY.
	 */
	public String getContractId() {
		return marketID + "," + nameID;
	}

	/**
	 * Joins the settings with commas in its own order; a comma inside cName or remarksText adds
	 * parts for anyone who splits it, and a null cName appears as "null". Fired flags, serials and
	 * the limit-up and limit-down flags are not included.
	 */
	public String getContractValue() {
		return cName + "," + hasPriceCap + "," + priceCap + "," + hasPriceFloor + "," + priceFloor + ","
				+ hasIncreasingCap + "," + increasingCap + "," + hasIncreasingFloor + "," + increasingFloor + ","
				+ remarksText + "," + hasPriceCap2 + "," + priceCap2 + "," + hasPriceFloor2 + "," + priceFloor2 + ","
				+ hastradingVolume + "," + tradingVolume + "," + setType + "," + hasFastIncreasingCap + ","
				+ fastIncreasingCap + "," + hasFastIncreasingFloor + "," + fastIncreasingFloor + ","
				+ hasPositionCap + "," + positionCap + "," + hasPositionFloor + "," + positionFloor;
	}

	public String getFastIncreasingCap() {
		return fastIncreasingCap;
	}

	public String getFastIncreasingCapHasDone() {
		return fastIncreasingCapHasDone;
	}

	public String getFastIncreasingFloor() {
		return fastIncreasingFloor;
	}

	public String getFastIncreasingFloorHasDone() {
		return fastIncreasingFloorHasDone;
	}

	public String getHasFastIncreasingCap() {
		return hasFastIncreasingCap;
	}

	public String getHasFastIncreasingFloor() {
		return hasFastIncreasingFloor;
	}

	public String getHasIncreasingCap() {
		return hasIncreasingCap;
	}

	public String getHasIncreasingFloor() {
		return hasIncreasingFloor;
	}

	public String getHasPositionCap() {
		return hasPositionCap;
	}

	public String getHasPositionFloor() {
		return hasPositionFloor;
	}

	public String getHasPriceCap() {
		return hasPriceCap;
	}

	public String getHasPriceCap2() {
		return hasPriceCap2;
	}

	public String getHasPriceFloor() {
		return hasPriceFloor;
	}

	public String getHasPriceFloor2() {
		return hasPriceFloor2;
	}

	public String getHasPriceLowerLimit() {
		return hasPriceLowerLimit;
	}

	public String getHasPriceUpperLimit() {
		return hasPriceUpperLimit;
	}

	public String getHastradingVolume() {
		return hastradingVolume;
	}

	public String getIncreasingCap() {
		return increasingCap;
	}

	public String getIncreasingCapHasDone() {
		return increasingCapHasDone;
	}

	public String getIncreasingFloor() {
		return increasingFloor;
	}

	public String getIncreasingFloorHasDone() {
		return increasingFloorHasDone;
	}

	public int getMarketID() {
		return marketID;
	}

	public int getNameID() {
		return nameID;
	}

	public String getPositionCap() {
		return positionCap;
	}

	public String getPositionCapHasDone() {
		return positionCapHasDone;
	}

	public String getPositionFloor() {
		return positionFloor;
	}

	public String getPositionFloorHasDone() {
		return positionFloorHasDone;
	}

	public String getPriceCap() {
		return priceCap;
	}

	public String getPriceCap2() {
		return priceCap2;
	}

	public String getPriceCapHasDone() {
		return priceCapHasDone;
	}

	public String getPriceCapHasDone2() {
		return priceCapHasDone2;
	}

	public String getPriceFloor() {
		return priceFloor;
	}

	public String getPriceFloor2() {
		return priceFloor2;
	}

	public String getPriceFloorHasDone() {
		return priceFloorHasDone;
	}

	public String getPriceFloorHasDone2() {
		return priceFloorHasDone2;
	}

	public String getPriceLowerLimitHasDone() {
		return priceLowerLimitHasDone;
	}

	public String getPriceUpperLimitHasDone() {
		return priceUpperLimitHasDone;
	}

	public String getRemarksText() {
		return remarksText;
	}

	public int getSetType() {
		return setType;
	}

	public String getTradingVolume() {
		return tradingVolume;
	}

	public String getTradingVolumeHasDone() {
		return tradingVolumeHasDone;
	}

	public String getcName() {
		return cName;
	}

	public void setCondiSerial(String condiSerial) {
		this.condiSerial = condiSerial;
	}

	public void setCondiSubSerial(String condiSubSerial) {
		this.condiSubSerial = condiSubSerial;
	}

	public void setFastIncreasingCap(String fastIncreasingCap) {
		this.fastIncreasingCap = fastIncreasingCap;
	}

	public void setFastIncreasingCapHasDone(String fastIncreasingCapHasDone) {
		this.fastIncreasingCapHasDone = fastIncreasingCapHasDone;
	}

	public void setFastIncreasingFloor(String fastIncreasingFloor) {
		this.fastIncreasingFloor = fastIncreasingFloor;
	}

	public void setFastIncreasingFloorHasDone(String fastIncreasingFloorHasDone) {
		this.fastIncreasingFloorHasDone = fastIncreasingFloorHasDone;
	}

	public void setHasFastIncreasingCap(String hasFastIncreasingCap) {
		this.hasFastIncreasingCap = hasFastIncreasingCap;
	}

	public void setHasFastIncreasingFloor(String hasFastIncreasingFloor) {
		this.hasFastIncreasingFloor = hasFastIncreasingFloor;
	}

	public void setHasIncreasingCap(String hasIncreasingCap) {
		this.hasIncreasingCap = hasIncreasingCap;
	}

	public void setHasIncreasingFloor(String hasIncreasingFloor) {
		this.hasIncreasingFloor = hasIncreasingFloor;
	}

	public void setHasPositionCap(String hasPositionCap) {
		this.hasPositionCap = hasPositionCap;
	}

	public void setHasPositionFloor(String hasPositionFloor) {
		this.hasPositionFloor = hasPositionFloor;
	}

	public void setHasPriceCap(String hasPriceCap) {
		this.hasPriceCap = hasPriceCap;
	}

	public void setHasPriceCap2(String hasPriceCap2) {
		this.hasPriceCap2 = hasPriceCap2;
	}

	public void setHasPriceFloor(String hasPriceFloor) {
		this.hasPriceFloor = hasPriceFloor;
	}

	public void setHasPriceFloor2(String hasPriceFloor2) {
		this.hasPriceFloor2 = hasPriceFloor2;
	}

	public void setHasPriceLowerLimit(String hasPriceLowerLimit) {
		this.hasPriceLowerLimit = hasPriceLowerLimit;
	}

	public void setHasPriceUpperLimit(String hasPriceUpperLimit) {
		this.hasPriceUpperLimit = hasPriceUpperLimit;
	}

	public void setHastradingVolume(String hastradingVolume) {
		this.hastradingVolume = hastradingVolume;
	}

	public void setIncreasingCap(String increasingCap) {
		this.increasingCap = increasingCap;
	}

	public void setIncreasingCapHasDone(String increasingCapHasDone) {
		this.increasingCapHasDone = increasingCapHasDone;
	}

	public void setIncreasingFloor(String increasingFloor) {
		this.increasingFloor = increasingFloor;
	}

	public void setIncreasingFloorHasDone(String increasingFloorHasDone) {
		this.increasingFloorHasDone = increasingFloorHasDone;
	}

	public void setMarketID(int marketID) {
		this.marketID = marketID;
	}

	public void setNameID(int nameID) {
		this.nameID = nameID;
	}

	public void setPositionCap(String positionCap) {
		this.positionCap = positionCap;
	}

	public void setPositionCapHasDone(String positionCapHasDone) {
		this.positionCapHasDone = positionCapHasDone;
	}

	public void setPositionFloor(String positionFloor) {
		this.positionFloor = positionFloor;
	}

	public void setPositionFloorHasDone(String positionFloorHasDone) {
		this.positionFloorHasDone = positionFloorHasDone;
	}

	public void setPriceCap(String priceCap) {
		this.priceCap = priceCap;
	}

	public void setPriceCap2(String priceCap2) {
		this.priceCap2 = priceCap2;
	}

	public void setPriceCapHasDone(String priceCapHasDone) {
		this.priceCapHasDone = priceCapHasDone;
	}

	public void setPriceCapHasDone2(String priceCapHasDone2) {
		this.priceCapHasDone2 = priceCapHasDone2;
	}

	public void setPriceFloor(String priceFloor) {
		this.priceFloor = priceFloor;
	}

	public void setPriceFloor2(String priceFloor2) {
		this.priceFloor2 = priceFloor2;
	}

	public void setPriceFloorHasDone(String priceFloorHasDone) {
		this.priceFloorHasDone = priceFloorHasDone;
	}

	public void setPriceFloorHasDone2(String priceFloorHasDone2) {
		this.priceFloorHasDone2 = priceFloorHasDone2;
	}

	public void setPriceLowerLimitHasDone(String priceLowerLimitHasDone) {
		this.priceLowerLimitHasDone = priceLowerLimitHasDone;
	}

	public void setPriceUpperLimitHasDone(String priceUpperLimitHasDone) {
		this.priceUpperLimitHasDone = priceUpperLimitHasDone;
	}

	public void setRemarksText(String remarksText) {
		this.remarksText = remarksText;
	}

	/**
	 * Stores the whole mask with no bit checks, so any int is kept; the cloud bean and JSON get it
	 * unchanged, and only changeToPCWarningBean reads single bits.
	 */
	public void setSetType(int setType) {
		this.setType = setType;
	}

	public void setTradingVolume(String tradingVolume) {
		this.tradingVolume = tradingVolume;
	}

	public void setTradingVolumeHasDone(String tradingVolumeHasDone) {
		this.tradingVolumeHasDone = tradingVolumeHasDone;
	}

	/**
	 * A null name is allowed; changeBeanToJson then leaves out the "cName" key and
	 * changeJsonToBean reads it back as null.
	 */
	public void setcName(String cName) {
		this.cName = cName;
	}

	/**
	 * Builds one line of settings with the serials first and setType last. marketID and nameID are
	 * joined by a comma but nameID and cName by two spaces; fired flags and the limit-up and
	 * limit-down flags are left out.
	 */
	public String toMyString() {
		return condiSerial + "," + condiSubSerial + "," + marketID + "," + nameID + "  " + cName + "," + hasPriceCap
				+ "," + priceCap + "," + hasPriceFloor + "," + priceFloor + "," + hasIncreasingCap + ","
				+ increasingCap + "," + hasIncreasingFloor + "," + increasingFloor + "," + remarksText + ","
				+ hasPriceCap2 + "," + priceCap2 + "," + hasPriceFloor2 + "," + priceFloor2 + "," + hastradingVolume
				+ "," + tradingVolume + "," + hasFastIncreasingCap + "," + fastIncreasingCap + ","
				+ hasFastIncreasingFloor + "," + fastIncreasingFloor + "," + hasPositionCap + "," + positionCap
				+ "," + hasPositionFloor + "," + positionFloor + "," + setType;
	}

}
