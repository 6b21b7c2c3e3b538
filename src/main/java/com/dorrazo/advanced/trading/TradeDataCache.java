/*
 * Keeps trade data in static maps and lists shared across the app, with helpers that resolve
 * contract names against the MabiaoManager code table and AppConstants.contractNameToKey.
 * publishPositionList recomputes each position at its last price, replaces the shared list, and
 * then dispatches an update through TraderManager. saveTransferRecords fills TradeDataManager's
 * transfer map and rebuilds its list of unfinished records.
 */
package com.dorrazo.advanced.trading;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TradeDataCache {

	/**
	 * These are plain HashMap and ArrayList instances shared process-wide, so using them from
	 * several threads at once needs outside synchronisation.
	 */
	public static Map<String ,Parcelable> contractMap = new HashMap<>();
	public static Map<String ,Parcelable> accountMap = new HashMap<>();
	public static Map<String ,Parcelable> orderMap = new HashMap<>();
	public static Map<String ,Parcelable> infoMap = new HashMap<>();
	public static ArrayList<Parcelable> dealList = new ArrayList<>();
	public static ArrayList<Parcelable> positionList = new ArrayList<>();
	public static ArrayList<Parcelable> pendingTransferList = new ArrayList<>();
	public static ArrayList<Parcelable> fundDetailList = new ArrayList<>();
	/**
	 * 已发出的合约查询（交易所,合约），应答数与之相同时外盘持仓盈亏按新汇率重算一次
	 */
	private static ArrayList<String> contractRequests = new ArrayList<>();

	/**
	 * Returns the live list, not a copy, so callers add to it and clear it directly.
	 */
	public static ArrayList<String> getContractRequests() {
		return contractRequests;
	}

	/**
	 * 股票模式下把查询到的合约名登记到其码表键（市场,代码）
	 */
	public static void registerContract(String contractName, String exchangeCode) {
		// Stores the key from TradeDataManager.findContractKey under the contract name, replacing
		// any earlier entry for that name. getContractBean and getContractName check this map
		// first.
		AppConstants.contractNameToKey.put(contractName, TradeDataManager.findContractKey(exchangeCode, contractName));
	}

	public static void publishPositionList(ArrayList list) {
		// Every element must be a FixPositionResBean. If the last price is null or not a number,
		// the exception is swallowed and that position is left without a market update.
		for (int i = 0; i < list.size(); i++) {
			FixPositionResBean bean = (FixPositionResBean) list.get(i);
			try {
				String last = bean.getLastPrice();
				float price = Float.parseFloat(last);
				bean.updateMarket(price);
			} catch (Exception e) {
			}
		}
		// The passed list itself becomes the shared positionList, after the per-item updates and
		// before listeners are told.
		positionList = list;
		Intent intent = new Intent();
		// The response key tells listeners that position contracts changed. Any failure during
		// dispatch is swallowed.
		intent.putExtra("responseKey", EnumClasses.TRADE_RETURN_MSG.UPDATE_POSITION_CONTRATS);
		try {
			TraderManager.getInstance().dispatchResponse(intent);
		} catch (Exception e) {}
	}

	public static ContractBean getContractBean(String contractName, String marketId) {
		ContractBean bean = null;
		// Returns null when either argument is null or empty.
		if (!TextUtils.isEmpty(contractName) && !TextUtils.isEmpty(marketId)) {
			if (AppConstants.contractNameToKey.containsKey(contractName)) {
				String registContract = AppConstants.contractNameToKey.get(contractName);
				bean = new ContractBean();
				// A registered key is split on commas: for "7,25", the market id is 7 and the name
				// id is 25. The decimal count comes from the code-table entry for the whole key.
				bean.setMarketId(Integer.valueOf(registContract.split(",")[0]));
				bean.setNameId(Integer.valueOf(registContract.split(",")[1]));
				bean.setDecimal(MabiaoManager.getContractByKey(registContract).getDecimal());
				bean.setEName(contractName);
				bean.setCName(contractName);
			} else {
				// An unregistered name is looked up by the key contractName,marketId, and the
				// result may be null.
				bean = MabiaoManager.getContractByKey(contractName + "," + marketId);
			}
		}

		return bean;
	}


	public static String getContractName(String contractNo, String marketId) {
		// A registered name is returned unchanged as the display name.
		if (AppConstants.contractNameToKey.containsKey(contractNo)) {
			return contractNo;
		}

		String contractName = "";
		// An empty number gives an empty name. A null contractNo throws NullPointerException here.
		if (contractNo.equals("")) {
			contractName = "";
		} else {
			ContractBean bean = MabiaoManager.getContractByKey(contractNo + "," + marketId);
			if (bean != null) {
				contractName = bean.getCName();
			} else {
				// When the code table has no entry, the contract number itself is used as the
				// name.
				contractName = contractNo;
			}
		}

		return contractName;

	}

	/**
	 * 保存所有银期转账记录，仅未完成的记录放入列表
	 */
	public static void saveTransferRecords(Context context, ArrayList<Parcelable> transferList) {
		// Only the unfinished list is cleared. transferRecordMap keeps earlier entries, and a
		// record with an existing serial number replaces the old one.
		TradeDataManager.transferRecordList.clear();

		for (Object object : transferList) {
			FixTransferRecordResBean record = (FixTransferRecordResBean) object;

			TradeDataManager.transferRecordMap.put(record.getSerialNo(), record);
			// A record counts as finished only when its status exactly equals the localized finish
			// string. A null status throws NullPointerException.
			if (!record.getProcessStatus().equals(context.getString(R.string.finish))) {
				TradeDataManager.transferRecordList.add(record);
			}
		}
	}

	/**
	 * 根据类别获取对应代码
	 */
	public static String getTradeTypeCode(int category) {
		// Category 0 maps to "101", and 1, 23 and 58 map to "102". Any other category falls
		// through to an empty string.
		switch (category) {
			case 0:
				return "101";
			case 1:
			case 23:
			case 58:
				return "102";
		}
		return "";
	}
}
