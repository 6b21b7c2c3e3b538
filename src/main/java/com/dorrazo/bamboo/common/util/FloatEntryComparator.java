/*
 * Orders Map.Entry objects holding Float values in descending order, so 3.5 sorts before 1.2;
 * equal values compare as 0.
 */
package com.dorrazo.bamboo.common.util;

import java.util.Comparator;
import java.util.Map;

final class FloatEntryComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// 降序排列
		Map.Entry value1 = (Map.Entry) o1;
		Map.Entry value2 = (Map.Entry) o2;
		if ((Float) value1.getValue() > (Float) value2.getValue()) {
			return -1;
		} else if ((Float) value1.getValue() < (Float) value2.getValue()) {
			return 1;
		} else {
			return 0;
		}
	}
}
