package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.communication.market.struct.QuoteBean;

import java.util.Comparator;

/** Orders quotes by market type, then by contract id. */
public class BeanComparator implements Comparator<QuoteBean> {
    @Override
    public int compare(QuoteBean a, QuoteBean b) {
        return a.getType() != b.getType() ? a.getType() - b.getType() : a.getId() - b.getId();
    }
}
