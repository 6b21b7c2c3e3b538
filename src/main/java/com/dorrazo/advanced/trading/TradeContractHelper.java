package com.dorrazo.advanced.trading;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 机构的资金账号（FixOrganizationFundAccountResTBean），账号详情页按它列出各资金账号
 */
public class TradeContractHelper {

	public static ArrayList<Parcelable> fundAccountList = new ArrayList<Parcelable>();
}
