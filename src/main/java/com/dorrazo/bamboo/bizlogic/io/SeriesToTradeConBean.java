/*
 * Serializable record pairing a market id and a name id with a date, a time and two contract code
 * strings. changeBeanToJson and changeJsonToBean map it to and from a JSON object under the KEY_
 * constants, and the list helpers apply them element by element. mSetMarketAndNameId fills nameId
 * by searching a market's contract map for an English name equal to CTradeCon, so CTradeCon has to
 * be set first.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesToTradeConBean implements Serializable {
	/**
	 * These keys are both written and read, so renaming one makes JSON saved earlier unreadable
	 * for that field.
	 */
	public static final String KEY_MARKET_ID = "marketId";
	public static final String KEY_NAME_ID = "nameId";
	public static final String KEY_DATE = "date";
	public static final String KEY_TIME = "time";
	public static final String KEY_CTRADE_CON = "CTradeCon";
	public static final String KEY_TRADE_CON = "tradeCon";
	
	private static final long serialVersionUID = 1001L;
	/**
	 * A value of -1 marks an id not yet known; changeJsonToBean keeps it when the key is absent.
	 */
	private int marketId = -1;
	private int nameId = -1;
	private String date;
	private String time;
	private String CTradeCon;
	private String tradeCon;

	/**
	 * org.json drops a key whose value is null, so unset strings are simply missing from the
	 * output and read back as their defaults.
	 */
	public JSONObject changeBeanToJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_MARKET_ID, this.marketId);
			json.put(KEY_NAME_ID, this.nameId);
			json.put(KEY_DATE, this.date);
			json.put(KEY_TIME, this.time);
			json.put(KEY_CTRADE_CON, this.CTradeCon);
			json.put(KEY_TRADE_CON, this.tradeCon);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static SeriesToTradeConBean changeJsonToBean(JSONObject json) {
		SeriesToTradeConBean bean = new SeriesToTradeConBean();
		// Each field is copied only when its key exists; a value of the wrong type throws, which
		// stops the copy and returns the bean filled so far.
		try {
			if (json.has(KEY_MARKET_ID)) {
				bean.setMarketID(json.getInt(KEY_MARKET_ID));
			}
			if (json.has(KEY_NAME_ID)) {
				bean.setNameID(json.getInt(KEY_NAME_ID));
			}
			if (json.has(KEY_DATE)) {
				bean.setDate(json.getString(KEY_DATE));
			}
			if (json.has(KEY_TIME)) {
				bean.setTime(json.getString(KEY_TIME));
			}
			if (json.has(KEY_CTRADE_CON)) {
				bean.setCTradeCon(json.getString(KEY_CTRADE_CON));
			}
			if (json.has(KEY_TRADE_CON)) {
				bean.setTradeCon(json.getString(KEY_TRADE_CON));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static JSONArray changeBeanListToJsonArray(ArrayList<SeriesToTradeConBean> seriesToTradeConBeanList) {
		JSONArray jsonArray = new JSONArray();
		for (SeriesToTradeConBean bean : seriesToTradeConBeanList) {
			jsonArray.put(bean.changeBeanToJson());
		}
		return jsonArray;
	}

	public static ArrayList<SeriesToTradeConBean> changeJsonArrayToBeanList(JSONArray jsonArray) {
		ArrayList<SeriesToTradeConBean> seriesToTradeConBeanList = new ArrayList<SeriesToTradeConBean>();
		// An element that is not an object is logged and skipped, so the result can be shorter
		// than the array.
		for (int i = 0, length = jsonArray.length(); i < length; i++) {
			try {
				seriesToTradeConBeanList.add(SeriesToTradeConBean.changeJsonToBean(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return seriesToTradeConBeanList;
	}

	// 构造
	public SeriesToTradeConBean() {
		// A bean built without a time, including one parsed from JSON that lacks the time key,
		// keeps this value.
		this.time = "00:00:00";
	}

	// 通过交易合约获取marketID 和 nameID
	public void mSetMarketAndNameId(int marketId) {
		this.marketId = marketId;
		// A null map leaves nothing to search, and only marketId changes.
		LinkedHashMap<String, Object> hashMap = app.market.option.MabiaoManager.getContractsOfMarket(String.valueOf(marketId));
		if (hashMap == null) {
			return;
		}

		String tradeCon = this.CTradeCon;
		synchronized (AppConstants.contractsByMarket) {
			for (String key : hashMap.keySet()) {
				// Names are trimmed before comparing, but CTradeCon is not; a null CTradeCon
				// matches nothing and leaves nameId unchanged. Each match overwrites nameId, so
				// with duplicate names the last key in map order wins, and a non-numeric key makes
				// parseInt throw.
				String code = ((ContractBean) hashMap.get(key)).getEName().trim();
				if (code.equals(tradeCon)) {
					this.nameId = Integer.parseInt(key);
				}
			}
		}
	}

	public void setMarketID(int marketID) {
		this.marketId = marketID;
	}

	public int getMarketID() {
		return this.marketId;
	}

	public void setNameID(int nameID) {
		this.nameId = nameID;
	}

	public int getNameID() {
		return this.nameId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return this.time;
	}

	public void setCTradeCon(String CTradeCon) {
		this.CTradeCon = CTradeCon;
	}

	public String getCTradeCon() {
		return this.CTradeCon;
	}

	public void setTradeCon(String tradeCon) {
		this.tradeCon = tradeCon;
	}

	public String getTradeCon() {
		return this.tradeCon;
	}

}
