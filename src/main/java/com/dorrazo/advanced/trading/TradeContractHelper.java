package com.dorrazo.advanced.trading;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 机构的资金账号（FixOrganizationFundAccountResTBean），账号详情页按它列出各资金账号
 */
public class TradeContractHelper {

	public static ArrayList<Parcelable> fundAccountList = new ArrayList<Parcelable>();

	/** 资金账号之外另加的账号，按账号存放；选择交易账号界面排在 fundAccountList 之后 */
	public static Map<String, Parcelable> extraFundAccounts = new HashMap<String, Parcelable>();

	/** 各资金账号输入的资金值，按账号存放 */
	public static HashMap<String, String> fundAmountMap = new HashMap<String, String>();
}
