/*
 * Orders trade-list rows, each a Map from column keys to strings, by the column named in key. Only
 * two columns are handled: Text1 compares codes after converting them with Pinyin, and Text5
 * compares times written as HH:mm:ss and read as HHmmss integers, shifted across midnight so that
 * times on either side of it sort in sequence. Any other key leaves every pair equal, and any
 * exception thrown while comparing is logged and also leaves the pair equal.
 */
package com.dorrazo.bamboo.common.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import app.draw.util.common.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * 成交列表按照某一列进行排序
 */
public class TradeListComparator implements Comparator {

	private String key;// 要排序的列
	/**
	 * Only "asc" counts as ascending in the time comparisons, while for Text1 only "desc"
	 * reverses, so a null or other value sorts Text1 ascending and Text5 descending.
	 */
	private String order;// 升序还是降序
	// 当前时间(HHmmss)加5，用于跨天判断
	private int timeOffset;

	public TradeListComparator(String key, String order) {
		super();
		this.key = key;
		this.order = order;
		// key must not be null. timeOffset is computed only for Text5, in UTC+8 whatever the
		// device zone: 14:30:25 gives 143025 and an offset of 143030, while 14:30:58 gives 143063,
		// which is not a real time but still compares numerically.
		if (this.key.equals("Text5")) {
			TimeZone sd = TimeZone.getTimeZone("GMT+8:00");
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			sdf.setTimeZone(sd);
			String currTime = sdf.format(new Date());
			int currentSeconds = Integer.parseInt(currTime.replace(":", "")
					.trim());
			this.timeOffset = currentSeconds + 5;
		}
	}

