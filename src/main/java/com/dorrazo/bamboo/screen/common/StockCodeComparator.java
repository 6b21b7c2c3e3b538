/*
 * Orders codes of the form "sign,product", where both parts are integers, for sorting. Codes with
 * product 0 or sign -1 sort last. Codes with different signs put domestic futures first and then
 * the lower sign. Within one sign, the contract names from TradeUtils decide the order.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockCodeComparator implements Comparator {

	public StockCodeComparator() {

	}

	@Override
	public int compare(Object arg0, Object arg1) {
		int flag = -1;

		String code1 = (String) arg0;
		String code2 = (String) arg1;

		// A null or empty code compares equal to anything.
		if (code1 == null || code1.equals("") || code2 == null
				|| code2.equals("")) {
			return 0;
		}

		String[] strs = code1.split(",");
		String[] strs1 = code2.split(",");

		// Each code must hold at least two comma-separated integers, or parsing throws.
		int product1 = Integer.parseInt(strs[1]);
		int sign1 = Integer.parseInt(strs[0]);

		int product2 = Integer.parseInt(strs1[1]);
		int sign2 = Integer.parseInt(strs1[0]);

		if (product1 == 0 || sign1 == -1) {
			return (product2 == 0 || sign2 == -1) ? 0 : 1;
		}
		if (product2 == 0 || sign2 == -1) {
			return flag;
		}

		// For example, signs 3 and 5 give -1 unless 5 is domestic futures and 3 is not, in which
		// case the method falls through to 1.
		if (sign1 < sign2) {
			if (TradeUtils.isDomesticFutures(sign1) || !TradeUtils.isDomesticFutures(sign2))
				return flag;
		} else if (sign1 > sign2) {
			if (!TradeUtils.isDomesticFutures(sign2) && TradeUtils.isDomesticFutures(sign1))
				return flag;
		} else {
			String[] information1 = TradeUtils.getContractInfo(sign1, product1);
			String[] information2 = TradeUtils.getContractInfo(sign2, product2);

			// 合约名称前缀相同时，名称含指数类字样的排在前面
			String prefix1 = extractPrefix(information1[0]);
			String prefix2 = extractPrefix(information2[0]);

			// Names with the same prefix put index names first and then sort ascending; names with
			// different prefixes sort in descending order.
			if (prefix1.equals(prefix2)) {
				if (isIndexName(information1[0])) {
					return -1;
				}
				if (isIndexName(information2[0])) {
					return 1;
				}
				return information1[0].compareTo(information2[0]);
			}

			return -information1[0].compareTo(information2[0]);
		}
		return 1;
	}

	/**
	 * 提取合约名称中末尾数字、指数、指、加权之前的合约名称前缀
	 */
	private String extractPrefix(String name) {
		// For example, CU1905 gives CU; a name with no trailing digit or index word gives an empty
		// prefix, so any two such names count as having the same prefix.
		Pattern pt = Pattern.compile("(\\d|指数|指|加权)+$");
		Matcher matcher = pt.matcher(name);
		String code = "";
		while (matcher.find()) {
			code = name.substring(0, matcher.start());
		}

		return code;
	}

	/**
	 * 判断合约名称是否包括：指数、only_index、weighted
	 */
	private boolean isIndexName(String name) {
		if (name.contains(MyApplication.getAppContext().getString(R.string.index))
				|| name.contains(MyApplication.getAppContext().getString(R.string.only_index))
				|| name.contains(MyApplication.getAppContext().getString(R.string.weighted))) {
			return true;
		} else {
			return false;
		}
	}
}
