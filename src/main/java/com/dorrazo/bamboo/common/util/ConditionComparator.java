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
	 * The sortType field is set from p; the sortType argument is not read.
	 */
	public ConditionComparator(int sortType, String sortStatus, String sortOrder, int p) {
		this.sortKey = sortStatus;
		this.sortOrder = sortOrder;
		this.sortType = p;
	}

	@Override
	public int compare(Object o2, Object o3) {

		@SuppressWarnings("unchecked")
		Map<String, Object> map2 = (Map<String, Object>) o2;
		@SuppressWarnings("unchecked")
		Map<String, Object> map3 = (Map<String, Object>) o3;

		// Type 1 sorts by the condition price in txtData4, type 2 by the string in txtData5; any
		// other type treats all rows as equal.
		if (sortKey.equals("conditionSort")) {
			switch (this.sortType) {
			case 1:
				String txtData4 = (String) map2.get("txtData4");
				String otxtData4 = (String) map3.get("txtData4");

				// An empty price is compared as "0".
				if (txtData4.equals(""))
					txtData4 = "0";

				if (otxtData4.equals(""))
					otxtData4 = "0";

				// Only "desc" reverses the order; any other value sorts ascending.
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
					return ((String) map3.get("txtData5"))
							.compareTo((String) map2.get("txtData5"));

				else
					return ((String) map2.get("txtData5"))
							.compareTo((String) map3.get("txtData5"));

			}

			return 0;
		}
		else if((sortKey.equals("contract")||sortKey.equals("Text1")) && this.sortType==0){

			// "contract" sorts by txtData2 and "Text1" by its own key; a missing value becomes "".
			String lhs_sort = "";
			String rhs_sort = "";
			try {
				if (sortKey.equals("contract")){

					if (map2.get("txtData2") ==null){
						lhs_sort = "";
					}else{
						lhs_sort = (String) map2.get("txtData2");
					}
					if (map3.get("txtData2") ==null){
						rhs_sort = "";
					}else{
						rhs_sort = (String) map3.get("txtData2");
					}
				}else{
					if (  map2.get(sortKey) ==null){
						lhs_sort = "";
					}else{
						lhs_sort = (String) map2.get(sortKey);
					}
					if (  map3.get(sortKey) ==null){
						rhs_sort = "";
					}else{
						rhs_sort = (String) map3.get(sortKey);
					}
				}

				if(lhs_sort!=null && !lhs_sort.equals("")){
					// Chinese-initial names become lowercase pinyin and other names are
					// upper-cased, except those containing "50etf". Because uppercase letters sort
					// before lowercase, "IF" comes before "hushen" ('I' 73 < 'h' 104).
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
				// After logging, compare returns 0, so the two rows count as equal.
				AppUtils.logAppendTwo(AppUtils.newStringBuilder(
						"条件单排序出错，类别：").append(sortKey)
						.append(",lhs:").append(
								(String) map2.get(sortKey))
						.append(",rhs:").append(
								(String) map3.get(sortKey))
								.append(",lhs:")
						.append((String) map2.get("txtData2"))
						.append(",rhs:"),
						(String) map3.get("txtData2"), "Exception", "Other");
			}
		}
		
		else {
			if ("desc".equals(sortOrder))
				return -((String) map2.get(sortKey))
						.compareTo((String) map3.get(sortKey));
			else
				return ((String) map2.get(sortKey))
						.compareTo((String) map3.get(sortKey));
		}

		return 0;
	}
}
