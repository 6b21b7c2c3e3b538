/*
 * Orders QuoteRankingItem objects by their float value, ascending when order is 1 and descending
 * for any other value. A target of any other type makes every pair compare equal.
 */
package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.communication.market.struct.QuoteRankingItem;

import java.util.Comparator;

/**
 * 按排行项数值比较
 */
public class ValueSortComparator implements Comparator<Object> {
    private Object target;
    private int order;  //为1则升序，否则降序

    public ValueSortComparator(Object target,int order) {
        this.target = target;
        this.order = order;
    }

    @Override
    public int compare(Object o, Object o1) {

        if(this.target instanceof QuoteRankingItem) {
        	float f1=((QuoteRankingItem)o).value;
        	float f2=((QuoteRankingItem)o1).value;
        	int i = (1==order ? 1 : -1);
        	// Values 2.5 and 3.0 give -1 when order is 1 and 1 otherwise.
        	return f1<f2 ? (-1*i) : (f1>f2 ? (1*i) : 0);
        }
        
        return 0;

    }
}
