/*
 * Keeps a list of contract entries, each holding a market id, a name id, a message text and a
 * message value, and converts that list to and from JSON. changeBeanToJson puts the list as an
 * array under a list key next to a page marker, and stores each entry as two comma-joined strings.
 * changJsonArrayToBenas rebuilds entries from such an array by splitting those strings. JSON
 * errors are printed and skipped rather than thrown, so callers get partial results instead of
 * exceptions.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryContractListBean implements Serializable {
	private static final long serialVersionUID = 1001L;
	/**
	 * Starts empty. getHistoryContracts returns this same list, so changes made through it appear
	 * in later JSON and printouts.
	 */
	private ArrayList<HistoryContractItem> historyContracts = new ArrayList<HistoryContractItem>();
	public static final String HContractFileVer="1.0";
	public static final String HISTORY_CONTRACT_PAGE="HistoryContract";
	public static final String HISTORY_CONTRACT_LIST="HistoryContractList";
	
	public static class HistoryContractItem implements Serializable {
		/**
		 * Stays -1 when fromJson finds no ContractId key.
		 */
		private int contractMarketId=-1;
		private int contractNameId;
		private String contractMsgText;
		private int contractMsgValue;
		
		public int getContractMarketId() {
			return contractMarketId;
		}
		public int getContractNameId() {
			return contractNameId;
		}
		public String toString(){
			// Example: market 3, name 12, text "a" and value 5 give "3,12|a,5".
			return  contractMarketId+","+contractNameId+"|"+contractMsgText+","+contractMsgValue;
		}
		public void setContractMsgText(String contractMsgText) {
			this.contractMsgText = contractMsgText;
		}
		public void setContractMsgValue(int contractMsgValue) {
			this.contractMsgValue = contractMsgValue;
		}
		public void setContractMarketId(int contractMarketId) {
			this.contractMarketId = contractMarketId;
		}
		public void setContractNameId(int contractNameId) {
			this.contractNameId = contractNameId;
		}
		public JSONObject toJson() {
			JSONObject jsonObject = new JSONObject();
			try {
				// Both ids go into one string such as "3,12", which fromJson splits at the comma
				// to get them back.
				jsonObject.put("ContractId", contractMarketId+","+contractNameId);
				jsonObject.put("ContractMsg", contractMsgText+","+contractMsgValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		public static HistoryContractItem fromJson(JSONObject jsonObject) {
			HistoryContractItem bean=new HistoryContractItem();
			try {
				if(jsonObject.has("ContractId")){
					// Part 0 is the market id and part 1 is the name id. Whitespace around each
					// part is trimmed before parsing.
					String[] contract=jsonObject.getString("ContractId").split(",");
					int marketId=Integer.parseInt(contract[0].trim());
					int nameId=Integer.parseInt(contract[1].trim());
					bean.contractMarketId=marketId;
					bean.contractNameId=nameId;
				}
				if(jsonObject.has("ContractMsg")){
					String[] contractMsg=jsonObject.getString("ContractMsg").split(",");
					bean.contractMsgText=contractMsg[0];
					bean.contractMsgValue=Integer.parseInt(contractMsg[1].trim());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
	}
	
	public static ArrayList<HistoryContractItem> changJsonArrayToBenas(JSONArray jsonArray){
		ArrayList<HistoryContractItem> arrayList=new ArrayList<HistoryContractListBean.HistoryContractItem>();
		if(jsonArray==null)
			return arrayList;
		// An element that fails is printed and skipped, so the result may be shorter than the
		// input array.
		int size=jsonArray.length();
		for(int i=0;i<size;i++){
			try {
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				arrayList.add(HistoryContractItem.fromJson(jsonObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}
	
	public JSONArray changBeansToArray(ArrayList<HistoryContractItem> arrayList){
		JSONArray jsonArray=new JSONArray();
		// Null gives an empty array, just as an empty list does.
		if(arrayList==null)
			return jsonArray;
		for(HistoryContractItem item:arrayList){
			jsonArray.put(item.toJson());
		}
		
		return jsonArray;
	}
	
	public JSONObject changeBeanToJson(){
		JSONObject jsonObject=new JSONObject();
		try {
			// The page key holds its own name as its value, so the output looks like
			// {"HistoryContract":"HistoryContract","HistoryContractList":[...]}.
			jsonObject.put(HISTORY_CONTRACT_PAGE, HISTORY_CONTRACT_PAGE);
			JSONArray jsonArray=changBeansToArray(historyContracts);
			jsonObject.put(HISTORY_CONTRACT_LIST, jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public ArrayList<HistoryContractItem> getHistoryContracts() {
		return historyContracts;
	}
	public void setHistoryContracts(
			ArrayList<HistoryContractItem> historyContracts) {
		this.historyContracts = historyContracts;
	}
	

	
	public String toMyString() {
		// Writes the version constant and then one toString line per entry, between fixed start
		// and end marker lines.
		StringBuffer resultSb = new StringBuffer();
		resultSb.append("----------打印历史合约start----------").append("\n");
		resultSb.append("HContractFileVer:" + HContractFileVer).append("\n");
		for (int i = 0; i < historyContracts.size(); i++) {
			resultSb.append(historyContracts.get(i).toString()).append("\n");
		}
		resultSb.append("----------打印历史合约end----------");
		return resultSb.toString();
	}



}
