/*
 * Orders row maps from String keys to values for list sorting, using a sort key, a numeric sort
 * type and an order string in which "desc" reverses the result. The key "conditionSort" compares
 * by parsed price in txtData4 when the type is 1, or by the txtData5 string when it is 2. The keys
 * "contract" (which reads txtData2) and "Text1" with type 0 compare pinyin-converted strings. Any
 * other key compares the raw String values stored under that key.
 */
package com.dorrazo.bamboo.common.util;

import com.github.promeg.pinyinhelper.Pinyin;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import java.util.Comparator;
import java.util.Map;

import app.draw.util.common.AppUtils;

/**
 * 条件排序对象
 */
public class ConditionComparator implements Comparator {

	private String sortKey;
	private int sortType;//排序类型
	private String sortOrder;

	/**
	 * The first argument is not stored: the sortType field takes the value of p, and sortStatus
	 * becomes the map key that rows are sorted by.
	 */
	public ConditionComparator(int sortType, String sortStatus, String sortOrder, int p) {
		this.sortKey = sortStatus;
		this.sortOrder = sortOrder;
		this.sortType = p;
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		@SuppressWarnings("unchecked")
		Map<String, Object> lhsMap = (Map<String, Object>) lhs;
		@SuppressWarnings("unchecked")
		Map<String, Object> rhsMap = (Map<String, Object>) rhs;

		if (sortKey.equals("conditionSort")) {
			switch (this.sortType) {
			case 1:
				String txtData4 = (String) lhsMap.get("txtData4");
				String otxtData4 = (String) rhsMap.get("txtData4");

				// Empty values are parsed as "0", so rows with no price take part in the numeric
				// comparison instead of being parsed from an empty string.
				if (txtData4.equals(""))
					txtData4 = "0";

				if (otxtData4.equals(""))
					otxtData4 = "0";

				if ("desc".equals(sortOrder))
					return -Double.compare(
							TradeUtils.parseConditionPrice(txtData4),
							TradeUtils.parseConditionPrice(otxtData4));

				else
					return Double.compare(
							TradeUtils.parseConditionPrice(txtData4),
							TradeUtils.parseConditionPrice(otxtData4));

			case 2:
				if ("desc".equals(sortOrder))
					return ((String) rhsMap.get("txtData5"))
							.compareTo((String) lhsMap.get("txtData5"));

				else
					return ((String) lhsMap.get("txtData5"))
							.compareTo((String) rhsMap.get("txtData5"));

			}

			// Reached for any sort type other than 1 or 2, so every pair of rows compares as
			// equal.
			return 0;
		}
		else if((sortKey.equals("contract")||sortKey.equals("Text1")) && this.sortType==0){

			// Null values are read as empty strings, and empty strings skip conversion, so in
			// ascending order they sort before any non-empty value.
			String lhs_sort = "";
			String rhs_sort = "";
			try {
				if (sortKey.equals("contract")){

					if (lhsMap.get("txtData2") ==null){
						lhs_sort = "";
					}else{
						lhs_sort = (String) lhsMap.get("txtData2");
					}
					if (rhsMap.get("txtData2") ==null){
						rhs_sort = "";
					}else{
						rhs_sort = (String) rhsMap.get("txtData2");
					}
				}else{
					if (  lhsMap.get(sortKey) ==null){
						lhs_sort = "";
					}else{
						lhs_sort = (String) lhsMap.get(sortKey);
					}
					if (  rhsMap.get(sortKey) ==null){
						rhs_sort = "";
					}else{
						rhs_sort = (String) rhsMap.get(sortKey);
					}
				}

				// A leading Chinese character turns the whole string into lowercase pinyin. Other
				// strings are uppercased after conversion, except those containing "50etf", which
				// stay lowercase. Because uppercase letters order before lowercase ones in
				// String.compareTo, an uppercased code such as "IF" sorts ahead of lowercase
				// pinyin such as "abc".
				if(lhs_sort!=null && !lhs_sort.equals("")){
					if (Pinyin.isChinese(lhs_sort.charAt(0))){
						lhs_sort = Pinyin.toPinyin(lhs_sort,"").toLowerCase();
					}else{
						if(lhs_sort.contains("50etf")) {
							lhs_sort = Pinyin.toPinyin(lhs_sort,"").toLowerCase();
						}else {
							lhs_sort = Pinyin.toPinyin(lhs_sort,"").toUpperCase();
						}
					}
				}
				if(rhs_sort!=null && !rhs_sort.equals("")){
					if (Pinyin.isChinese(rhs_sort.charAt(0))){
						rhs_sort = Pinyin.toPinyin(rhs_sort,"").toLowerCase();
					}else{
						if(rhs_sort.contains("50etf")) {
							rhs_sort = Pinyin.toPinyin(rhs_sort,"").toLowerCase();
						}else {
							rhs_sort = Pinyin.toPinyin(rhs_sort,"").toUpperCase();
						}
					}
				}
				if ("desc".equals(sortOrder))
					return -lhs_sort.compareTo(rhs_sort);
				else
					return lhs_sort.compareTo(rhs_sort);
			}
		 
			catch (Exception e) {
				// Any exception inside the try, such as a value that is not a String failing the
				// cast, is logged with both rows' values, and the method then falls through to
				// return 0.
				AppUtils.logAppendTwo(AppUtils.newStringBuilder(
						"条件单排序出错，类别：").append(sortKey)
						.append(",lhs:").append(
								(String) lhsMap.get(sortKey))
						.append(",rhs:").append(
								(String) rhsMap.get(sortKey))
								.append(",lhs:")
						.append((String) lhsMap.get("txtData2"))
						.append(",rhs:"),
						(String) rhsMap.get("txtData2"), "Exception", "Other");
			}
		}
		
		else {
			// Other keys, and contract or Text1 with a non-zero sort type, compare the raw strings
			// under sortKey case-sensitively.
			if ("desc".equals(sortOrder))
				return -((String) lhsMap.get(sortKey))
						.compareTo((String) rhsMap.get(sortKey));
			else
				return ((String) lhsMap.get(sortKey))
						.compareTo((String) rhsMap.get(sortKey));
		}

		return 0;
	}
}
