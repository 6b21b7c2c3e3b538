package com.dorrazo.advanced.bambooutils.utils;

import static org.junit.Assert.assertEquals;

import com.dorrazo.advanced.communication.market.struct.QuoteRankingItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ranking screen orders its rows with ValueSortComparator by each item's value.
 */
public class ValueSortComparatorTest {

    private static List<QuoteRankingItem> items(float... values) {
        List<QuoteRankingItem> list = new ArrayList<QuoteRankingItem>();
        for (int i = 0; i < values.length; i++) {
            QuoteRankingItem item = new QuoteRankingItem(6, i, "c" + i, 0f);
            item.value = values[i];
            list.add(item);
        }
        return list;
    }

    @Test
    public void rankingOrdersByValueInTheChosenDirection() {
        List<QuoteRankingItem> list = items(1.5f, -2f, 3f);

        Collections.sort(list, new ValueSortComparator(new QuoteRankingItem(), -1));
        assertEquals(3f, list.get(0).value, 0f);
        assertEquals(-2f, list.get(2).value, 0f);

        Collections.sort(list, new ValueSortComparator(new QuoteRankingItem(), 1));
        assertEquals(-2f, list.get(0).value, 0f);
        assertEquals(3f, list.get(2).value, 0f);
    }
}