	/**
	 * 成交列表根据成交的日期以及时间进行排序
	 * 
	 * @param lhsChengjiaoSerialNo 成交序号
	 * @param rhsChengjiaoSerialNo 成交序号
	 */
	private int compareTradeTimes(String lhsChengjiaoDate,
			String rhsChengjiaoDate, String lhsChengjiaoTime,
			String rhsChengjiaoTime,String lhsChengjiaoSerialNo,String rhsChengjiaoSerialNo) {
		// Dates are compared as numbers, then HHmmss times, then serial numbers. Any non-numeric
		// value, or a missing time or serial at a tie, gives 0.
		if (lhsChengjiaoDate != null && rhsChengjiaoDate != null) {
			try {
				Long lhsDate = Long.parseLong(lhsChengjiaoDate);
				Long rhsDate = Long.parseLong(rhsChengjiaoDate);
				if ("asc".equals(order)) {
					if (lhsDate < rhsDate) {
						return -1;
					} else if (lhsDate > rhsDate) {
						return 1;
					} else {
						if (lhsChengjiaoTime != null && rhsChengjiaoTime != null) {
							int lhsValue = Integer.parseInt(lhsChengjiaoTime.replace(":", "").trim());
							int rhsValue = Integer.parseInt(rhsChengjiaoTime.replace(":", "").trim());
							if (lhsValue < rhsValue) {
								return -1;
							} else if (lhsValue > rhsValue) {
								return 1;
							} else {
								if (lhsChengjiaoSerialNo != null && rhsChengjiaoSerialNo != null) {
									Long lhsNo = Long.parseLong(lhsChengjiaoSerialNo.trim()); 
									Long rhsNo = Long.parseLong(rhsChengjiaoSerialNo.trim()); 
									if (lhsNo < rhsNo) {
										return -1;
									} else if (lhsNo > rhsNo) {
										return 1;
									} else {
										return 0;
									}
								}
								return 0;
							}
						}
						return 0;
					}
				} else { // desc的情况
					if (lhsDate < rhsDate) {
						return 1;
					} else if (lhsDate > rhsDate) {
						return -1;
					} else {
						if (lhsChengjiaoTime != null && rhsChengjiaoTime != null) {
							int lhsValue = Integer.parseInt(lhsChengjiaoTime
									.replace(":", "").trim());
							int rhsValue = Integer.parseInt(rhsChengjiaoTime
									.replace(":", "").trim());
							if (lhsValue < rhsValue) {
								return 1;
							} else if (lhsValue > rhsValue) {
								return -1;
							} else {
								if (lhsChengjiaoSerialNo != null && rhsChengjiaoSerialNo != null) {
									Long lhsNo = Long.parseLong(lhsChengjiaoSerialNo.trim()); 
									Long rhsNo = Long.parseLong(rhsChengjiaoSerialNo.trim()); 
									if (lhsNo < rhsNo) {
										return 1;
									} else if (lhsNo > rhsNo) {
										return -1;
									} else {
										return 0;
									}
								}
								return 0;
							}
						}
					}
				}
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object lhs, Object rhs) {
		Map<String, String> lhsMap = (Map<String, String>) lhs;
		Map<String, String> rhsMap = (Map<String, String>) rhs;
		int result = 0;
		try {
			if (key.equals("Text1")) {// 合约代码
				String lhsRoot = lhsMap.get(key) == null ? "" : lhsMap
						.get(key);
				String rhsRoot = rhsMap.get(key) == null ? "" : rhsMap
						.get(key);

				// A Chinese first character yields lowercase pinyin, a code containing 50etf is
				// lowercased and any other code is uppercased, so with compareTo the uppercased
				// codes sort ahead of lowercase ones in ascending order. A missing or empty value
				// becomes "" and charAt(0) throws, which the outer catch logs.
				lhsRoot = Pinyin.isChinese(lhsRoot.charAt(0)) ? Pinyin
						.toPinyin(lhsRoot, "").toLowerCase() :
						(lhsRoot.contains("50etf") ? Pinyin.toPinyin(
								lhsRoot, "").toLowerCase() : Pinyin.toPinyin(
						lhsRoot, "").toUpperCase());
				rhsRoot = Pinyin.isChinese(rhsRoot.charAt(0)) ? Pinyin
						.toPinyin(rhsRoot, "").toLowerCase() :
						(rhsRoot.contains("50etf") ? Pinyin.toPinyin(
								rhsRoot, "").toLowerCase() : Pinyin.toPinyin(
						rhsRoot, "").toUpperCase());
				
				result = lhsRoot.compareTo(rhsRoot);
				if ("desc".equals(order)) {
					result = -result;
				}
			} else if (key.equals("Text5")) { //成交时间
				// With isSpecialMarket and both chengjiao_date values present, rows are ordered by
				// date then time; serial numbers are passed as null, so equal date and time give
				// 0.
				if(TradeUtils.isSpecialMarket() && !TextUtils.isEmpty(lhsMap.get("chengjiao_date"))
						&& !TextUtils.isEmpty(rhsMap.get("chengjiao_date"))) {
					// 根据日期和时间排序
					result = compareTradeTimes(lhsMap.get("chengjiao_date"), rhsMap.get("chengjiao_date"), 
							lhsMap.get("Text5"), rhsMap.get("Text5"), null, null);
				} else {
					String lhsTime = lhsMap.get("Text5");
					String rhsTime = rhsMap.get("Text5");
					if (lhsTime != null && rhsTime != null) {
						try {
							int lhsValue = Integer.parseInt(lhsTime.replace(":",
									"").trim());
							int rhsValue = Integer.parseInt(rhsTime.replace(":",
									"").trim());
							if (TradeUtils.isSpecialMarket()) {
								// 晚于当前时间的视为前一天
								if (lhsValue > timeOffset) {
									lhsValue = lhsValue - 240000;
								}
								if (rhsValue > timeOffset) {
									rhsValue = rhsValue - 240000;
								}
							} else {
								// 跨天处理：18点之前的视为后一天
								if (lhsValue < 180000) {
									lhsValue += 240000;
								}
								if (rhsValue < 180000) {
									rhsValue += 240000;
								}
							}
							if ("asc".equals(order)) {
								if (lhsValue < rhsValue) {
									result = -1;
								} else if (lhsValue > rhsValue) {
									result = 1;
								}
							} else {
								if (lhsValue < rhsValue) {
									result = 1;
								} else if (lhsValue > rhsValue) {
									result = -1;
								}
							}
						} catch (NumberFormatException ex) {
							// A non-numeric time leaves this pair equal.
							return result;
						}
					}
				}
			}
		} catch (Exception ex) {
			// The log names the column and both rows' values for that column; result keeps
			// whatever was set before the exception.
			AppUtils.appendAndLog(AppUtils.newStringBuilder("成交列表排序出错，类别：").append(key)
					.append(",lhs:").append(lhsMap.get(key)).append(",rhs:"),
					rhsMap.get(key), "Exception", "Other");
		}
		return result;
	}

}
