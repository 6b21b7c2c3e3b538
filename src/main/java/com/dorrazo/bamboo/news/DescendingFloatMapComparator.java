/*
 * Orders Map entries by Float value, largest first. For values 3.0 and 1.5 it returns -1, so 3.0
 * sorts ahead. Equal values return 0.
 */
package com.dorrazo.bamboo.news;

import java.util.Comparator;
import java.util.Map;

/**
 * Map.Entry排序比较器，Value为浮点型，降序排列
 */
final class DescendingFloatMapComparator implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		Map.Entry<String,Float> e1 = (Map.Entry<String,Float>) arg0;
		Map.Entry<String,Float> e2 = (Map.Entry<String,Float>) arg1;
		if(e1.getValue()>e2.getValue()){
			return -1;
		}else if(e1.getValue()<e2.getValue()){
			return 1;
		}
		return 0;

	}

}
