/*
 * Orders Map entries by their Float values from largest to smallest. Equal values, and any pair
 * involving NaN, compare as 0.
 */
package com.dorrazo.bamboo.news;

import java.util.Comparator;
import java.util.Map;

final class DescendingFloatEntryComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		Map.Entry<String,Float> e1 = (Map.Entry<String,Float>) obj1;
		Map.Entry<String,Float> e2 = (Map.Entry<String,Float>) obj2;
		if(e1.getValue()>e2.getValue()){
			return -1;
		}else if(e1.getValue()<e2.getValue()){
			return 1;
		}
		return 0;

	}


}
